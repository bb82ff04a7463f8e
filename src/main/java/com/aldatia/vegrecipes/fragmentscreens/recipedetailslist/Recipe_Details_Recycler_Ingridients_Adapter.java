/*
 * Lists a recipe's ingredients and lets the user put each one on or take it off the shopping list
 * stored through DatabaseHandler. On each bind, the row reads the saved entries for the recipe in
 * the static MainActivity.itemid and shows hand when the ingredient is absent, or hand_hover when
 * it is present. A tap adds or removes the entry, swaps the two icons at once and confirms with a
 * Snackbar on the static Recipe_Detail_Fragment.coordinator_view. The add message offers an action
 * that opens the shopping list. MainActivity.itemid and itemname must already name the shown
 * recipe before rows bind or are tapped.
 */
package com.aldatia.vegrecipes.fragmentscreens.recipedetailslist;

import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.Contact;
import com.aldatia.vegrecipes.DatabaseHandler;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.shoppinglist.Shopping_List_Fragment;

import java.util.ArrayList;
import java.util.List;

public class Recipe_Details_Recycler_Ingridients_Adapter extends RecyclerView.Adapter  {
    List<Object> detailList_Make;

    FragmentActivity mContext;
    DatabaseHandler db;
    Contact contact;

    public Recipe_Details_Recycler_Ingridients_Adapter(List<Object> detail_data_feed, FragmentActivity mContext) {
        this.detailList_Make = detail_data_feed;
        this.mContext = mContext;
        // One DatabaseHandler serves every bind and click of this adapter.
        db = new DatabaseHandler(mContext);
    }

    @Override

    public Recipe_Details_Recycler_Ingridients_Adapter.RecipeDetails_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1 = inflater.inflate(R.layout.recycler_detail_list, null);
        return new RecipeDetails_ViewHolder(v1);

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        configureViewHolder1((RecipeDetails_ViewHolder) vh, position);
    }

    private void configureViewHolder1(final RecipeDetails_ViewHolder holder, int position) {
        try {
            final String ingridients = (String) detailList_Make.get(position);
            if (ingridients != null) {
            // This query runs on every bind, so the icon follows the database rather than state
            // left in a recycled holder.
            List<Contact> contacts=db.getAllIngs(MainActivity.itemid);
            ArrayList<String> ingrediants_With_itemid= new ArrayList<>();
            for(Contact c: contacts){
                ingrediants_With_itemid.add(c.getIngrediant());
            }
            holder.recipe_detail_text.setText(ingridients);
                // The match is exact String equality, so any spelling or spacing difference reads
                // as not saved and shows hand.
                if (!ingrediants_With_itemid.contains(ingridients)){
                    Log.e("hand", "hand");
                    holder.hand.setVisibility(View.VISIBLE);
                    holder.hand_hover.setVisibility(View.GONE);

                }else {

                    Log.e("hand_hover", "hand");
                    holder.hand_hover.setVisibility(View.VISIBLE);
                    holder.hand.setVisibility(View.GONE);
                }
                // A new listener replaces the old one on each bind; it captures this holder and
                // this row's ingredient text.
                holder.detail_list_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds when the hand image's drawable reports visible and removes otherwise;
                    // each helper swaps the two icons, so the next tap takes the other branch.
                    if (holder.hand.getDrawable().isVisible()) {
                to_shopping_list();
                }
                else{
                        from_shopping_list();
                    }
                }
                void to_shopping_list(){
                   try{
                       Log.e("add", "add");
                       holder.hand_hover.setVisibility(View.VISIBLE);
                       holder.hand.setVisibility(View.GONE);
                       // The database write follows the icon swap but comes before the Snackbar,
                       // so a failure while building the Snackbar, caught below, leaves the entry
                       // saved.
                       db.addIng(new Contact(MainActivity.itemid,MainActivity.itemname,ingridients));
                       try {
                           // The ingredient is joined straight to the resource text, with no
                           // separator added here.
                           Snackbar snackbar

                                   = Snackbar.make(Recipe_Detail_Fragment.coordinator_view, ingridients + mContext.getResources().getString(R.string.recipe_detail_ingridients_add_shopping),

                                   Snackbar.LENGTH_LONG).setAction(mContext.getResources().getString(R.string.recipe_detail_ingridients_add_shopping_view_list), new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           Shopping_List_Fragment ldf = new Shopping_List_Fragment();
                                           // The list replaces the frame_container content without
                                           // a back-stack entry.
                                           mContext.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, ldf, Shopping_List_Fragment.class.getName()).commit();
                                       }
                                   });
                           View snackbar_view = snackbar.getView();
                           snackbar_view.setBackgroundColor(mContext.getResources().getColor(R.color.snackbar_background_color));
                           Button button = snackbar_view.findViewById(R.id.snackbar_action);
                           button.setTextColor(mContext.getResources().getColor(R.color.snackbar_button_color));
                           // Each font is loaded from assets every time the Snackbar is shown.
                           button.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Regular.ttf"));
                           TextView snack_text = snackbar_view.findViewById(R.id.snackbar_text);
                           snack_text.setTextColor(mContext.getResources().getColor(R.color.snackbar_text_color));
                           snack_text.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Light.ttf"));
                           snackbar.show();

                       }
                       catch (Exception e){
                           Log.e("Excep", "Excep" + e.getMessage());
                       }
                   }
                   catch (Exception e){
                       Log.e("RIA", "adpater" + e.getMessage());
                   }
                }
                void from_shopping_list(){
                   try{
                       Log.e("remove", "add");
                       holder.hand.setVisibility(View.VISIBLE);
                       holder.hand_hover.setVisibility(View.GONE);
                       // Removal uses the same recipe id and ingredient text that addIng stored,
                       // so both must match the saved entry.
                       db.deleteIngrediant(MainActivity.itemid,ingridients);
                      try {
                          // The removal message has no action and does not name the ingredient.
                          Snackbar snackbar = Snackbar.make(Recipe_Detail_Fragment.coordinator_view, mContext.getResources().getString(R.string.recipe_detail_ingridients_remove_shopping_item),

                                  Snackbar.LENGTH_LONG);
                          View snackbar_view = snackbar.getView();
                          TextView snack_text = snackbar_view.findViewById(R.id.snackbar_text);
                          snack_text.setTextColor(mContext.getResources().getColor(R.color.snackbar_text_color));
                          snack_text.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Light.ttf"));
                          snackbar_view.setBackgroundColor(mContext.getResources().getColor(R.color.snackbar_background_color));
                          snackbar.show();
                      }
                      catch (Exception e){

                      }


                   }
                    catch (Exception e){}

                }
        });}}
            catch (Exception e){
                // Any exception while binding, such as from a non-String element, is logged and
                // leaves the row only partly set.
                Log.d("Exception",e.getMessage());
        }}


    /**
     * Holds the views of recycler_detail_list that this adapter uses; the circle views in that
     * layout are not looked up here.
     */
    public static class RecipeDetails_ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout detail_list_line;
        ImageView hand,hand_hover;
        TextView recipe_detail_text;

        public RecipeDetails_ViewHolder(View itemViewType1) {

            super(itemViewType1);

            detail_list_line = itemViewType1.findViewById(R.id.detail_list_line);
            hand = itemViewType1.findViewById(R.id.hand);
            hand_hover = itemViewType1.findViewById(R.id.hand_hover);
            recipe_detail_text = itemViewType1.findViewById(R.id.recipe_detail_text);



        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (detailList_Make == null) ? 0 : detailList_Make.size();
    }
}
