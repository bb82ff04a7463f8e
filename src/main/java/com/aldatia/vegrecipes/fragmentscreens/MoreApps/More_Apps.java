/*
 * Fragment that shows a two-column grid of other apps fetched from the server, with an optional
 * banner ad above it. onCreateView inflates the layout and writes to MainActivity's static
 * toolbar, header and search box. onActivityCreated then builds the grid around appList. If Load
 * is still true, it starts GetHomeItem when the network is up, or shows a retry snackbar when it
 * is not. GetHomeItem parses the JSON feed off the main thread, then on the main thread replaces
 * appList's contents, notifies the adapter and clears Load. onDestroy cancels the task, detaches
 * the adapter and empties the list.
 */
package com.aldatia.vegrecipes.fragmentscreens.MoreApps;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.AppPref;
import com.aldatia.vegrecipes.HttpHandler;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.Validation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class More_Apps extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1,mParam2;
    private More_App_Recycler_Adapter mAdapter;
    RecyclerView home_list;
    GridLayoutManager gridLayoutManager;
    RelativeLayout relativeLayout;
    AdView admob_banner_view;
    GetHomeItem getHomeItem;
    View view;
    TextView tv1,tv2;
    /**
     * Stays true until one fetch succeeds; when the view is recreated for the same fragment
     * instance, the kept list is shown again without a new fetch.
     */
    Boolean Load = true;
    /**
     * The same list object is handed to the adapter, and onPostExecute edits it in place.
     */
    private ArrayList<Object> appList;

    public More_Apps() {
        this.Load = true;
        appList = new ArrayList<Object>();
    }

    private void loadBannerAd(){
        // The ad appears only while the stored count is at most Ad_Global.showcount; for example,
        // with showcount 5 a count of 6 returns here and no ad view is created.
        if(AppPref.getCount(getActivity()) > Ad_Global.showcount){
            return;
        }
        final RelativeLayout layout = view.findViewById(R.id.adView);
        // The container stays hidden until an ad is loaded or opened; a failed load keeps it
        // hidden.
        layout.setVisibility(View.GONE);
        admob_banner_view = new AdView(getActivity());
        admob_banner_view.setAdSize(AdSize.SMART_BANNER);
        admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        layout.addView(admob_banner_view);
        admob_banner_view.loadAd(adRequest);
        admob_banner_view.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                layout.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
        Log.e("menu", "menuOption");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("menu","menu");
        int itemId = item.getItemId();
        if (itemId == R.id.action_search) {
            // Reveals MainActivity's static search box from the toolbar icon; the item still falls
            // through to super.
            MainActivity.searchBox.revealFromMenuItem(R.id.action_search,  getActivity());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_more_apps, container, false);
        // These static views belong to MainActivity, so this fragment must be hosted by an already
        // initialised MainActivity.
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.more_recipes_set_heading_title));
        MainActivity.searchBox.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        // Any failure during setup, including a host that is not MainActivity, is only logged,
        // which can leave the grid partly set up.
        try {
            loadBannerAd();
            ((MainActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Log.e("validation", "Validation");
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            relativeLayout = view.findViewById(R.id.home_relative);
            home_list = view.findViewById(R.id.home_list);
            // Wraps the fragment's own appList, so the later clear and addAll in onPostExecute
            // show up once notifyDataSetChanged runs.
            mAdapter = new More_App_Recycler_Adapter(appList,getActivity());
            gridLayoutManager = new GridLayoutManager(getActivity(),2);
            home_list.setHasFixedSize(true);
            home_list.setLayoutManager(gridLayoutManager);
            // Ten dp of spacing with outer edges included; at a density of 2.0 that is 20 px.
            home_list.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
            home_list.setItemAnimator(new DefaultItemAnimator());
            home_list.setAdapter(mAdapter);
            home_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });



            // After a successful fetch Load is false, so this block is skipped and the kept
            // appList is reused.
            if(Load) {
                if (Validation.isNetworkAvailable(getContext())) {
                    getHomeItem = new GetHomeItem();
                    getHomeItem.execute();
                } else {
                    CustomSnackBar();
                }
            }
        } catch (Exception e) {
            Log.e("Home Fragment", "Problem in Adapter" + e.getMessage());
        }
    }


    /**
     * applyDimension multiplies by the screen density; for example, 10 dp at density 1.5 gives
     * 15.0, which rounds to 15 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onDestroy() {
        try {
            if(getHomeItem!=null){
                // cancel(true) interrupts the background work if it is running and makes AsyncTask
                // call onCancelled instead of onPostExecute.
                getHomeItem.cancel(true);
            }
        } catch (Exception e) {
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
        // home_list is assigned before mAdapter, so it is non-null here; detaching lets the
        // RecyclerView drop its adapter before the list is emptied.
        if(mAdapter!=null){
            home_list.setAdapter(null);
        }
        appList.clear();
        super.onDestroy();
    }

    /**
     * Created a private class which extends AsyncTask, which will be used to get data from server and content in background.
     */
    private class GetHomeItem extends AsyncTask<Object,Object,Object> {
        // Filled off the main thread; onPostExecute puts it in place of the adapter's list contents.
        ArrayList<Object> apps = new ArrayList<Object>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Returns 1 when the feed parsed, otherwise 0. A parse error partway through leaves the
         * shown list as it was.
         */
        @Override
        protected Object doInBackground(Object... params) {
            int i=0;
            try{
                HttpHandler httpHandler=new HttpHandler();
                // The feed is requested for this application's id; a null response takes the else
                // branch and returns 0.
                String response=httpHandler.makeServiceCall(Ad_Global.URI + "food/getmore?Application_id=" + Ad_Global.Application_id);

                Log.e("More", "" + response);

                if(response !=null){
                    try{
                        JSONObject jsonObj=new JSONObject(response);

                        // A missing or non-array "data" key throws JSONException, which is caught
                        // below and gives 0.
                        JSONArray app_array=jsonObj.getJSONArray("data");


                        if(app_array==null){
                            return 0;
                        }
                        else {
                            // Each element must have all five keys; one missing getString throws
                            // and the whole result becomes 0, so a half-built apps list is never
                            // shown.
                            for(i=0;i<app_array.length();i++){
                                JSONObject o=app_array.getJSONObject(i);
                                final String app_id    = o.getString("app_id");
                                final String app_name   = o.getString("app_name");
                                final String sync_status      = o.getString("sync_status");
                                final String app_banner       = o.getString("app_banner");
                                final String store_link       = o.getString("store_link");
                                Feed_Share_App_Data app = new Feed_Share_App_Data(app_id,app_name, sync_status, app_banner, store_link);
                                apps.add(app);


                            }
                            return 1;
                        }
                    }
                    catch (JSONException jsonEx){

                        Log.e("tag","Json parsing error: "+jsonEx.getMessage());
                        return 0;
                    }
                }
                else {
                    Log.e("TAG","Couldn't get json from server.");
                    return 0;
                }
            }catch (Throwable t){
                // Failures other than JSON errors, such as network errors, are printed and fall
                // through to return 0.
                t.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Object result) {

            // The progress indicator is hidden whether or not the fetch succeeded.
            MainActivity.prog_item.setVisibility(View.GONE);

            // Every return path in doInBackground yields a boxed 0 or 1, so this unboxing cast
            // always finds an Integer.
            if((int)result==1){
                // Clearing before addAll replaces the contents rather than appending to items from
                // an earlier load.
                appList.clear();
                appList.addAll(apps);
                mAdapter.notifyDataSetChanged();
                Load = false;
            }else {
                Log.e("Exception", "Something Wrong!!!!");
            }
        }
    }

    /**
     * Splits a fixed spacing across the columns so every cell gets an equal share of the gaps.
     * includeEdge decides whether the outer edges get the full spacing as well.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 2 and spacing 20: column 0 gets left 20 and right 10,
                // column 1 gets left 10 and right 20, so the outer edges and the middle gap (10 +
                // 10) are each 20.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing here; every row gets bottom spacing, so rows
                // are separated by one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 2 and spacing 20: column 0 gets left 0 and right 10,
                // column 1 gets left 10 and right 0, so the outer edges stay flush and the middle
                // gap is 20.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Shows an indefinite no-connection snackbar whose Retry action checks the network again. If
     * the network is up it starts a fresh GetHomeItem; if not, it shows another snackbar the same
     * way. It needs relativeLayout to be found already, and any failure is only logged.
     */
    public void CustomSnackBar(){
        try {
            MainActivity.prog_item.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Validation.isNetworkAvailable(getContext())){
                        getHomeItem = new GetHomeItem();
                        getHomeItem.execute();
                    }else{
                        CustomSnackBar();
                    }
                }
            });

            View snackbarView = snackbar.getView();
            Button button = snackbarView.findViewById(R.id.snackbar_action);
            button.setTextColor(Color.RED);
            // The typefaces are loaded from assets each time a snackbar is built.
            button.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf"));
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/Poppins-Light.ttf"));
            snackbar.show();

        }catch (Exception e){
            Log.e("Main","Main"+e.getMessage());
        }
    }
}
