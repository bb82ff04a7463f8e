/*
 * An activity that plays one recipe's YouTube video. The player is initialized with
 * Config.YOUTUBE_API_KEY and, on success, cues Recipe_Detail_Fragment.Videourl, while the title
 * shows MainActivity.itemname. A recoverable player error shows the service's dialog, and
 * onActivityResult retries initialization. Alongside this, an interstitial is requested while
 * AppPref's count is not above Ad_Global.showcount. On back press the ad is shown if already
 * loaded; closing it, or finding none, triggers another load.
 */
package com.aldatia.vegrecipes.fragmentscreens.videoviewplayer;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.AppPref;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the selected recipe's YouTube video.
 */
public class VideoViewFragment extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    FragmentManager fragmentManager;
    ImageView back_to_details;
    TextView video_text;

    /**
     * Youtube Player View
     */

    private YouTubePlayerView youTubeView;
  AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;

    /**
     * Creates Youtube Player Views
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // All view setup sits in one try, so an exception at any step is only printed and the
        // remaining steps are skipped.
        try {

            setContentView(R.layout.fragment_video_view);
        /*
         * Load Interstitial Ad
         */
            LoadAd();

        /*
         * Youtube Player
         */
            youTubeView = findViewById(R.id.youtube_view);
            // The result arrives in onInitializationSuccess or onInitializationFailure, since this
            // activity is the listener.
            youTubeView.initialize(Config.YOUTUBE_API_KEY, this);

            back_to_details = findViewById(R.id.back_to_details);
            video_text = findViewById(R.id.video_txt);

            back_to_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow reuses the hardware back path, interstitial check included.
                    onBackPressed();
                }
            });

            video_text.setText(MainActivity.itemname);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Initialize YouTube Player View
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        /*
         * Play Video that is passed
         */
        if (!wasRestored) {
            // cueVideo loads the video without starting playback. A restored player keeps its own
            // state, so cueing is skipped then.
            player.cueVideo(Recipe_Detail_Fragment.Videourl);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            // onActivityResult retries initialization after the recovery dialog.
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // The message is fixed text; errorReason's details aren't shown.
            String errorMessage = String.format("Player State Error").toString();
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    private static final int RECOVERY_REQUEST = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. resultCode isn't checked, so initialization is retried
        // whatever the user chose in the dialog.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(Config.YOUTUBE_API_KEY, this);

        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation runs first through super; the ad check follows it.
        super.onBackPressed();
        BackPressedAd();
    }
    /**
     * Only closing the ad acts: it calls BackScreen, which requests a fresh interstitial. The load
     * and failure callbacks do nothing.
     */
    private class VideoAdListener extends AdListener {

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            BackScreen();
        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(int i) {

        }

    }
    private void LoadAd() {
        try {
            // Past the showcount limit no ad object is made, so on a first call admob_interstitial
            // stays null and BackPressedAd treats that as no ad.
            if (AppPref.getCount(this) > Ad_Global.showcount) {
                return ;
            }
            // Each call replaces the previous InterstitialAd reference, so an earlier request that
            // hasn't loaded is no longer the one checked on back.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(Ad_Global.AD_Full);
            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);
            admob_interstitial.setAdListener(new VideoAdListener());
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only requests another ad; it does no navigation of its own.
     */
    private void BackScreen() {
LoadAd();
    }
    private void BackPressedAd() {
        // Three cases: no ad object, a loaded ad (count up, then show), or an ad still loading.
        // The first and last both fall through to BackScreen.
        if (admob_interstitial == null) {
            BackScreen();
        } else if (admob_interstitial.isLoaded()) {

            // The count is shared with the splash and home screens through AppPref, so each shown
            // ad brings all of them closer to stopping ad requests.
            AppPref.setCount(this, AppPref.getCount(this) + 1);
            admob_interstitial.show();
        } else {
            BackScreen();
        }
    }
}
