/*
 * Follows the launch path from the splash screen. On a new install the terms screen comes next,
 * and accepting it saves the choice and opens main. After that the splash goes straight to main,
 * which asks for permission to write to storage. The tests also check that backing out of the
 * splash stops its later start. They check that the daily ad count in AppPref is reset when the
 * stored date is not today.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.aldatia.vegrecipes.fragmentscreens.splash.Splash_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class StartTest extends AppTest {

    /**
     * Nothing is started during setup. After three seconds on the main looper the splash has
     * finished and started the next screen, whose intent is returned.
     */
    private Intent leaveSplash() {
        Splash_Activity splash = start(Splash_Activity.class, null);
        assertNull("waits for the ad or its timer", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newInstallShowsTermsThenMainOnceAccepted() {
        Intent next = leaveSplash();
        assertEquals(DisclosurActivity1.class.getName(), next.getComponent().getClassName());

        DisclosurActivity1 terms = start(DisclosurActivity1.class, next);
        terms.findViewById(R.id.accept).performClick();
        assertTrue(AppPref.IsTermsAccept(terms));
        assertTrue(terms.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());

        // A second pass through the splash now that the terms are accepted.
        Intent main = leaveSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("the first start asks to write the PDFs", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(start(MainActivity.class, main)).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        // Back is pressed and the activity is destroyed before its timer fires. Twenty seconds of
        // looper time then pass and no screen is started.
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void dailyAdCountResetsOnANewDay() {
        // A date long past and a count of 9 model an earlier day's ads. Leaving the splash runs
        // the date check, which sets the count to 0 and stores today as yyyy-MM-dd.
        AppPref.setStoreDate(RuntimeEnvironment.getApplication(), "2000-01-01");
        AppPref.setCount(RuntimeEnvironment.getApplication(), 9);
        leaveSplash();
        assertEquals(0, AppPref.getCount(RuntimeEnvironment.getApplication()));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), AppPref.getdate(RuntimeEnvironment.getApplication()));

        AppPref.setCount(RuntimeEnvironment.getApplication(), 4);
        // Calling storetime again on the same day leaves the count alone.
        Ad_Global.storetime(RuntimeEnvironment.getApplication());
        assertEquals("same day keeps the count", 4, AppPref.getCount(RuntimeEnvironment.getApplication()));
    }
}
