/*
 * Shows the shopping list as one flat list of heading rows (Shopping_Heading_Text) and ingredient
 * rows (Shopping_Data_Feed). getItemViewType picks the kind from the positions in the static
 * Shopping_List_Fragment.checkshoppinglist, and creating and binding rows follow that choice.
 * Tapping a heading offers to delete the item by id; tapping an ingredient offers to delete that
 * ingredient. OK changes the database, replaces the screen with a fresh Shopping_List_Fragment and
 * shows a Snackbar on the static Shopping_List_Fragment.relativeLayout. The shared flag allows
 * only one confirm dialog at a time.
 */
package com.aldatia.vegrecipes.fragmentscreens.shoppinglist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatia.vegrecipes.DatabaseHandler;
import com.aldatia.vegrecipes.R;

import java.util.List;

public class Recycler_Adapter_Shopping_List extends RecyclerView.Adapter {
    List<Object> detailList_Make;
    /**
     * View type for ingredient rows; onCreateViewHolder reaches it through its default branch.
     */
    private final int HEADING_BOTTOM = 1;
    /**
     * View type for heading rows, returned for positions listed in checkshoppinglist.
     */
    private final int HEADING = 0;
    FragmentActivity mContext;
    DatabaseHandler db;
    /**
     * Set to 0 while no confirm dialog is open and to 1 while one is. It is shared by all rows, so
     * taps are ignored until OK, Cancel or the back key sets it back to 0.
     */
    int flag=0;

    public Recycler_Adapter_Shopping_List(List<Object> detail_data_feed, FragmentActivity mContext) {
        this.detailList_Make = detail_data_feed;
        this.mContext = mContext;
        db = new DatabaseHandler(mContext);
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh1 = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any type other than HEADING gets the ingredient layout, so the two branches cover every
        // value getItemViewType returns.
        switch (viewType) {
            case HEADING:
                View v1 = inflater.inflate(R.layout.f_shopping_view_1, null);
                vh1 = new Shopping_ViewHolder1(v1);
                break;

            default:
                View v2 = inflater.inflate(R.layout.f_shopping_list_2, null);
                vh1 = new Shopping_ViewHolder2(v2);
                break;
        }
        return vh1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The type is computed again here and must match the one the holder was created for, or
        // the cast below throws.
        switch (getItemViewType(position)) {
            case HEADING:
                configureViewHolder1((Shopping_ViewHolder1) vh, position);
                break;
            case HEADING_BOTTOM:
                configureViewHolder2((Shopping_ViewHolder2) vh, position);
                break;
        }
    }

