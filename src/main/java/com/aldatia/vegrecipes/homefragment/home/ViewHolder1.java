/*
 * Holds one list row's image and heading views, found once by id so an adapter can bind rows
 * without searching the layout again; the getters and setters only read or replace those two
 * references.
 */
package com.aldatia.vegrecipes.homefragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

class ViewHolder1  extends RecyclerView.ViewHolder{
    public ImageView list_all_images_main;

    public TextView recipe_heading_main;

    public ViewHolder1(View view) {
        super(view);
        // findViewById returns null if the row layout lacks the id, leaving that field null.
        list_all_images_main = view.findViewById(R.id.list_all_images_main);
        recipe_heading_main = view.findViewById(R.id.recipe_heading_main);
    }

    public ImageView getList_all_images_main() {
        return list_all_images_main;
    }

    public void setList_all_images_main(ImageView list_all_images_main) {
        this.list_all_images_main = list_all_images_main;
    }

    public TextView getRecipe_heading_main() {
        return recipe_heading_main;
    }

    public void setRecipe_heading_main(TextView recipe_heading_main) {
        this.recipe_heading_main = recipe_heading_main;
    }
}
