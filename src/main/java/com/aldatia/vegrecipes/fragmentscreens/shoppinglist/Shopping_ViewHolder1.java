/*
 * Caches the heading text view found in a row view, so binding does not search the layout again.
 */
package com.aldatia.vegrecipes.fragmentscreens.shoppinglist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

public class Shopping_ViewHolder1 extends RecyclerView.ViewHolder {
    TextView recipe_text_shop_heading;

    public Shopping_ViewHolder1(View itemView) {
        super(itemView);
        recipe_text_shop_heading= itemView.findViewById(R.id.recipe_text_shop_heading);

    }
}
