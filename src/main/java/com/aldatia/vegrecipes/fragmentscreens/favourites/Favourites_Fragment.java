/*
 * Shows the user's saved favourite recipes as a two-column grid. When the host activity is
 * created, the fragment finds its views and attaches an adapter that shares the pro_List list. If
 * the network is reported available, it reads every favourite row from DatabaseHandler, parses
 * each row's stored JSON into that list and refreshes the grid; otherwise it shows a retry
 * snackbar. It also changes shared MainActivity widgets (search box, toolbar title, header text)
 * and may add a banner ad. onCreateView must run before onActivityCreated, because the later steps
 * look up views in the inflated view.
 */
package com.aldatia.vegrecipes.fragmentscreens.favourites;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.aldatia.vegrecipes.Contact;
import com.aldatia.vegrecipes.DatabaseHandler;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.Validation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favourites_Fragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RelativeLayout relativeLayout;
    DatabaseHandler db;
    View view;
    AdView admob_banner_view;
    /**
     * Shared by reference with mAdapter, so entries that BindData appends appear once
     * notifyDataSetChanged is called; onDestroy empties it.
     */
    private ArrayList<Object> pro_List;
    private GridLayoutManager gridLayout;
    RecyclerView category_list;
    Favourites_Recycler_Adapter mAdapter;
    TextView tv1,tv2;

    /**
     * No banner is added once AppPref.getCount exceeds Ad_Global.showcount; a count equal to it
     * still gets one. Otherwise the container starts hidden and is shown only when the ad loads or
     * opens, and a failed load keeps it hidden.
     */
    private void loadBannerAd() {
        if(AppPref.getCount(getActivity())> Ad_Global.showcount){
            return;
        }
        final RelativeLayout layout = view.findViewById(R.id.adView);
        layout.setVisibility(View.GONE);
        admob_banner_view = new AdView(getActivity());
        admob_banner_view.setAdSize(AdSize.SMART_BANNER);
        admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        layout.addView(admob_banner_view);
        admob_banner_view.loadAd(adRequest);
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


    public Favourites_Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         view = inflater.inflate(R.layout.fragment_favourites, container, false);
        db=new DatabaseHandler(getActivity());
        Log.e("title","title");
        // searchBox is a static view on MainActivity, so hiding it here affects the activity's
        // shared layout, not just this fragment.
        MainActivity.searchBox.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception here, including a failed cast of the host to MainActivity, is only logged
        // and the remaining setup steps are skipped.
        try {
            pro_List = new ArrayList<>();
            loadBannerAd();
            tv1=view.findViewById(R.id.tv1);
            tv2=view.findViewById(R.id.tv2);
            category_list = view.findViewById(R.id.recycler_view_favourites);
            relativeLayout = view.findViewById(R.id.relative_layout);
            gridLayout = new GridLayoutManager(getActivity(), 2);
            category_list.setLayoutManager(gridLayout);
            // The adapter is attached while the list is still empty; data reaches it later through
            // the same list object.
            mAdapter = new Favourites_Recycler_Adapter(getActivity(), pro_List);
            category_list.setAdapter(mAdapter);
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (Validation.isNetworkAvailable(getContext())) {
                onLoadName();
            } else {
                CustomSnackBar();
            }
        } catch (Exception e) {
            Log.e("Favourites Fragment", "Problem in Adapter" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // mAdapter is only set once onActivityCreated reaches that step, hence the null check
        // before detaching it.
        if (mAdapter !=null)
            category_list.setAdapter(null);
        pro_List.clear();
        super.onDestroy();
    }

    /**
     * Each Contact row carries a JSON string in getResponse, which BindData parses and appends to
     * pro_List. The list is not cleared first, so each call adds to what is already there. When
     * nothing was added, tv1 and tv2 are shown as the empty state; otherwise they are hidden.
     */
    public void onLoadName() {
        MainActivity.toolbar.setTitle("");
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.header_txt.setText("Favorites");
        List<Contact> data=db.getAllFavItem();
        for (Contact cn : data) {
            BindData(cn.getResponse());
        }
        mAdapter.notifyDataSetChanged();
        if(pro_List.size()>0){
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        }else {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Expects an object with a "data" array whose elements each hold item_id, item_name,
     * making_time and image_name. For example
     * {"data":[{"item_id":"7","item_name":"Soup","making_time":"30","image_name":"soup.jpg"}]}
     * appends one entry with id 7, name Soup and image soup.jpg. A missing key throws
     * JSONException, which ends the loop, and entries added before it stay in the list. Null input
     * is only logged. The return value is always 0.
     */
    public int BindData(String jsonStr) {
        String itemid, image_name,item_name,making_time;
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray Data = jsonObj.getJSONArray("data");
                for (int i = 0; i < Data.length(); i++) {
                    JSONObject json_data = Data.getJSONObject(i);
                    itemid = json_data.getString("item_id");
                    item_name = json_data.getString("item_name");
                    making_time = json_data.getString("making_time");
                    image_name = json_data.getString("image_name");
                    // Argument order is id, name, image, matching the favourites
                    // Feed_Category_Pro_Data constructor.
                    Feed_Category_Pro_Data pro_data = new Feed_Category_Pro_Data(itemid,item_name,image_name);
                    pro_List.add(pro_data);
                }
            } catch (final JSONException e) {
                Log.e("tag", "Json parsing error: " + e.getMessage());
            }
        } else {
            Log.e("TAG", "Couldn't get json from server.");

        }
        return 0;
    }

    /**
     * Shows a snackbar that stays until it is dismissed or its action is used. RETRY checks the
     * network again and either loads the favourites or builds a fresh snackbar, so the prompt
     * keeps coming back until a connection is reported.
     */
    public void CustomSnackBar() {
        try {
            Snackbar snackbar = Snackbar.make(relativeLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Validation.isNetworkAvailable(getContext())) {
                                onLoadName();
                            } else {
                                CustomSnackBar();
                            }
                        }
                    });
            View sbView = snackbar.getView();
            sbView.setBackgroundColor(getResources().getColor(R.color.snackbar_background_color));
            Button button = sbView.findViewById(R.id.snackbar_action);
            button.setTextColor(getResources().getColor(R.color.snackbar_button_color));
            // Fonts are read from the app's assets on each call; if an asset or a looked-up view
            // is missing, the empty catch below drops the whole snackbar without any log.
            Typeface custom_font_button = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
            button.setTypeface(custom_font_button);
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.snackbar_text_color));
            Typeface custom_font_text = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            textView.setTypeface(custom_font_text);
            snackbar.show();
        } catch (Exception e) {
        }
    }
}
