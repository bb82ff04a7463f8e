/*
 * Caches the title TextView and banner ImageView of one grid cell, found once when the holder is
 * created, so binding can reach them without repeated view lookups. The setters only swap the
 * cached references; they do not change the inflated layout.
 */
package com.aldatia.vegrecipes.fragmentscreens.MoreApps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

class ViewHolder1 extends RecyclerView.ViewHolder {

    public TextView recipe_heading_main;

    public ImageView list_all_images_main;

    public ViewHolder1(View view) {
        super(view);
        this.list_all_images_main = view.findViewById(R.id.list_all_images_main);
        this.recipe_heading_main = view.findViewById(R.id.recipe_heading_main);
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
