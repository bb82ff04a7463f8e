/*
 * Binds the favourite recipes list into grid cards that show a name and an image, and opens the
 * recipe detail screen when a card is tapped. The list is the same object the favourites fragment
 * fills, so its size and contents drive the grid directly. Each element must be a
 * Feed_Category_Pro_Data from this package. A tap stores the recipe id and the new detail fragment
 * in static fields on MainActivity before it swaps the fragment shown in frame_container.
 */
package com.aldatia.vegrecipes.fragmentscreens.favourites;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Favourites_Recycler_Adapter extends RecyclerView.Adapter {

    List<Object> recipeList;
    FragmentActivity mContext;
    String url = Ad_Global.URI + "images/items/";

    public Favourites_Recycler_Adapter(FragmentActivity context, List<Object> recipesList) {
        this.recipeList = recipesList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // With a null parent, the card root's layout_* attributes from XML are ignored when
        // inflating.
        return new Grid_Category_ViewHolder(mInflater.inflate(R.layout.favourite_recycler_category, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureViewHolderCategory((Grid_Category_ViewHolder) holder, position);
    }

    public void configureViewHolderCategory(final Grid_Category_ViewHolder holder, final int position) {
        try {
            // A wrong element type or an index past the list's end throws, and the catch below
            // only logs it, so the holder keeps whatever it showed before.
            final Feed_Category_Pro_Data feedCategoryProData = (Feed_Category_Pro_Data) recipeList.get(position);
            if (feedCategoryProData != null) {
                holder.recipe_name.setText(feedCategoryProData.getItemRecipeName());

                // The image address is the server's items folder followed by the stored image name.
                Picasso.with(mContext)
                        .load(url+feedCategoryProData.getItemImage())
                        .placeholder(R.drawable.pro_back_bg)
                        .fit()
                        .centerCrop()
                        .into(holder.grid_item_image);


                holder.select_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle=new Bundle();
                        bundle.putString("detail_title", feedCategoryProData.getItemRecipeName());
                        MainActivity.itemid=feedCategoryProData.getItemid();
                        MainActivity.fragment = new Recipe_Detail_Fragment();
                        MainActivity.fragment.setArguments(bundle);
                        // The top back-stack entry is popped first. Then the container is replaced
                        // and the new transaction is recorded under the detail fragment's class
                        // name, so the detail screen takes the popped entry's place instead of
                        // being stacked on it.
                        mContext.getSupportFragmentManager().popBackStack();
                        mContext.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, MainActivity.fragment,Recipe_Detail_Fragment.class.getName()).addToBackStack(MainActivity.fragment.getClass().getName()).commit();
                    }
                });

            }


        } catch (Exception e) {
            Log.e("Exception", e.getMessage());

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return recipeList == null ? 0 : recipeList.size();
    }

    /**
     * Looks up the name, image and clickable card once per holder so that binding does not search
     * the view tree again.
     */
    public class Grid_Category_ViewHolder extends RecyclerView.ViewHolder {

        ImageView grid_item_image;
        CardView select_item;
        TextView recipe_name;
        LinearLayout below_texts;
        LinearLayout calorie_layout;

        public Grid_Category_ViewHolder(View itemView) {
            super(itemView);
            recipe_name = itemView.findViewById(R.id.recipe_name);
            grid_item_image = itemView.findViewById(R.id.grid_item_image);
            select_item = itemView.findViewById(R.id.select_item);
        }
    }

}
