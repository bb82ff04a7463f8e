/*
 * Binds the smart recipe finder grid, whose list mixes String section titles and ItemObject
 * entries: positions 0, veg, nonveg, fruits and yourpreference of Smart_Recipes_Finder_Fragment
 * are titles, and every other position is an entry with a remote image. Tapping an entry toggles
 * it in select, which holds picked positions, and in smartid, which holds the picked texts, up to
 * five picks. The fragment's search button is shown while a picked entry is bound. Clicking it
 * joins smartid into MainActivity.smart and replaces the screen with Recipe_Category_Fragment on
 * the back stack.
 */
package com.aldatia.vegrecipes.fragmentscreens.smartrecipes;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.ItemObject;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Smart_Recipes_Finder_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Smart_Recipes_Finder_Fragment activity;
    ItemObject ob;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int TITLE_VIEW_TYPE = 1;
    private final int USER = 1;
    private final int IMAGE = 0;
    private int selectedPos = 0;
    FragmentActivity context;
    private int focusedItem = 0;
    int selectedPosition = -1;
    boolean isPressed = false;
    int counter = 0;
    private ArrayList<Object> itemList;
    /**
     * Picked adapter positions; getAllReadyExits removes an index from this list and from smartid
     * together, so the two stay in the same order.
     */
    private ArrayList<Integer> select = new ArrayList<>();
    /**
     * Title icons, indexed by HeaderImage's result from 0 to 4.
     */
    int[] img={R.drawable.veg,R.drawable.non_veg,R.drawable.fruit,R.drawable.your_prefe,R.drawable.other};
    /**
     * Base address to which each entry's image name is appended.
     */
    String url= Ad_Global.URI+"images/finder/";


    public Smart_Recipes_Finder_Adapter(FragmentActivity context, ArrayList<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        // Clears any earlier smart filter and picks when a new adapter is created.
        MainActivity.smart=null;
        smartid.clear();

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Entries use the card layout and titles use the header layout, matching the types from
        // getItemViewType.
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            return new Smart_Recipes_Finder_ViewHolders(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.smart_recipe_finder_list, null));
        } else {
            return new TextHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.smart_recipe_finder_header_textview, null));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, if Smart_Recipes_Finder_Fragment.veg is 7, position 7 is a title and
        // positions 6 and 8 are entries; SizeSpan tests the same positions to widen titles.
        if (position == 0 || position == Smart_Recipes_Finder_Fragment.veg || position == Smart_Recipes_Finder_Fragment.nonveg
                || position == Smart_Recipes_Finder_Fragment.fruits || position == Smart_Recipes_Finder_Fragment.yourpreference) {
            return TITLE_VIEW_TYPE;
        } else {
            return MENU_ITEM_VIEW_TYPE;
        }
}

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position){

        try {
            switch (getItemViewType(position)) {
                // The item at this position must be an ItemObject, or the cast throws and the catch
                // below only logs it.
                case MENU_ITEM_VIEW_TYPE:
                    final ItemObject io = (ItemObject) itemList.get(position);

                    Smart_Recipes_Finder_ViewHolders viewHolderX = (Smart_Recipes_Finder_ViewHolders) holder;
                    viewHolderX.countryName.setText(io.getText());

                    // Picasso shows pro_1 while the image loads and scales the result to the
                    // view's size.
                    Picasso.with(context).load(url+io.getImage_name())
                            .placeholder(R.drawable.pro_1).fit().into(viewHolderX.countryPhoto);
                    // The listener is set again on every entry bind, so the search button keeps
                    // the one from the last bound entry; all of them behave the same way.
                    Smart_Recipes_Finder_Fragment.search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For picks Rice then Tomato, q is "Rice,Tomato".
                            String q = TextUtils.join(",", smartid);
                            MainActivity.clear();
                            MainActivity.smart = q;
                            smartid.clear();
                            Bundle args = new Bundle();
                            args.putString("index", "Smart Recipes Finder");
                            MainActivity.fragment = new Recipe_Category_Fragment();
                            MainActivity.fragment.setArguments(args);

                            // Replaces the frame container's fragment and records the transaction
                            // on the back stack under the class name, so Back returns here.
                            context.getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.frame_container,MainActivity.fragment).addToBackStack(MainActivity.fragment.getClass().getName()).commit();
                            MainActivity.searchBox.setVisibility(View.GONE);

                        }
                    });

                    // The button is hidden when nothing is picked and shown when a picked entry is
                    // bound; binding an unpicked entry while picks exist leaves it unchanged.
                    if (select.size()==0)
                    Smart_Recipes_Finder_Fragment.search.setVisibility(View.GONE);
                    if (getCheck(position)) {
                        viewHolderX.selectedOverlay.setBackgroundResource(R.drawable.check_hover);
                        Log.e("pos","pos"+selectedPosition);
                        Smart_Recipes_Finder_Fragment.search.setVisibility(View.VISIBLE);
                    }
                    else
                    viewHolderX.selectedOverlay.setBackgroundResource(0);

                    // Toggles this item in the smart filter selection (at most 5 items)
                    viewHolderX.card_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getAllReadyExits both tests for the pick and removes it when found,
                            // so the else branch below only has to show the removal message.
                            if (!getAllReadyExits(position)) {
                                // A sixth pick is refused with a message, and nothing is added.
                                if (select.size()<5) {

                            Snackbar snackbar = Snackbar.make(Smart_Recipes_Finder_Fragment.relativeLayout,io.getText()+" Selected", Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            TextView snacktext = snackbarView.findViewById(R.id.snackbar_text);
                            snackbarView.setBackgroundColor(Color.DKGRAY);
                            snacktext.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Light.ttf"));
                            snackbar.show();


                                    select.add(position);
                                    smartid.add(io.getText());
                                }
                                else
                                {
                                    Snackbar snackbar = Snackbar.make(Smart_Recipes_Finder_Fragment.relativeLayout,"You have only 5 Items Select", Snackbar.LENGTH_LONG);
                                    View snackbarView = snackbar.getView();
                                    snackbarView.setBackgroundColor(context.getResources().getColor(R.color.snackbar_background_color));
                                    TextView snacktext = snackbarView.findViewById(R.id.snackbar_text);
                                    snacktext.setTextColor(context.getResources().getColor(R.color.snackbar_text_color));
                                    snacktext.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Light.ttf"));
                                    snackbar.show();
                                }

                            } else {
                                Snackbar snackbar = Snackbar.make(Smart_Recipes_Finder_Fragment.relativeLayout,io.getText()+" Remove",  Snackbar.LENGTH_LONG);
                                View snackbarView = snackbar.getView();
                                snackbarView.setBackgroundColor(context.getResources().getColor(R.color.snackbar_background_color));
                                TextView snacktext = snackbarView.findViewById(R.id.snackbar_text);
                                snacktext.setTextColor(context.getResources().getColor(R.color.snackbar_text_color));
                                snacktext.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Light.ttf"));
                                snackbar.show();


                            }
                            // Rebinds every row so the overlays and the search button reflect the
                            // changed picks.
                            notifyDataSetChanged();
                        }
                    });
                    break;

                // The item at this position must be a String.
                case TITLE_VIEW_TYPE:
                    String s = (String) itemList.get(position);
                    TextHolder viewHolderT = (TextHolder) holder;
                    viewHolderT.heading.setText(s);
                    // Position 0 gets img[0], and the title at fruits gets img[3].
                    int pos=HeaderImage(position);
                    viewHolderT.imageView.setImageResource(img[pos]);
                    break;
            }

            }catch (Exception e) {
                // Binding failures, such as an item of the wrong type at a position, are only
                // logged.
                Log.d("Exception", e.getMessage());
            }


    }
    /**
     * Linear scan of the picks, unboxing each one to compare it with pos.
     */
    public boolean getCheck(int pos) {
        for (Integer i : select) {
            if (i == pos) {
                return true;
            }
        }

        return false;
    }

    /**
     * Picked entry texts, static so the search click can read them; cleared by the constructor and
     * after a search.
     */
    public static ArrayList<String> smartid=new ArrayList<>();

    /**
     * When pos is already picked, removes it from select and smartid at the same index and returns
     * true; otherwise changes nothing and returns false.
     */
    public boolean getAllReadyExits(int pos) {

        for (int i = 0; i < select.size(); i++) {
            // pos is an int, so the stored Integer is unboxed and compared by value.
            if (select.get(i) == pos) {
                select.remove(i);
                smartid.remove(i);
                return true;
            }
        }
        return false;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.itemList == null ? 0 : itemList.size();
    }


    /**
     * Maps a title position to its icon index; any position that is not a title also yields 0.
     */
    public int HeaderImage(int position){

        if(position==0)
        {
               return 0;
        }
        else if(position==Smart_Recipes_Finder_Fragment.veg)
        {
            return 1;
        }
        else if(position==Smart_Recipes_Finder_Fragment.nonveg)
        {
            return 2;

        }
        else if(position==Smart_Recipes_Finder_Fragment.fruits)
        {
            return 3;
        }
        else if(position==Smart_Recipes_Finder_Fragment.yourpreference)
        {
            return 4;
        }
        return 0;
    }
}
