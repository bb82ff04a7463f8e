/*
 * Caches the linear_layout_positions container of one row, found once when the holder is created,
 * so later binding can reach it without searching the view tree.
 */
package com.aldatia.vegrecipes.fragmentscreens.griditem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aldatia.vegrecipes.R;

public class Grid_Category_ViewHolder_2 extends RecyclerView.ViewHolder{
    LinearLayout linear_layout_positions;
    public Grid_Category_ViewHolder_2(View itemView) {
        super(itemView);
        linear_layout_positions=itemView.findViewById(R.id.linear_layout_positions);
    }
}
