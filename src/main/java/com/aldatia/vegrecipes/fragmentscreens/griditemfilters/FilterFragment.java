/*
 * Shows a filter screen where two range seekbars pick a cooking-time range and a serving-count
 * range, and two radio groups pick a food category and a course type. Every choice is written into
 * public static strings, so it outlives this fragment and any other code can read it.
 * onActivityCreated first resets those strings, then loads the banner ad, finds the views and
 * attaches listeners. The search button turns the checked radio buttons into codes and swaps a
 * Recipe_Category_Fragment, given the index "Filter", into the main frame.
 */
package com.aldatia.vegrecipes.fragmentscreens.griditemfilters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.AppPref;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FilterFragment extends Fragment {

    View view;
    CrystalRangeSeekbar rangeSeekbar,rangeSeekbar1;
    TextView tvMin, tvMax,tvminperson,tvmaxperson;
    RadioButton veg,nonveg,egg,starter,maincourse,desserts;
    ImageView select_search;
    RadioGroup rgitemtype,rgcategory;
    /**
     * Shared filter state: null means no choice was made. The seekbar listeners and the search
     * click set these, and clear() resets them; being static, they stay in place after this
     * fragment is gone.
     */
    public static String min, max,minperson,maxperson,itemtype,check;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    AdView admob_banner_view;
    public FilterFragment() {

        // Required empty public constructor
    }
    /**
     * Does nothing when AppPref's count is above Ad_Global.showcount: with a count of 5 and a
     * showcount of 3 it returns at once. Otherwise it builds a smart banner inside the adView
     * container, requests an ad and lets the listener toggle the container's visibility.
     */
    private void loadBannerAd() {


        if(AppPref.getCount(getActivity())>Ad_Global.showcount){
            return;
        }
        // Needs the view field, which onCreateView sets, so this may only run after the layout is
        // inflated; onActivityCreated calls it.
        final RelativeLayout layout = view.findViewById(R.id.adView);
        // The container stays hidden until onAdLoaded or onAdOpened makes it visible, and
        // onAdFailedToLoad hides it again, so a failed request leaves no empty strip.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated root is kept because onActivityCreated and loadBannerAd look up every child
        // view from it.
        view =  inflater.inflate(R.layout.fragment_filter, container,false);
        // Uses MainActivity's static toolbar, header text and search box: it blanks the title,
        // shows the filter header and hides the search box while this screen is up.
        MainActivity.toolbar.setTitle("");
        MainActivity.header_txt.setText(getResources().getString(R.string.filter_header_toolbar_text));
        MainActivity.searchBox.setVisibility(View.GONE);
        return view;
    }
    /**
     * Resets all six filter values to null so that choices from an earlier visit do not carry
     * over. A seekbar that is never moved therefore leaves its pair null.
     */
    public static void clear(){
        minperson=null;
        maxperson=null;
        itemtype=null;
        check=null;
        min=null;
        max=null;


    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);


        // Any exception during setup is printed and the remaining steps are skipped, so listeners
        // below the failing line are never attached.
        try {

            // Must run before the listeners are set, because the statics would otherwise still
            // hold the previous filter until the user touches each control.
            clear();
            loadBannerAd();
            //used for time filter//

            rangeSeekbar =  view.findViewById(R.id.rangeSeekbar);
            rangeSeekbar1 =  view.findViewById(R.id.rangeSeekbar1);
            tvMin =  view.findViewById(R.id.textMin);
            tvMax =  view.findViewById(R.id.textMax);
            tvminperson=view.findViewById(R.id.minperson);
            tvmaxperson=view.findViewById(R.id.maxperson);
            select_search=view.findViewById(R.id.select_search);
            veg=view.findViewById(R.id.veg);
            nonveg=view.findViewById(R.id.non_veg);
            egg=view.findViewById(R.id.egg);

            desserts=view.findViewById(R.id.desserts);
            starter=view.findViewById(R.id.starter);
            maincourse=view.findViewById(R.id.main_course);
            // The host is cast to MainActivity to turn on the Up arrow; any other host throws here
            // and lands in the catch below.
            ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);


            rgcategory=view.findViewById(R.id.radiogroup_category);
            rgitemtype=view.findViewById(R.id.radiogroup_itemtype);




            // set listener
            rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    min = String.valueOf(minValue);
                    max = String.valueOf(maxValue);
                    tvMin.setText(min + " min");
                    tvMax.setText(max + " min");
                }
            });

            // set final value listener
            rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                @Override
                public void finalValue(Number minValue, Number maxValue) {
                    Log.d("CRS=>", minValue + " : " + maxValue);
                }
            });


            // The same pattern for the serving range: 2 and 6 give minperson "2", maxperson "6"
            // and labels "2 person" and "6 person".
            rangeSeekbar1.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                     minperson = String.valueOf(minValue);
                     maxperson = String.valueOf(maxValue);
                    tvminperson.setText(minperson + " person");
                    tvmaxperson.setText(maxperson + " person");
                }
            });

            // set final value listener
            rangeSeekbar1.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
                @Override
                public void finalValue(Number minValue, Number maxValue) {
                    Log.d("CRS=>", minValue + " : " + maxValue);
                }
            });



            select_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getCheckedRadioButtonId returns -1 when nothing in the group is checked;
                    // then no branch matches and check or itemtype keep their current value, null
                    // after clear().
                    int categoryId = rgcategory.getCheckedRadioButtonId();
                    int itemTypeId = rgitemtype.getCheckedRadioButtonId();
                    // The category maps to a code: veg is "1", non-veg "2" and egg "3".
                    if (categoryId == veg.getId())
                    {
                        check="1";
                        veg.isChecked();
                    }
                    else if (categoryId == nonveg.getId())
                    {
                        check="2";
                        nonveg.isChecked();
                    }
                    else if (categoryId== egg.getId())
                    {
                        check="3";
                        egg.isChecked();


                    }

                    // The course type maps the same way: starter "1", main course "2", desserts
                    // "3".
                    if(itemTypeId==starter.getId()){
                        itemtype="1";
                    }
                    else if(itemTypeId==maincourse.getId()){
                        itemtype="2";

                    }
                    else if(itemTypeId==desserts.getId()){
                        itemtype="3";

                    }



                    // The "index" argument tells the category screen it was opened from the
                    // filter.
                    Bundle args = new Bundle();
                    args.putString("index","Filter");


                    // The new fragment is also kept in MainActivity's static fragment field.
                    MainActivity.fragment = new  Recipe_Category_Fragment();
                    MainActivity.fragment.setArguments(args);

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replaces the contents of frame_container, tagged with the class name. Adding
                    // it to the back stack lets Back return to this filter screen.
                    transaction.replace(R.id.frame_container, MainActivity.fragment, MainActivity.fragment.getClass().getName());
                    transaction.addToBackStack(MainActivity.fragment.getClass().getName());
                    transaction.commit();




                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
