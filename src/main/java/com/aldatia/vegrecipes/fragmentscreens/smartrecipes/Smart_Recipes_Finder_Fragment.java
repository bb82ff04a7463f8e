/*
 * Shows a four-column grid of smart recipe finder tiles grouped under section headings, loaded
 * once from a web service. When the view is created, an empty list is wired into the adapter. If
 * the network is up, a background task starts; otherwise a persistent snackbar appears, and its
 * retry action checks the network again. The task downloads a JSON array and turns its first five
 * entries into a heading string followed by ItemObject tiles. Only on full success does it append
 * them to the shared list and refresh the adapter. Static counters record where each section ends,
 * and onDestroy cancels the task and empties the list.
 */
package com.aldatia.vegrecipes.fragmentscreens.smartrecipes;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.HttpHandler;
import com.aldatia.vegrecipes.ItemObject;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.Validation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Smart_Recipes_Finder_Fragment extends Fragment {
    private GridLayoutManager lLayout;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    View view;
    static ImageView search;
    RecyclerView rView;
    Smart_Recipes_Finder_Adapter rcAdapter;
    ArrayList<Object> allItems;
    static RelativeLayout relativeLayout;
    /**
     * Cumulative row counts set by the task, where each is the previous total plus this section's
     * heading and tiles. With 5 vegetable and 3 non-vegetable tiles, veg becomes 6 and nonveg
     * becomes 10. Being static, they outlive this fragment instance and keep the values from the
     * last load.
     */
    static int veg = 0, nonveg = 0, fruits = 0, yourpreference = 0, others = 0;
    GetHomeItem getHomeItem;
    public Smart_Recipes_Finder_Fragment() {
        MainActivity.clear();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Adds the main menu to the toolbar, which only takes effect because onViewCreated calls
        // setHasOptionsMenu(true).
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
        Log.e("menu","menuOption");
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Log.e("menu","menu");
        final int id = item.getItemId();

        if(id==R.id.action_search){

            // The search item opens the activity's shared search box from that menu item's
            // position, and every item, search included, still falls through to the superclass.
            MainActivity.searchBox.revealFromMenuItem(R.id.action_search, getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = layoutInflater.inflate(R.layout.fragment_smart_recipes_finder, viewGroup, false);
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.smart_recipe_finder_set_heading_title));
        // The activity-wide search box is hidden here and comes back only through the
        // action_search menu item.
        MainActivity.searchBox.setVisibility(View.GONE);
        return view;

    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        try {
            allItems = new ArrayList<Object>();
            search = view.findViewById(R.id.search);
            relativeLayout = view.findViewById(R.id.relative_layout);
            // Each row has four spans, and SizeSpan decides how many of them each position takes.
            lLayout = new GridLayoutManager(getActivity(), 4);
            lLayout.setSpanSizeLookup(new SizeSpan(4));
            rView = view.findViewById(R.id.recycler_view);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(lLayout);
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The adapter is given the same allItems list that the finished task fills, so
            // notifyDataSetChanged after loading is enough to show the new rows.
            rcAdapter = new Smart_Recipes_Finder_Adapter(getActivity(), allItems);

            rView.setAdapter(rcAdapter);
            // Without a connection no task starts, so the list stays empty until a retry from the
            // snackbar finds the network.
            if (Validation.isNetworkAvailable(getActivity())) {

                 populatRecyclerView();
            } else {
                CustomSnackBar();
            }
        }
        catch (Exception e)
        {
            // Any setup failure is only logged, leaving the fragment with whatever views and
            // adapter were set up before it.
            Log.e("Smart Recipes","Problem in Adapter"+e.getMessage());
        }
    }

    private void populatRecyclerView() {
        getHomeItem = new GetHomeItem();

        // A new task is built on each call because an AsyncTask instance can execute only once,
        // and the field keeps the latest one so onDestroy can cancel it.
        getHomeItem.execute();
    }

    @Override
    public void onDestroy() {
        try{
            if ((getHomeItem != null )) {
                // cancel(true) interrupts a running download, and a cancelled AsyncTask skips
                // onPostExecute, so the task no longer touches allItems or the adapter.
                getHomeItem.cancel(true);
            }

        }catch (Exception e){
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        if (rcAdapter != null) {
            // Detaches the adapter from the RecyclerView before the list it shares is cleared
            // below.
            rView.setAdapter(null);
        }
        allItems.clear();
        super.onDestroy();
    }

    /**
     * Uses LENGTH_INDEFINITE on relativeLayout, so the no-connection message stays until its retry
     * action is tapped or it is dismissed.
     */
    public void CustomSnackBar()
    {
        try{
        Snackbar snackbar = Snackbar
                .make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks the network again on each tap. Success starts a fresh load, and
                        // failure shows a new snackbar, repeating until a connection exists.
                        if (Validation.isNetworkAvailable(getContext())) {
                            populatRecyclerView();
                        }
                        else {
                            CustomSnackBar();
                        }
                    }
                });

// Style the snackbar background, action button and message text
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
        Button button = sbView.findViewById(R.id.snackbar_action);
        button.setTextColor(getResources().getColor(R.color.snackbar_button_color));
        // Any failure while building or styling, such as a missing view or font asset, jumps to
        // the catch below before show() runs, so no snackbar appears.
        button.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Poppins-Regular.ttf"));

        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Poppins-Light.ttf"));
        snackbar.show();
        }
        catch (Exception e)
        {
            Log.e("Excep","Excep"+e.getMessage());
        }
    }

    /**
     * Fetches all sections in the background into rows, then reports 1 for success or 0 for any
     * failure; on success onPostExecute appends rows to allItems.
     */
    private class GetHomeItem extends AsyncTask<Object, Object, Object> {
        /**
         * Filled off the UI thread and handed to allItems only in onPostExecute, so the adapter's
         * list does not change during the download.
         */
        ArrayList<Object> rows = new ArrayList<Object>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the download, and onPostExecute hides it again on both
            // success and failure.
            MainActivity.prog_item.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                int result = 0;
                HttpHandler sh = new HttpHandler();
                String url = Ad_Global.URI + "food/getsmartfinderrecipe";
               // A null reply skips parsing and counts as failure.
               String jsonStr = sh.makeServiceCall(url);

                if (jsonStr != null) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(jsonStr);


                        Log.e("Json Result", String.valueOf(jsonArray.length()));
                        // Each outer index maps to a fixed section: 0 Veg, 1 Non_Veg, 2 Fruits, 3
                        // Your_preferences, 4 Other. Later entries are fetched as objects but add
                        // no rows.
                        for (int i = 0; i < jsonArray.length(); i++) {


                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            if(i == 0 ) {


                                // The heading String goes in just before its tiles, so rows mixes
                                // String headings with ItemObject tiles in display order.
                                rows.add("Vegetables");
                                JSONArray vegArray = jsonobject.getJSONArray("Veg");
                                if(vegArray == null) {
                                    return 0;
                                }
                                // Heading plus tiles, so 5 vegetable tiles gives 6, the row count
                                // through the end of this section.
                                veg = vegArray.length() + 1;
                                for (int k = 0; k < vegArray.length(); k++) {
                                    JSONObject tileJson = vegArray.getJSONObject(k);
                                    // getString throws JSONException when a key is absent, which
                                    // abandons the whole load rather than skipping one tile.
                                    String smart_id = tileJson.getString("smart_id");
                                    String image_name = tileJson.getString("image_name");
                                    String text = tileJson.getString("text");
                                    String type = tileJson.getString("type");
                                    ItemObject tile = new ItemObject(smart_id, image_name, text, type);
                                    Log.e("img", "img" + image_name);
                                    rows.add(tile);

                                }
                            }

                            if(i == 1 ) {

                                rows.add("Non_Vegetables");
                                JSONArray nonArray = jsonobject.getJSONArray("Non_Veg");
                                if(nonArray == null)
                                    return 0;
                                // Running total on top of veg, so with veg at 6 and 3 tiles here,
                                // 3 + 6 + 1 = 10.
                                nonveg = nonArray.length() + veg + 1;
                                for (int k = 0; k < nonArray.length(); k++) {
                                    JSONObject tileJson = nonArray.getJSONObject(k);
                                    String smart_id = tileJson.getString("smart_id");
                                    String image_name = tileJson.getString("image_name");
                                    String text = tileJson.getString("text");
                                    String type = tileJson.getString("type");
                                    ItemObject tile = new ItemObject(smart_id, image_name, text, type);
                                    Log.e("img", "img" + image_name);
                                    rows.add(tile);

                                }
                            }
                            if(i == 2 ) {


                                rows.add("Fruits");
                                JSONArray fruitsArray = jsonobject.getJSONArray("Fruits");
                                if(fruitsArray == null)
                                    return 0;
                                // Built on the nonveg value set in the previous loop iteration, so
                                // with nonveg at 10 and 4 fruit tiles this is 15.
                                fruits = fruitsArray.length() + nonveg + 1;
                                for (int k = 0; k < fruitsArray.length(); k++) {
                                    JSONObject tileJson = fruitsArray.getJSONObject(k);
                                    String smart_id = tileJson.getString("smart_id");
                                    String image_name = tileJson.getString("image_name");
                                    String text = tileJson.getString("text");
                                    String type = tileJson.getString("type");
                                    ItemObject tile = new ItemObject(smart_id, image_name, text, type);
                                    Log.e("img", "img" + image_name);
                                    rows.add(tile);

                                }
                            }
                            if(i == 3 ) {
                                rows.add("Your Preference");
                                JSONArray your_preference = jsonobject.getJSONArray("Your_preferences");
                                if(your_preference == null)
                                    return 0;
                                // Same running total, now on top of fruits.
                                yourpreference = your_preference.length() + fruits + 1;
                                for (int k = 0; k < your_preference.length(); k++) {
                                    JSONObject tileJson = your_preference.getJSONObject(k);
                                    String smart_id = tileJson.getString("smart_id");
                                    String image_name = tileJson.getString("image_name");
                                    String text = tileJson.getString("text");
                                    String type = tileJson.getString("type");
                                    ItemObject tile = new ItemObject(smart_id, image_name, text, type);
                                    Log.e("img", "img" + image_name);
                                    rows.add(tile);


                                }
                            }
                            if(i == 4 ) {


                                rows.add("Other");
                                JSONArray other = jsonobject.getJSONArray("Other");
                                if(other == null)
                                    return 0;
                                // The final running total, counting every heading and tile from
                                // all five sections.
                                others = other.length() + yourpreference + 1;
                                for (int k = 0; k < other.length(); k++) {
                                    JSONObject tileJson = other.getJSONObject(k);
                                    String smart_id = tileJson.getString("smart_id");
                                    String image_name = tileJson.getString("image_name");
                                    String text = tileJson.getString("text");
                                    String type = tileJson.getString("type");
                                    ItemObject tile = new ItemObject(smart_id, image_name, text, type);
                                    Log.e("img", "img" + image_name);
                                    rows.add(tile);

                                }
                            }


                        }
                        // Reached only when every entry parsed; a failure part way shows no rows.
                        result = 1;
                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());
                        result = 0;

                    }
                } else {
                    Log.e("TAG", "Couldn't get json from server.");
                    result = 0;
                }
                // Only 1 when a reply arrived and every section parsed without an exception.
                return result;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Reached when any other Throwable, such as a runtime error in the HTTP call, escapes,
            // and it is reported as failure.
            return 0;
        }


        @Override
        protected void onPostExecute(Object result) {
            // Hidden first, so the spinner goes away whatever the outcome.
            MainActivity.prog_item.setVisibility(View.GONE);
            // doInBackground always returns an Integer, so this cast holds.
            if ((Integer) result == 1) {
                // Appends rather than replaces, onto the same list object the adapter was given.
                allItems.addAll(rows);
                rcAdapter.notifyDataSetChanged();
            } else {
                // One message covers null replies, JSON errors and other exceptions alike.
                Toast.makeText(getContext(), "Something Wrong Smart Recipes Finder!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
