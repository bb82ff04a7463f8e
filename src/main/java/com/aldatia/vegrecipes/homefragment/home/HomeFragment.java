/*
 * Shows the home list: a slider row first, then one row per banner, both fetched from the server
 * with AsyncTasks. onActivityCreated sets up the banner ad and wires Home_RecyclerView_Adapter to
 * homeRows. While Load is true and the network is up, it starts GetHomeImage. A successful
 * GetHomeImage resets homeRows to the slider array and chains GetHomeItem. A successful
 * GetHomeItem appends the banners and clears Load, so a later view rebuild reuses the rows instead
 * of fetching again. Offline, an indefinite snackbar's retry restarts the chain.
 * MainActivity.prog_item shows progress throughout.
 */
package com.aldatia.vegrecipes.homefragment.home;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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

public class HomeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View view;

    private String mParam1;
    private String mParam2;
    static Typeface normalTextTypeface;
    static Typeface mainTextTypeface;

    RecyclerView home_list;
    GetHomeImage getHomeImage;
    GetHomeItem getHomeItem;
    /**
     * Stays true until the banners load, so any failure leaves the next onActivityCreated to fetch
     * both again.
     */
    Boolean Load = true;
    RelativeLayout relativeLayout;
    /**
     * An array of the slider response's length, made when that response is parsed.
     */
    Feed_Home_Image[] feed_home_image;
    /**
     * Shared by reference with the adapter. Index 0 holds a Feed_Home_Image[] and every later
     * index a Feed_Home_Data. Only the AsyncTasks' onPostExecute methods, which run on the main
     * thread, change it.
     */
    private ArrayList<Object> homeRows;
    private Home_RecyclerView_Adapter mAdapter;

    public HomeFragment() {
        // Required public no-argument constructor
        Load=true;
        // Made once per fragment instance, so the rows outlive a destroyed and rebuilt view.
        homeRows= new ArrayList<>();

    }
    AdView admob_banner_view;

    private  void loadBannerAd(){
        // Above the showcount limit no banner is made, and the ad container is left as the layout
        // has it.
        if (AppPref.getCount(getActivity())>Ad_Global.showcount) {
            return;
        }
        final RelativeLayout layout=view.findViewById(R.id.adView);
        // The container stays hidden until onAdLoaded or onAdOpened shows it, and a failed load
        // hides it again.
        layout.setVisibility(View.GONE);
        admob_banner_view=new AdView(getActivity());
        admob_banner_view.setAdSize(AdSize.SMART_BANNER);
        admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);

        AdRequest ad_request=new AdRequest.Builder().build();
        layout.addView(admob_banner_view);
        admob_banner_view.loadAd(ad_request);

        admob_banner_view.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Kept in a field because onActivityCreated, loadBannerAd and CustomSnackBar look views up
        // from it later.
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            loadBannerAd();
            MainActivity.searchBox.setVisibility(View.VISIBLE);

            relativeLayout=view.findViewById(R.id.home_relative);
            home_list = view.findViewById(R.id.home_list);

            // A new adapter is made each time the view is rebuilt, but it wraps the same homeRows,
            // so rows loaded earlier show again at once.
            mAdapter = new Home_RecyclerView_Adapter(homeRows, getActivity());
            // setHasFixedSize tells RecyclerView that content changes don't alter its own size.
            home_list.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            home_list.setLayoutManager(mLayoutManager);
            home_list.setItemAnimator(new DefaultItemAnimator());

            home_list.setAdapter(mAdapter);

            // With Load false the network is not touched. With Load true and no network, the
            // snackbar offers a retry instead.
            if (Load) {
                if (Validation.isNetworkAvailable(getContext())) {

                    getHomeImage = new GetHomeImage();
                    getHomeImage.execute();
                } else {
                    CustomSnackBar();
                }
            }
        } catch (Exception e) {

            // Any failure in setup, such as a null static view on MainActivity, is only logged,
            // which may leave the list unset.
            Log.e("Home Fragment", "Problem in Adapter" + e.getMessage());

        }
    }

    /**
     * Hides the progress indicator and shows an indefinite snackbar anchored on relativeLayout.
     * Its retry re-checks the network: online starts GetHomeImage, offline calls this method again
     * for a new snackbar. The user can therefore retry as often as needed.
     */
    public void CustomSnackBar() {

        try {
            MainActivity.prog_item.setVisibility(View.GONE);
            Snackbar snackbar = Snackbar.make(relativeLayout, getResources().getString(R.string.no_connection), Snackbar.LENGTH_INDEFINITE).setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Validation.isNetworkAvailable(getContext())) {
                        getHomeImage = new GetHomeImage();
                        getHomeImage.execute();
                    } else {
                        CustomSnackBar();
                    }
                }
            });
            View sbView = snackbar.getView();
            // Colors from resources and Poppins fonts from assets restyle the snackbar's own
            // action button and text view.
            sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
            Button button = sbView.findViewById(R.id.snackbar_action);
            button.setTextColor(getResources().getColor(R.color.snackbar_button_color));
            button.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf"));
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf"));
            snackbar.show();


        } catch (Exception e) {
            Log.e("Main", "Main" + e.getMessage());
        }
    }


    /**
     * Raw AsyncTask: doInBackground returns Integer 1 for success or 0 for any failure, and
     * onPostExecute casts it back.
     */
    private class GetHomeImage extends AsyncTask {

        @Override
        protected void onPreExecute() {
            MainActivity.prog_item.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            try {
                HttpHandler sh = new HttpHandler();
                String url = Ad_Global.URI + "food/getslider?Application_id=" + Ad_Global.Application_id;
                String jsonStr = sh.makeServiceCall(url);
                // A null reply is logged and falls through to return 0, the same as a parse
                // failure.
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // getJSONArray throws JSONException when data is missing or not an array.
                        // The catch logs it, and the task returns 0.
                        JSONArray response = jsonObject.getJSONArray("data");
                        if (response == null)
                            return 0;

                        // The field is written on the background thread and read only after
                        // onPostExecute sees 1. A missing key in any entry throws and leaves the
                        // later slots null, but then 0 is returned and the array isn't used.
                        feed_home_image = new Feed_Home_Image[response.length()];
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject(i);
                            String occID = object.getString("occ_id");
                            String occName = object.getString("occ_name");
                            String imageName = object.getString("image_name");
                            feed_home_image[i] = new Feed_Home_Image(occID, occName, imageName);
                        }
                        // An empty data array still returns 1, giving a slider row with no images
                        // followed by the banner load.
                        return 1;
                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());

                    }
                } else {
                    Log.e("TAG", "Couldn't get json from server.");
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
            return 0;
        }

        protected void onPostExecute(Object result) {

            if ((Integer) result == 1) {
                // The whole array becomes list item 0, which getItemViewType treats as the slider
                // row. The list is emptied first, as a load whose banners failed left its slider.
                homeRows.clear();
                homeRows.add(feed_home_image);
                mAdapter.notifyDataSetChanged();
                getHomeItem = new GetHomeItem();
                // Banners are fetched only after the slider succeeds, so the slider is row 0
                // before any banner is appended.
                getHomeItem.execute();

            } else {
                // On failure the chain stops here and progress hides; on success GetHomeItem hides
                // it instead.
                MainActivity.prog_item.setVisibility(View.GONE);
                Log.d("Something", "Something Wrong Home Fragment Post Slider!!!");
            }

        }

    }

    /**
     * A new instance runs for each chain, so each attempt starts from an empty banners list.
     */
    private class GetHomeItem extends AsyncTask {
        // Banners parsed off the main thread; onPostExecute appends them to the adapter's list.
        ArrayList<Object> banners = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {

            try {
                HttpHandler sh = new HttpHandler();
                String url = Ad_Global.URI + "food/getbanner?Application_id=" + Ad_Global.Application_id;
                String jsonStr = sh.makeServiceCall(url);
                if (jsonStr != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        JSONArray response = jsonObject.getJSONArray("data");
                        if (response == null)
                            return 0;

                        for (int i = 0; i < response.length(); i++) {

                            JSONObject object = response.getJSONObject(i);
                            String tagid = object.getString("tag_id");
                            String imagename = object.getString("image_name");
                            String tagname = object.getString("tag_name");
                            Feed_Home_Data banner = new Feed_Home_Data(tagid, tagname, imagename);
                            banners.add(banner);


                        }
                        // Returns 1 only after every entry parses. A JSONException midway leaves
                        // some banners collected but returns 0, so none are appended.
                        return 1;
                    } catch (final JSONException e) {
                        Log.e("tag", "Json parsing error: " + e.getMessage());

                    }
                } else {
                    Log.e("TAG", "Couldn't get json from server.");

                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
            return 0;
        }

        protected void onPostExecute(Object result) {
            try {
                // Progress hides whatever the result.
                MainActivity.prog_item.setVisibility(View.GONE);
                if ((Integer) result == 1) {
                    // Banners go after the slider. With 5 banners, homeRows holds 6 items:
                    // position 0 is the slider and positions 1 to 5 are the banners.
                    homeRows.addAll(banners);
                    mAdapter.notifyDataSetChanged();
                    // Load is cleared only here, after both requests have succeeded.
                    Load = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
