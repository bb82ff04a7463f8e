/*
 * Fills the recipe grid from a list of griditem Feed_Category_Pro_Data entries, one
 * Grid_Category_ViewHolder per card. Binding sets the name, favourite count and calories, turns
 * the stored minutes into a short duration label, hides the calorie and favourite views when there
 * is nothing to show, and loads the image from the server's items folder. A tap calls
 * MainActivity.Ad_Counter, stores the recipe id statically on MainActivity and replaces
 * frame_container with a new detail fragment on the back stack.
 */
package com.aldatia.vegrecipes.fragmentscreens.griditem;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Grid_Category_Item_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Object> recipeList;
    FragmentActivity mContext;
    public final int SET_GRID_ITEMS = 0;
    public final int SET_AD_POSITIONS = 1;
    String url = Ad_Global.URI + "images/items/";
    public Grid_Category_Item_Adapter(FragmentActivity context, List<Object> recipesList) {
        this.recipeList = recipesList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new Grid_Category_ViewHolder(mInflater.inflate(R.layout.recycler_category_1, null));

    }

    /**
     * Every position reports SET_GRID_ITEMS, which lets onCreateViewHolder ignore viewType and
     * lets onBindViewHolder cast every holder to Grid_Category_ViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return SET_GRID_ITEMS;
    }
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
                configureViewHolderCategory((Grid_Category_ViewHolder) holder, position);

        } catch (Exception e) {
            Log.d("Exception", "onBindViewHolder ");
        }
    }

    public void configureViewHolderCategory(final Grid_Category_ViewHolder holder, final int position) {
        try {
            final Feed_Category_Pro_Data feedCategoryProData = (Feed_Category_Pro_Data) recipeList.get(position);

            if (feedCategoryProData != null) {
                holder.getRecipe_name().setText(feedCategoryProData.getItemRecipeName());
                holder.getFav_count().setText(feedCategoryProData.getItemFav());
                holder.getCalorie().setText(feedCategoryProData.getItemCalories());
                // The time must be a whole number of minutes. Anything else, including null,
                // throws NumberFormatException, and the catch then skips the rest of the binding:
                // visibility, image and click. Example: 95 gives 1 hour and 35 minutes, shown as
                // "1hrs 35 min"; 120 gives "2hrs "; 45 gives "45min ".
                int time = Integer.parseInt(feedCategoryProData.getItemRecipeTime());
                int hours = time / 60;
                int minutes = time % 60;
                String totalTime= " ";
                if (hours !=0) {
                    if (minutes !=0) {
                        totalTime=hours + "hrs "+ minutes+" min";
                    }else{
                        totalTime=hours + "hrs ";
                    }
                }else{
                    totalTime=minutes+"min ";
                }
                holder.getRecipe_time().setText(totalTime);
                // Recycled holders may carry hidden views from an earlier item
                if (feedCategoryProData.getItemCalories().isEmpty()){
                    holder.calorie.setVisibility(View.INVISIBLE);
                    holder.cal.setVisibility(View.INVISIBLE);
                } else {
                    holder.calorie.setVisibility(View.VISIBLE);
                    holder.cal.setVisibility(View.VISIBLE);
                }
                // Only the exact text "0" hides the count and its icon.
                if (feedCategoryProData.getItemFav().equals("0")) {
                    holder.fav_count.setVisibility(View.INVISIBLE);
                    holder.fav_image.setVisibility(View.INVISIBLE);
                } else {
                    holder.fav_count.setVisibility(View.VISIBLE);
                    holder.fav_image.setVisibility(View.VISIBLE);
                }

                Picasso.with(mContext)
                        .load(url + feedCategoryProData.getItemImage())
                        .placeholder(R.drawable.pro_back_bg)
                        .fit()
                        .centerCrop()
                        .into(holder.getGrid_item_image());

                holder.select_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.Ad_Counter();
                        Bundle bundle = new Bundle();
                        bundle.putString("detail_title", feedCategoryProData.getItemRecipeName());
                        // The recipe id travels through the static MainActivity.itemid; the bundle
                        // carries only the title.
                        MainActivity.itemid = feedCategoryProData.getItemid();
                        MainActivity.fragment = new Recipe_Detail_Fragment();
                        MainActivity.fragment.setArguments(bundle);
                        // Unlike the favourites adapter, nothing is popped first and the
                        // transaction is added to the back stack with no name, so Back returns to
                        // this grid.
                        mContext.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, MainActivity.fragment).addToBackStack(null).commit();
                    }
                });

            }


        } catch (Exception e) {
            Log.d("Exception ", "Something Wrong :: configureViewHolderCategory");

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return recipeList == null ? 0 : recipeList.size();
    }


}
