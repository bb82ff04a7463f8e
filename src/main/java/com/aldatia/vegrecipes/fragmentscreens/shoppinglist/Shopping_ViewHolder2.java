/*
 * Caches the three views of a shopping-list detail row, the text, the image and their enclosing
 * layout, found once when the holder is created.
 */
package com.aldatia.vegrecipes.fragmentscreens.shoppinglist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

public class Shopping_ViewHolder2 extends RecyclerView.ViewHolder {
    TextView recipe_detail_text_shop_list;
    ImageView hand_hover_shop_list;
    LinearLayout detail_shop_list;

    public Shopping_ViewHolder2(View itemView) {
        super(itemView);
        recipe_detail_text_shop_list= itemView.findViewById(R.id.recipe_detail_text_shop_list);
        hand_hover_shop_list= itemView.findViewById(R.id.hand_hover_shop_list);
        detail_shop_list= itemView.findViewById(R.id.detail_shop_list);
    }
}
