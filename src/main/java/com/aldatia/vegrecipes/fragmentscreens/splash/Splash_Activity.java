/*
 * Shows the splash layout full screen, then opens MainActivity, or DisclosurActivity1 if the terms
 * aren't accepted yet. When AppPref's count is above Ad_Global.showcount it just waits 3000 ms.
 * Otherwise it requests an interstitial and arms a 15000 ms fallback timer. Ad_Show is a one-shot
 * gate shared by the timers and the ad listener: whichever first finds it true and clears it
 * decides the path. For example, if an ad loads at 4 s, it clears the gate and shows. The 15 s
 * timer then does nothing, and closing the ad navigates.
 */
package com.aldatia.vegrecipes.fragmentscreens.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.aldatia.vegrecipes.Ad_Global;
import com.aldatia.vegrecipes.AppPref;
import com.aldatia.vegrecipes.DisclosurActivity1;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash_Activity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    /**
     * Gate for leaving the splash: true while no path has claimed the screen. GoToMainScreen and a
     * shown ad both clear it.
     */
    boolean Ad_Show = true;
    /**
     * Delay in ms for the no-ad path, and for the extra wait after a failed ad load.
     */
    private int TIME_OUT = 3000;
    public static boolean isSplash;
    Boolean full_Ad=false;
    InterstitialAd interstitial;
    Context context;
    private Boolean isLoaded = true;

    protected void onCreate(Bundle savedInstanceState) {
        isSplash = true;
        // The title feature and fullscreen flags are set before setContentView, as
        // requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;

        Ad_Global.storetime(this);
        if (AppPref.getCount(this)>Ad_Global.showcount) {
            new Handler().postDelayed(new MainScreenTimer(), TIME_OUT);

        } else {
            new Handler().postDelayed(new MainScreenTimer(), 15000);
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(Ad_Global.AD_Full);
            interstitialAd.loadAd(adRequest);

            Ad_Show = true;
            interstitialAd.setAdListener(new InterstitialListener());
        }
    }

    class MainScreenTimer implements Runnable {
        public void run() {
            if (Ad_Show)
                GoToMainScreen();
        }
    }

    private void GoToMainScreen() {
        Ad_Show = false;

        // Terms acceptance picks the target. finish() removes the splash, so back doesn't return
        // to it.
        if (AppPref.IsTermsAccept(context)) {
            startActivity(new Intent(Splash_Activity.this, MainActivity.class));
        } else {
            startActivity(new Intent(Splash_Activity.this, DisclosurActivity1.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash closes the gate, so a timer still pending opens nothing.
        Ad_Show = false;
        super.onDestroy();
    }

    class InterstitialListener extends AdListener {
        public void onAdLoaded() {
            if (interstitialAd.isLoaded()) {
            if (Ad_Show) {
                Ad_Show = false;
                // The shown-ad count goes up before show(). Once it passes showcount, later
                // launches take the 3000 ms path with no ad.
                AppPref.setCount(Splash_Activity.this,AppPref.getCount(Splash_Activity.this)+1);
                interstitialAd.show();
            }}
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // A failure doesn't navigate at once; it waits another 3000 ms. Both this timer and
            // the 15000 ms timer check the gate, so whichever runs first navigates.
            new Handler().postDelayed(new AdFailureTimer(), TIME_OUT);

        }

        @Override
        public void onAdClosed() {
           // Once onAdLoaded has cleared the gate, closing the ad is the way out, since both
           // timers then do nothing.
           GoToMainScreen();
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        class AdFailureTimer implements Runnable {
            public void run() {
                if (Ad_Show)
                    GoToMainScreen();
            }
        }
    }


}
