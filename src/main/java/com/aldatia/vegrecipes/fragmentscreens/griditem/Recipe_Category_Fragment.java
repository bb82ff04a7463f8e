/*
 * Shows a two-column grid of recipes fetched page by page from a web service. The query depends on
 * static selections read from MainActivity and FilterFragment. onActivityCreated builds the grid
 * and adapter over pro_List. If the network is up, populatRecyclerView builds url and starts the
 * first Recipe_category task, and implementScrollListener asks for later pages as the user nears
 * the end. Each task parses the "data" array off the main thread and appends the rows in
 * onPostExecute. The scroll listener and the task share url, pageno, userScrolled and stoploading.
 * Offline, a snackbar's retry reruns the same path.
 */
package com.aldatia.vegrecipes.fragmentscreens.griditem;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.HttpHandler;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.Validation;
import com.aldatia.vegrecipes.fragmentscreens.griditemfilters.FilterFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recipe_Category_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Created in the constructor, not in onCreateView, so rows survive a rebuilt view for as long
     * as this instance lives. The adapter holds this same list, tasks append to it and onDestroy
     * clears it. The Object element type lets recipe rows and NativeExpressAdView entries share
     * it.
     */
    private ArrayList<Object> pro_List;
    Grid_Category_Item_Adapter mAdapter;
    RecyclerView category_list;
    private GridLayoutManager gridLayout;
    TextView tv1;
    private RelativeLayout bottomLayout;
    View view;
    /**
     * Gate for paged loading: the scroll listener requests only while this is true. A load clears
     * it, and onPostExecute sets it again only after a non-empty page that was not short, so at
     * most one page request is started per re-arm.
     */
    private boolean userScrolled = false;
    /**
     * Sent as page_count on each request; 0 marks the first page, the only one that shows the
     * global progress indicator.
     */
    int pageno = 0;
    public static String searchvoice;
    Recipe_category recipeCategory;
    ImageView filter;
    private Runnable myRunnable;
    RelativeLayout relativeLayout;
    MainActivity mainActivity;
    /**
     * populatRecyclerView replaces this with the full query before any request it starts.
     */
    String url = Ad_Global.URI + "food/getfood?tag_id=";
    int totalItemCount,visibleItemCount,pastVisiblesItems;
    /**
     * Set on the background thread when a page does not hold exactly 40 rows; once true, no
     * further page is requested.
     */
    boolean stoploading = false;
    /**
     * True when populatRecyclerView found some source for url; false means no request is made.
     */
    boolean flag = true;
    static int spancount = 11;
    /**
     * Next list position where addNativeExpressAds inserts an ad view; it advances in steps of
     * ITEMS_PER_AD.
     */
    int adi = 0;

    int adj = 0;

    /**
     * Spacing between ad slots in pro_List, and the step between successive ad loads.
     */
    public static final int ITEMS_PER_AD = 11;

    private static final int NATIVE_EXPRESS_AD_HEIGHT = 100;

    public Recipe_Category_Fragment() {
        // Required empty public constructor
        pageno = 0;
        userScrolled = false;
        stoploading = false;
        pro_List = new ArrayList<>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Called because onActivityCreated sets setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
        Log.e("menu","menuOption");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        Log.e("menu","menu");
        int id = menu.getItemId();
        // Only the search item has its own action, revealing MainActivity.searchBox; every item is
        // still passed to super.
        if (id == R.id.action_search) {
            MainActivity.searchBox.revealFromMenuItem(R.id.action_search, getActivity());
        }


        return super.onOptionsItemSelected(menu);
    }

    /**
     * The root view is kept in a field because onActivityCreated looks up the remaining views
     * through it. bottomLayout is the footer shown during later page loads, and relativeLayout
     * anchors both snackbars.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_recipe_category, container, false);
        bottomLayout = view.findViewById(R.id.loadItemsLayout_recyclerView);
        relativeLayout=view.findViewById(R.id.relative_layout);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // The "index" argument becomes the header text, and the toolbar title is cleared so
            // only the header shows.
            String valuegroup_title = getArguments().getString("index");
            MainActivity.toolbar.setTitle("");
            MainActivity.header_txt.setText(valuegroup_title);
        }
        try {
            // Without an activity, the grid, adapter and filter button are left unset.
            if (getActivity() == null) {
                return;
            }

            tv1 = view.findViewById(R.id.tv1);

            category_list = view.findViewById(R.id.category_list);
            gridLayout = new GridLayoutManager(getActivity(), 2);
            category_list.setHasFixedSize(true);
            category_list.setLayoutManager(gridLayout);
            // The adapter gets pro_List itself, so a later addAll plus notifyDataSetChanged is
            // enough to show new rows.
            mAdapter = new Grid_Category_Item_Adapter(getActivity(), pro_List);
            category_list.setAdapter(mAdapter);

            filter = view.findViewById(R.id.filter);
            // Opens FilterFragment with the current item-type choice. popBackStack runs first,
            // then this screen is replaced in frame_container and the change is pushed on the back
            // stack under this class's name.
            filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    args.putString("chk", FilterFragment.check);
                    Fragment f = new FilterFragment();
                    f.setArguments(args);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.popBackStack();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frame_container, f, Recipe_Category_Fragment.class.getName());
                    fragmentTransaction.addToBackStack(Recipe_Category_Fragment.class.getName());
                    fragmentTransaction.commit();
                }
            });

            // Offline, neither the request nor the scroll listener is set up; CustomSnackBar's
            // retry does both once the network returns.
            if (Validation.isNetworkAvailable(getContext())) {
                populatRecyclerView();
                implementScrollListener();
            } else {
                CustomSnackBar();
            }
        } catch (final Exception e) {
            Log.e("Recipe_Category","Problem in Adapter" + e.getMessage());
        }
    }

    /**
     * Walks adj through pro_List, inserting one ad view per step. Each insert grows the list, so
     * positions count earlier ads. Example with 20 rows and adj 0: an ad goes in at 0 (size 21),
     * at 11 (size 22), then at 22, since 22 <= 22 lets one land at the end (size 23). adj becomes
     * 33 and the loop stops.
     */
    private void addNativeExpressAds() {


        try {
            while (adj <= pro_List.size()) {
                final NativeExpressAdView adView = new NativeExpressAdView(getActivity());
                pro_List.add(adj, adView);
                adj = adj + ITEMS_PER_AD;
            }
        } catch (Exception e) {
            Log.e("Exception", "reached :: addNativeExpressAds");
        }


    }

    /**
     * Sets up and loads the native express ads in the items list.
     */
    private void setUpAndLoadNativeExpressAds() {
        try {
            category_list.post(myRunnable);
        } catch (Exception e) {
        }
    }

    /**
     * cancel(true) keeps a running task from reaching onPostExecute, which would touch this
     * fragment's views. The adapter is detached and the rows dropped before the fragment goes
     * away.
     */
    @Override
    public void onDestroy() {
        try {
            if (recipeCategory != null)
                recipeCategory.cancel(true);

        } catch (Exception ex) {
            Log.e(ex.getClass().getName(), ex.getMessage(), ex);
        }

        if (mAdapter != null)
            category_list.setAdapter(null);

        //empty all data from list...
        pro_List.clear();

        super.onDestroy();
    }


    /**
     * Loads ads one after another instead of all at once. The listener set here calls back with
     * index + ITEMS_PER_AD whether the ad loads or fails. The chain ends at an index past the list
     * or one that holds no ad view. Example with 23 items: 0, then 11, then 22, then 33 stops.
     */
    private void loadNativeExpressAd(final int index) {

        try {
            if (index >= pro_List.size()) {
                return;
            }

            Object item = pro_List.get(index);
            if (!(item instanceof NativeExpressAdView)) {

                return;
            }

            final NativeExpressAdView adView = (NativeExpressAdView) item;

            // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
            // to finish loading before loading the next ad in the items list.
            adView.setAdListener(new AdLoadListener(index));

            // Load this NativeExpressAdView.
            adView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Log.e("Exception", "Expected item at index " + index + " to be a Native Express ad");
        }
    }


    /**
     * Needs filter to be set, so it must run after onActivityCreated has assigned it, including
     * when reached from the retry action. Without a tag, the four sources are checked in order:
     * smart, occasion, recommended, voice. A later one overwrites url, so voice search wins when
     * several are set.
     */
    private void populatRecyclerView() {
        flag = false;
        if (MainActivity.tagid == null) {

            if (MainActivity.smart != null ) {
                url = Ad_Global.URI + "food/getSmart?Application_id=" + Ad_Global.Application_id + "&&smart_id=" + MainActivity.smart;
                flag = true;
            }

            if (MainActivity.occid != null) {
                url = Ad_Global.URI + "food/getoccation?Application_id=" + Ad_Global.Application_id + "&&oc_id=" + MainActivity.occid;
                flag = true;
            }

            if (MainActivity.recommended != null) {
                url = Ad_Global.URI + "food/getrecommended?Application_id=" + Ad_Global.Application_id;
                flag = true;
            }

            if (MainActivity.searchvoice != null) {

                try {
                    // The spoken text is URL-encoded as UTF-8. If encoding throws, url keeps its
                    // earlier value but flag is still set.
                    String voicesearch = URLEncoder.encode(MainActivity.searchvoice, "utf-8");
                    url = Ad_Global.URI + "food/getVoice?Application_id=" + Ad_Global.Application_id + "&&voice_id=" + voicesearch;
                } catch (Exception e) {
                }
                flag = true;
            }
            // The filter button is hidden here because filter parameters are only appended to the
            // tag query below.
            filter.setVisibility(View.GONE);
        } else if (MainActivity.tagid != null) {
            flag = true;
            // Each non-null FilterFragment value appends one parameter; with no filters the query
            // holds only the application and tag ids.
            url = Ad_Global.URI + "food/getfood?Application_id=" + Ad_Global.Application_id + "&&tag_id=" + MainActivity.tagid;
            if (FilterFragment.check != null) {
                url = url + "&&item_type=" + FilterFragment.check;
                flag = true;
            }
            if (FilterFragment.itemtype != null) {
                url = url + "&&meal_type=" + FilterFragment.itemtype;
                flag = true;
            }

            if (FilterFragment.min != null) {
                url = url + "&&min_time=" + FilterFragment.min;
                flag = true;
            }

            if (FilterFragment.max != null) {
                url = url + "&&max_time=" + FilterFragment.max;
                flag = true;
            }
            if (FilterFragment.minperson != null) {
                url = url + "&&min_serving=" + FilterFragment.minperson;
                flag = true;
            }
            if (FilterFragment.maxperson != null) {
                url = url + "&&max_serving=" + FilterFragment.maxperson;
                flag = true;
            }

        }
    // A request runs only when some source set flag, no earlier short page has set stoploading and
    // the list is still empty: a rebuilt view keeps the pages already loaded. Once stoploading is
    // true, this fragment instance never requests again.
    if (flag == true && stoploading != true && pro_List.isEmpty()) {
        // Started with no parameters; doInBackground reads the url field and pageno itself.
        recipeCategory = new Recipe_category();
        recipeCategory.execute();
        Log.e("urlname", url);
    }

    }

    /**
     * Adds a listener that checks, after each scroll, whether the last visible position is within
     * 4 items of the end.
     */
    private void implementScrollListener() {
        category_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = gridLayout.getChildCount();
                totalItemCount = gridLayout.getItemCount();
                pastVisiblesItems = gridLayout.findLastVisibleItemPosition();

                // Example with 40 items: last visible position 36 gives 40 <= 40, so a load
                // starts; position 35 gives 40 <= 39 and nothing happens.
                if (userScrolled && (totalItemCount <= pastVisiblesItems + 4)) {
                    // Cleared before the request so further scroll events cannot start a second
                    // one until onPostExecute re-arms it.
                    userScrolled = false;
                    // pageno is raised before the network check; offline, retry requests that
                    // page.
                    pageno++;
                    if(Validation.isNetworkAvailable(getActivity())) {
                        updateRecyclerView();
                    }else{
                        CustomSnackBarImplement();
                    }

                }
            }
        });
    }

    /**
     * Shows the footer, then starts the next page after 500 ms. The footer is hidden as soon as
     * the task starts, not when it finishes. The String[] argument is unused, because
     * doInBackground reads url and pageno when it runs. The Handler binds to the calling thread's
     * looper; both callers, the scroll callback and the snackbar click, run on the main thread.
     */
    private void updateRecyclerView() {
        bottomLayout.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                recipeCategory=new Recipe_category();
                recipeCategory.execute(new String[]{url});
                bottomLayout.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(r, 500);
    }



    /**
     * Raw AsyncTask: doInBackground returns 1 on success and 0 on any failure, and onPostExecute
     * casts that result back to int.
     */
    private class Recipe_category extends AsyncTask {
        JSONArray recipes = null;
        // The page's rows, handed to the adapter's list on the main thread in onPostExecute.
        ArrayList<Object> rows = new ArrayList<>();

        @Override

        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page uses the global progress indicator; later pages use bottomLayout
            // instead.
            if (pageno == 0) {
                MainActivity.prog_item.setVisibility(View.VISIBLE);

            }

        }

        @Override
        protected Object doInBackground(Object[] params) {

            try


            {
                // Creating service handler class instance
                HttpHandler sh = new HttpHandler();
                Log.e("URl", url);

                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(url+"&&page_count="+pageno);

                if (jsonStr != null) {
                    try {
                        // A missing "data" key makes getJSONArray throw, so the catch below
                        // returns 0.
                        JSONObject jsonObj = new JSONObject(jsonStr);
                        // Getting JSON Array node
                        recipes = jsonObj.getJSONArray("data");

                        // looping through all recipes
                        if (recipes != null) {
                            for (int i = 0; i < recipes.length(); i++) {
                                JSONObject recipe = recipes.getJSONObject(i);

                                // getString throws if any of these fields is missing. The whole
                                // page then returns 0, and any rows already built are dropped
                                // because onPostExecute appends only on success.
                                String item_id = recipe.getString("item_id");
                                String item_name = recipe.getString("item_name");
                                String image_name = recipe.getString("image_name");
                                String making_time = recipe.getString("making_time");
                                String favourite_count = recipe.getString("favourite_count");
                                String calories = recipe.getString("calories");

                                Feed_Category_Pro_Data row = new Feed_Category_Pro_Data(item_id, item_name, image_name,making_time,favourite_count,calories);
                                rows.add(row);

                            }
                            Log.d("contacts", "" + recipes.length());

                            // A short page means there is nothing more to load
                            if (recipes.length() != 40) {
                                stoploading = true;

                            }

                        } else {

                            return 0;
                        }
                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());
                        return 0;
                    }
                } else {
                    Log.e("TAG", "Couldn't get json from server.");
                    return 0;
                }

            }




            catch(Throwable e)

            {
                e.printStackTrace();
                return 0;
            }

            return 1;
        }

        @Override

        protected void onPostExecute(Object o) {

            // Hidden after every page, including pages that never showed it.
            MainActivity.prog_item.setVisibility(View.GONE);
            if ((int) o == 1) {

                // An empty page appends nothing and leaves userScrolled false, so scrolling asks
                // for no more pages.
                if (recipes.length() != 0) {

                    // Paging is re-armed only while more pages may exist.
                    if (stoploading != true) {
                        userScrolled = true;
                    } else {
                        userScrolled = false;
                    }

                    pro_List.addAll(rows);
                    mAdapter.notifyDataSetChanged();

                }

            } else {

                Log.d("Exception", "Something Wrong Recipe Category!");
            }

            // tv1 is shown only while pro_List is still empty after a load finishes.
            if (pro_List.size() > 0) {
                tv1.setVisibility(View.GONE);
            } else {
                tv1.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Shows an indefinite no-connection snackbar in place of the progress indicator. Retry reruns
     * the first-page path when the network is back, or shows a fresh snackbar otherwise. Failures
     * while building or styling it are logged, not thrown.
     */
    public void CustomSnackBar() {

        try {

            MainActivity.prog_item.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(getContext()==null){
                                return;
                            }
                            if (Validation.isNetworkAvailable(getContext())) {
                                populatRecyclerView();
                                implementScrollListener();
                            } else {
                                CustomSnackBar();
                            }
                        }
                    });
            // With no context the snackbar is built but never shown, because the fonts below need
            // the context's assets.
            if(getContext()==null){
                return;
            }
            // Changing action button color and font
            View view = snackbar.getView();
            Button snackbarActionView = view.findViewById(R.id.snackbar_action);
            snackbarActionView.setTextColor(Color.RED); // 4 action button
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
            snackbarActionView.setTypeface(tf);
            // Changing message text color and font
            TextView textView = view.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE); // 4 message text
            Typeface tf_msg = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            textView.setTypeface(tf_msg);
            snackbar.show();

        } catch (Exception e) {
            Log.e("Excep", "Excep" + e.getMessage());
        }
    }

    /**
     * Retry requests the page that was missed offline; its load sets userScrolled again.
     */
    public void CustomSnackBarImplement() {

        try {

            Snackbar snackbar = Snackbar.make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Validation.isNetworkAvailable(getContext())) {
                                // pageno was already raised by the scroll listener, so this
                                // requests the page that was missed.
                                updateRecyclerView();
                            } else {
                                CustomSnackBarImplement();
                            }
                        }
                    });

            // Changing action button color and font
            View view = snackbar.getView();
            Button snackbarActionView = view.findViewById(R.id.snackbar_action);
            snackbarActionView.setTextColor(Color.RED); // 4 action button
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
            snackbarActionView.setTypeface(tf);
            // Changing message text color and font
            TextView textView = view.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE); // 4 message text
            Typeface tf_msg = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            textView.setTypeface(tf_msg);
            snackbar.show();

        } catch (Exception e) {
            Log.e("Excep", "Excep" + e.getMessage());
        }
    }

    class AdLoadListener extends AdListener {

        /**
         * Position of the ad this listener watches; each callback continues the chain from here.
         */
        final int valindex;
        AdLoadListener(int index) {
            valindex = index;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            // The previous Native Express ad loaded successfully, call this method
            // again to load the next ad in the items list.

            loadNativeExpressAd(valindex + ITEMS_PER_AD);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The previous Native Express ad failed to load. Call
            // this method again to load the next ad in the items list.
            Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                    + " load the next Native Express ad in the items list.");
            loadNativeExpressAd(valindex + ITEMS_PER_AD);
        }
    }


}
