/*
 * Builds the shopping-list screen: onCreateView inflates the layout and sets MainActivity's static
 * toolbar, header text and search box, and onActivityCreated then wires a vertical RecyclerView to
 * an adapter backed by detail_Shop_List and fills that list from the database. Each saved recipe
 * adds one heading row followed by one row per ingredient, and the positions of the heading rows
 * go into the static checkshoppinglist. A banner ad is added unless the stored count has passed
 * the global limit. onCreateView must run first, because every later lookup goes through view.
 */
package com.aldatia.vegrecipes.fragmentscreens.shoppinglist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.AppPref;
import com.aldatia.vegrecipes.Contact;
import com.aldatia.vegrecipes.DatabaseHandler;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Shopping_List_Fragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Root view set in onCreateView; loadBannerAd and onActivityCreated find their widgets through
     * it, so it is null before onCreateView runs.
     */
    View view;
    TextView tv1,tv2;
    /**
     * Adapter positions of the recipe heading rows, replaced by a new list on each
     * loadshoppinglist call.
     */
    public static ArrayList<Integer> checkshoppinglist;
    DatabaseHandler db;
    RecyclerView recycler_shopping_list;

    Recycler_Adapter_Shopping_List aDapter;
    static RelativeLayout relativeLayout;
    /**
     * Rows shown by the adapter, headings and ingredients mixed in display order.
     */
    private ArrayList<Object> detail_Shop_List;
    public Shopping_List_Fragment() {
        // Required empty public constructor
    }
    AdView admob_banner_view;
    private void loadBannerAd() {
        // Ads stop only once the stored count is greater than Ad_Global.showcount; at exactly that
        // count a banner is still requested.
        if (AppPref.getCount(getActivity())>Ad_Global.showcount){
            return;
        }

        final RelativeLayout layout= view.findViewById(R.id.adView);

        // Hidden up front so the container takes no space until the listener reports a loaded or
        // opened ad; a failed load hides it again.
        layout.setVisibility(View.GONE);

        admob_banner_view=new AdView(getActivity());
        admob_banner_view.setAdSize(AdSize.SMART_BANNER);
        admob_banner_view.setAdUnitId(Ad_Global.AD_Banner);
        AdRequest adRequest=new AdRequest.Builder().build();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_shopping_list, container, false);
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.shopping_list_set_heading_title));
        MainActivity.searchBox.setVisibility(View.GONE);
        // Inflate the layout for this fragment
        return view;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any exception during setup is only printed, and the steps after the failing one do not
        // run.
        try
        {
            loadBannerAd();

            // Created before the adapter so the adapter and loadshoppinglist share the same list
            // instance.
            detail_Shop_List = new ArrayList<>();
            tv1= view.findViewById(R.id.tv1);
            tv2= view.findViewById(R.id.tv2);
            recycler_shopping_list= view.findViewById(R.id.recycler_shopping_list);
            relativeLayout= view.findViewById(R.id.relative_layout);
            ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            aDapter=new Recycler_Adapter_Shopping_List(detail_Shop_List,getActivity());
            // The handler must exist before loadshoppinglist, which reads recipes and ingredients
            // from it.
            db=new DatabaseHandler(getActivity());
            Log.e("aDapter",""+aDapter);
            recycler_shopping_list.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recycler_shopping_list.setLayoutManager(layoutManager);
            recycler_shopping_list.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
            recycler_shopping_list.setItemAnimator(new DefaultItemAnimator());
            recycler_shopping_list.setAdapter(aDapter);

            loadshoppinglist();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends rows for every saved recipe. i counts the rows added so far, so it is the position
     * of the next row: if the first recipe has two ingredients, its heading is recorded at 0, its
     * ingredients take 1 and 2, and the next heading is recorded at 3.
     */
    public void loadshoppinglist()
    {
        List<Contact> contacts = db.getAllrecipes();
        int i=0;
        checkshoppinglist=new ArrayList<>();
        for (Contact cn : contacts) {
            String ssName=cn.getName();
            String ssid=cn.getId();
            checkshoppinglist.add(i);
            detail_Shop_List.add(new Shopping_Heading_Text(ssid, ssName));
            i = i + 1;

            // Ingredients of this recipe
            List<Contact> ssdetail = db.getAllIngs(cn.getId());

            for (Contact dcn : ssdetail) {
                detail_Shop_List.add(new Shopping_Data_Feed(ssid, dcn.getIngrediant()));
                i=i+1;
            }

        }

// A heading is added for every recipe, so the two message views show only when the database
// returned no recipes.
if (detail_Shop_List.size()>0)
        {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        }
        else
        {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
        }
    }
}
