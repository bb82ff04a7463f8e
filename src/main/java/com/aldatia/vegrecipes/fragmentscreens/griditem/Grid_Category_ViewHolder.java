/*
 * Caches the views of one recipe grid card. They are looked up once when the holder is created, so
 * binding does not search the view tree again. The fields are package-private: the grid adapter
 * reads some through getters and reaches select_item, cal and fav_image directly, since those have
 * no getters. Setters only swap the cached reference and leave the card's layout unchanged.
 */
package com.aldatia.vegrecipes.fragmentscreens.griditem;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

public class Grid_Category_ViewHolder extends RecyclerView.ViewHolder {

    ImageView grid_item_image,fav_image;
    CardView select_item;
    TextView recipe_name;
    TextView calorie,recipe_time,fav_count,cal;

    public Grid_Category_ViewHolder(View itemView) {
        super(itemView);
        // A lookup returns null when the inflated layout lacks that id, and binding that view
        // would then throw.
        grid_item_image = itemView.findViewById(R.id.grid_item_image);
        select_item = itemView.findViewById(R.id.select_item);
        recipe_name = itemView.findViewById(R.id.recipe_name);
        calorie = itemView.findViewById(R.id.calorie);
        recipe_time = itemView.findViewById(R.id.recipe_time);
        fav_count = itemView.findViewById(R.id.fav_count);
        cal = itemView.findViewById(R.id.txt_cal);
        fav_image = itemView.findViewById(R.id.fav_image);



    }

    public ImageView getGrid_item_image() {
        return grid_item_image;
    }

    public void setGrid_item_image(ImageView grid_item_image) {
        this.grid_item_image = grid_item_image;
    }

    public TextView getRecipe_name() {
        return recipe_name;
    }

    public void setRecipe_name(TextView recipe_name) {
        this.recipe_name = recipe_name;
    }

    public TextView getCalorie() {
        return calorie;
    }

    public void setCalorie(TextView calorie) {
        this.calorie = calorie;
    }

    public TextView getRecipe_time() {
        return recipe_time;
    }

    public void setRecipe_time(TextView recipe_time) {
        this.recipe_time = recipe_time;
    }

    public TextView getFav_count() {
        return fav_count;
    }

    public void setFav_count(TextView fav_count) {
        this.fav_count = fav_count;
    }
}
