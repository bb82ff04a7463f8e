/*
 * Binds a list of strings to rows built from the recycler_detail_list layout. Each row shows its
 * text, hides both hand images and shows a circle holding the row's 1-based number.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.R;

import java.util.List;

public class Recipe_Detail_Calory_Recy_Adapter extends RecyclerView.Adapter {

    FragmentActivity mContext;


    List<Object> detailList_Make;



    /**
     * The list reference is stored as given, so additions the owning fragment makes are what
     * getItemCount and binding read.
     */
    public Recipe_Detail_Calory_Recy_Adapter(List<Object> detailList_Make, FragmentActivity context) {

        this.detailList_Make = detailList_Make;
        this.mContext = context;

    }

    public static class RecipeDetails_ViewHolder extends RecyclerView.ViewHolder {
       TextView recipe_detail_text,circle_text;
       ImageView hand,hand_hover;
       RelativeLayout relative_circle;

        LinearLayout detail_list_line;

        public RecipeDetails_ViewHolder(View v) {

            super(v);
            detail_list_line=v.findViewById(R.id.detail_list_line);
            hand=v.findViewById(R.id.hand);
            hand_hover=v.findViewById(R.id.hand_hover);
            recipe_detail_text = v.findViewById(R.id.recipe_detail_text);
            relative_circle=v.findViewById(R.id.relative_circle);
            circle_text=v.findViewById(R.id.circle_text);



        }

    }

    @Override
    public RecipeDetails_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_detail_list, null);
        return new RecipeDetails_ViewHolder(v);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


                // The cast holds because onCreateViewHolder only creates RecipeDetails_ViewHolder.
                configureViewHolder1((RecipeDetails_ViewHolder) holder, position);

    }

    private void configureViewHolder1(RecipeDetails_ViewHolder holder, final int position) {

        try {

            // Items are cast to String; any other type throws, the catch below logs it, and the
            // recycled row keeps its old contents.
            final String recipedetails = (String) detailList_Make.get(position);

            if (recipedetails != null) {

                holder.recipe_detail_text.setText(recipedetails);
                holder.hand.setVisibility(View.GONE);
                holder.hand_hover.setVisibility(View.GONE);
                holder.relative_circle.setVisibility(View.VISIBLE);
                // Each pass overwrites the text, so only the last value, position + 1, remains:
                // the first row shows "1" and the third shows "3".
                for (int j = 0; j <= position + 1; j++) {

                    holder.circle_text.setText(j+"");


                }
            }

        } catch (Exception e) {
            Log.d("Exception", e.getMessage());
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null == detailList_Make ? 0 : detailList_Make.size());
    }


}
