/*
 * Shows a recipe's preparation steps as numbered rows in a RecyclerView. The list holds plain
 * strings. onCreateViewHolder inflates the shared recycler_detail_list row, which also carries
 * hand icons. onBindViewHolder passes each holder to configureViewHolder1, which sets the step
 * text, hides both hand images and shows the numbered circle. Any element that is not a String
 * fails the cast when its row is bound.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

import java.util.List;

public class Recipe_Detail_Prepare_Recy_Adapter extends RecyclerView.Adapter {
    List<Object> detailList_Make;

    FragmentActivity mContext;
    public Recipe_Detail_Prepare_Recy_Adapter(List<Object> detail_data_feed, FragmentActivity mContext) {
        this.detailList_Make = detail_data_feed;
        this.mContext = mContext;
    }

    @Override

    public Recipe_Detail_Prepare_Recy_Adapter.RecipeDetails_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // No parent is passed, so the row is not attached here; RecyclerView adds it itself.
        View v1 = inflater.inflate(R.layout.recycler_detail_list, null);
        return new RecipeDetails_ViewHolder(v1);

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        configureViewHolder1((RecipeDetails_ViewHolder) vh, position);
    }

    private void configureViewHolder1(final RecipeDetails_ViewHolder holder, int position) {
        // A null element skips every step below, so a recycled row keeps whatever text and number
        // it last showed.
        String recipe_detail_text = (String) detailList_Make.get(position);
        if (recipe_detail_text != null) {

            holder.recipe_detail_text.setText(recipe_detail_text);
            holder.hand.setVisibility(View.GONE);
            holder.hand_hover.setVisibility(View.GONE);
            holder.relative_circle.setVisibility(View.VISIBLE);
            // Each pass overwrites the circle text, so only the last value, position+1, stays: row
            // 0 shows 1 and row 4 shows 5.
            for(int i=0; i<=position+1; i++){
                holder.circle_text.setText(i+"");
            }
        }

    }
    public static class RecipeDetails_ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout detail_list_line;
        ImageView hand,hand_hover;
        TextView recipe_detail_text;
        TextView circle_text;
        RelativeLayout relative_circle;

        public RecipeDetails_ViewHolder(View itemViewType1) {
            super(itemViewType1);
            detail_list_line = itemViewType1.findViewById(R.id.detail_list_line);
            hand = itemViewType1.findViewById(R.id.hand);
            hand_hover = itemViewType1.findViewById(R.id.hand_hover);
            recipe_detail_text = itemViewType1.findViewById(R.id.recipe_detail_text);
            relative_circle = itemViewType1.findViewById(R.id.relative_circle);
            circle_text = itemViewType1.findViewById(R.id.circle_text);



        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (detailList_Make == null) ? 0 : detailList_Make.size();
    }
}