    private void configureViewHolder1(final Shopping_ViewHolder1 holder, int position) {
        try {
            // The cast relies on checkshoppinglist naming exactly the positions that hold
            // Shopping_Heading_Text; a mismatch throws ClassCastException, which the catch below
            // logs.
            final Shopping_Heading_Text shopping_heading_text = (Shopping_Heading_Text) detailList_Make.get(position);
            if (shopping_heading_text != null) {
                holder.recipe_text_shop_heading.setText(shopping_heading_text.getHeading_text());
                // The listener captures this row's heading object, so a recycled holder acts on
                // the row it was last bound to.
                holder.recipe_text_shop_heading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (flag==0) {
                            flag = 1;
                            // Outside touches are ignored; OK, Cancel and the back key each reset
                            // flag.
                            final Dialog dp = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
                            dp.setCanceledOnTouchOutside(false);
                            dp.setContentView(R.layout.custom_dialog);
                            TextView text = dp.findViewById(R.id.txt_dia);
                            TextView title = dp.findViewById(R.id.title);
                            TextView ok_button = dp.findViewById(R.id.btn_ok);
                            TextView cancel_button = dp.findViewById(R.id.btn_cancel);
                            // The dialog layout is shared, so its OK label, message and title are
                            // all set from resources here.
                            ok_button.setText(mContext.getResources().getString(R.string.shopping_list_delete_button));
                            text.setText(mContext.getResources().getString(R.string.shopping_list_text_msg));
                            title.setText(mContext.getResources().getString(R.string.shopping_list_set_title));
                            ok_button.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // dismiss() does not fire the cancel listener, so the flag is
                                    // reset by hand here and in the Cancel button.
                                    flag=0;
                                    // Deletes by the heading's item id only; the heading text
                                    // plays no part.
                                    db.deleteItem(shopping_heading_text.getItemID());
                                    Shopping_List_Fragment ldf = new Shopping_List_Fragment();
                                    // The pop is queued ahead of the replace, so the top
                                    // back-stack entry is dropped before the fresh list fragment
                                    // is added with its own entry; the screen is rebuilt by a new
                                    // fragment rather than by editing this adapter's list.
                                    mContext.getSupportFragmentManager().popBackStack();
                                    mContext.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, ldf, Shopping_List_Fragment.class.getName()).addToBackStack(Shopping_List_Fragment.class.getName()).commit();
                                   // The Snackbar anchors on the static relativeLayout held by
                                   // Shopping_List_Fragment, not on a view of this adapter.
                                   Snackbar snackbar1 = Snackbar.make(Shopping_List_Fragment.relativeLayout, mContext.getResources().getString(R.string.shopping_list_item_delete),
                                           Snackbar.LENGTH_LONG);
                                    View snackbar_view = snackbar1.getView();
                                    snackbar_view.setBackgroundColor(mContext.getResources().getColor(R.color.snackbar_background_color));
                                    TextView snack_text = snackbar_view.findViewById(R.id.snackbar_text);
                                    snack_text.setTextColor(mContext.getResources().getColor(R.color.snackbar_text_color));
                                    snack_text.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Light.ttf"));
                                    snackbar1.show();
                                    // The dialog closes only after the delete, the fragment swap
                                    // and the Snackbar have been started.
                                    dp.dismiss();

                                }
                            });
                            cancel_button.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    flag=0;
                                    dp.dismiss();

                                }
                            });
                            dp.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    flag=0;
                                }
                            });
                            dp.show();
                        }
                    }

                });

            }
        }
        catch (Exception e){
            Log.d("Exception",e.getMessage());
        }

    }

    private void configureViewHolder2(final Shopping_ViewHolder2 holder, int position) {
        try {
            final Shopping_Data_Feed shopping_data_feed = (Shopping_Data_Feed) detailList_Make.get(position);
            // Unlike headings, there is no null check, so a null element throws and is caught
            // below, and the row keeps its old text and listener.
            holder.recipe_detail_text_shop_list.setText(shopping_data_feed.getIngredient());
            holder.detail_shop_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the same guard as on heading rows, with one shared flag, so an open
                    // heading dialog also blocks ingredient taps.
                    if (flag==0) {
                        flag = 1;
                        final Dialog dp = new Dialog(mContext, R.style.Theme_AppCompat_Dialog_Alert);
                        dp.setCanceledOnTouchOutside(false);
                        dp.setContentView(R.layout.custom_dialog);
                        TextView text = dp.findViewById(R.id.txt_dia);
                        TextView title = dp.findViewById(R.id.title);
                        TextView ok_button = dp.findViewById(R.id.btn_ok);
                        TextView cancel_button = dp.findViewById(R.id.btn_cancel);

                        ok_button.setText(mContext.getResources().getString(R.string.shopping_list_delete_button));
                        text.setText(mContext.getResources().getString(R.string.shopping_list_text_msg));
                        title.setText(mContext.getResources().getString(R.string.shopping_list_set_title));

                        ok_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                flag=0;
                                // Removes one entry by the pair of item id and ingredient text,
                                // the same pair the recipe detail ingredients adapter stores.
                                db.deleteIngrediant(shopping_data_feed.getItemID(), shopping_data_feed.getIngredient());
                                Shopping_List_Fragment ldf = new Shopping_List_Fragment();
                                // Same back-stack swap as after a heading delete.
                                mContext.getSupportFragmentManager().popBackStack();
                                mContext.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, ldf, Shopping_List_Fragment.class.getName()).addToBackStack(Shopping_List_Fragment.class.getName()).commit();
                                Snackbar snackbar1 = Snackbar.make(Shopping_List_Fragment.relativeLayout, mContext.getResources().getString(R.string.shopping_list_item_delete),
                                        Snackbar.LENGTH_LONG);
                                View snackbar_view = snackbar1.getView();
                                snackbar_view.setBackgroundColor(mContext.getResources().getColor(R.color.snackbar_background_color));
                                TextView snack_text = snackbar_view.findViewById(R.id.snackbar_text);
                                snack_text.setTextColor(mContext.getResources().getColor(R.color.snackbar_text_color));
                                snack_text.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Light.ttf"));
                                snackbar1.show();
                                dp.dismiss();

                            }
                        });
                        cancel_button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                flag=0;
                                dp.dismiss();

                            }
                        });
                        dp.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                flag=0;
                            }
                        });
                        dp.show();
                    }

                }
            });


        }
        catch (Exception e){
            Log.d("Exception",e.getMessage());
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions listed here are headings. For example, if the static collection holds 0 and 3,
        // rows 0 and 3 use f_shopping_view_1 and rows 1, 2 and 4 use f_shopping_list_2.
        if (Shopping_List_Fragment.checkshoppinglist.contains(position)) {
            return HEADING;
        }
        else  {
             return HEADING_BOTTOM;
        }
    }
    /**
     * Removes a row and notifies RecyclerView so that later rows rebind at their shifted
     * positions. getItemViewType reads checkshoppinglist by position, so callers must update it to
     * match or heading and ingredient types land on the wrong rows.
     */
    public void headerRemove(int position) {
        detailList_Make.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, detailList_Make.size());

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (detailList_Make == null) ? 0 : detailList_Make.size();
    }
}
