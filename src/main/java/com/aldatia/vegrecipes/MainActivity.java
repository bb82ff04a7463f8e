/*
 * Runs the single activity that swaps screens in frame_container and connects the toolbar menu and
 * the search box to those swaps. It also loads an interstitial ad and arms a daily alarm that is
 * set only once. Menu and search screens go through showScreen, which records each one in the
 * static fragment field and on the back stack. Home is added once with no back-stack entry, so
 * popping everything returns to it. Ad_Counter is static but uses the interstitial and application
 * context set up here, so onCreate must have run before it is called.
 */
package com.aldatia.vegrecipes;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldatia.vegrecipes.StaticNotification.MyReceiver;
import com.aldatia.vegrecipes.fragmentscreens.MoreApps.More_Apps;
import com.aldatia.vegrecipes.fragmentscreens.downloaded.Downloaded_PDF_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.favourites.Favourites_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.griditemfilters.FilterFragment;
import com.aldatia.vegrecipes.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.shoppinglist.Shopping_List_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.smartrecipes.Smart_Recipes_Finder_Fragment;
import com.aldatia.vegrecipes.homefragment.home.HomeFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quinny898.library.persistentsearch.SearchBox;

/**
 * Hosts every screen in frame_container. The fragments reach the toolbar, the search box and the
 * current listing selection through the static fields below.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These static view references are replaced on every onCreate, so after a recreation they
     * point at the new activity's views.
     */
    public static Toolbar toolbar;
    public static TextView header_txt;
    public static ProgressBar prog_item;
    public static SearchBox searchBox;
    /**
     * Set only in onCreate and showScreen.
     */
    public static Fragment fragment;
    /**
     * Listing selections read by Recipe_Category_Fragment; clear() resets them before a new one is set.
     */
    public static String tagid, occid, recommended, smart, searchvoice;
    public static String itemid, itemname;

    /**
     * Every this many recipe taps, the interstitial is shown if one has loaded.
     */
    static final int TAPS_PER_AD = 3;
    /**
     * Lives for the whole process and is only ever incremented, so the ad cadence carries across
     * recreated activities.
     */
    static int taps = 0;
    /**
     * Stays null, or keeps the ad from an earlier start, when the count was already past
     * Ad_Global.showcount; Ad_Counter checks for null before using it.
     */
    static InterstitialAd interstitialAd;
    /**
     * Holds the application context, not the activity, for the static Ad_Counter's reads and
     * writes of the ad count.
     */
    static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appContext = getApplicationContext();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header_txt = findViewById(R.id.header_txt);
        prog_item = findViewById(R.id.prog_item);
        searchBox = findViewById(R.id.searchBox);
        searchBox.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void onSearch(String words) {
                // clear runs before searchvoice is set; otherwise earlier tagid, occid or filter
                // choices would stay set alongside the search.
                clear();
                searchvoice = words;
                Bundle args = new Bundle();
                args.putString("index", words);
                Fragment results = new Recipe_Category_Fragment();
                results.setArguments(args);
                showScreen(results);
            }
        });

        loadInterstitial();
        scheduleDailyNotification();
        // The PDF download and share write to external storage
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Recipe_Detail_Fragment.R_PERM);
        }

        // On recreation the fragment manager restores the shown fragments itself, so adding Home
        // again would stack a second copy.
        if (savedInstanceState == null) {
            fragment = new HomeFragment();
            // replace without addToBackStack makes Home the base: popping the whole stack ends on
            // it, and Back from Home leaves the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, fragment, HomeFragment.class.getName()).commit();
        }
    }

    /**
     * Resets every listing selection, FilterFragment's choices included.
     */
    public static void clear() {
        tagid = null;
        occid = null;
        recommended = null;
        smart = null;
        searchvoice = null;
        FilterFragment.clear();
    }

    /**
     * Counts a tap on a recipe; every TAPS_PER_AD taps shows the interstitial if it has loaded and
     * the day's count has not passed Ad_Global.showcount, counting it as the splash does.
     */
    public static void Ad_Counter() {
        // With TAPS_PER_AD at 3, taps 3, 6, 9 and so on may show an ad. Because the check is <=, a
        // stored count equal to showcount still allows one more ad, which leaves the count at
        // showcount + 1.
        taps++;
        if (taps % TAPS_PER_AD == 0 && interstitialAd != null && interstitialAd.isLoaded()
                && AppPref.getCount(appContext) <= Ad_Global.showcount) {
            AppPref.setCount(appContext, AppPref.getCount(appContext) + 1);
            interstitialAd.show();
            // Loading again right after show prepares an ad for the next multiple of TAPS_PER_AD;
            // until it loads, isLoaded is false and those taps show nothing.
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadInterstitial() {
        // Past the day's count no ad is requested at all.
        if (AppPref.getCount(this) > Ad_Global.showcount) {
            return;
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(Ad_Global.AD_Full);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets MyReceiver to post the daily notification, unless its alarm is already set: a later
     * start leaves the alarm where it is.
     */
    private void scheduleDailyNotification() {
        Intent receiver = new Intent(this, MyReceiver.class);
        // FLAG_NO_CREATE returns the existing matching PendingIntent (same receiver, request code
        // 0) or null, so non-null means the alarm from an earlier start is still registered.
        if (PendingIntent.getBroadcast(this, 0, receiver, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent daily = PendingIntent.getBroadcast(this, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first alarm fires one day after this call and then about daily; inexact lets the
        // system batch it, and RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, daily);
    }

    /**
     * Each screen gets a back-stack entry named by its class, so Back returns to the previous
     * screen and menu_home can pop them all.
     */
    private void showScreen(Fragment screen) {
        fragment = screen;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, screen, screen.getClass().getName())
                .addToBackStack(screen.getClass().getName()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.screens, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow pops only the top screen.
                getSupportFragmentManager().popBackStack();
                return true;
            case R.id.menu_home:
                // A null name with INCLUSIVE pops every entry, which ends on Home because Home was
                // never put on the back stack.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return true;
            case R.id.menu_smart_finder:
                showScreen(new Smart_Recipes_Finder_Fragment());
                return true;
            case R.id.menu_shopping_list:
                showScreen(new Shopping_List_Fragment());
                return true;
            case R.id.menu_favourites:
                showScreen(new Favourites_Fragment());
                return true;
            case R.id.menu_downloads:
                showScreen(new Downloaded_PDF_Fragment());
                return true;
            case R.id.menu_more_apps:
                showScreen(new More_Apps());
                return true;
            case R.id.menu_share_app:
                // Share and privacy are separate activities, so they touch neither the back stack
                // nor the fragment field.
                startActivity(new Intent(this, Share_App.class));
                return true;
            case R.id.menu_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
