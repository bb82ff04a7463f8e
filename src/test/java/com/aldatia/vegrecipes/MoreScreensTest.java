/*
 * Covers the menu screens outside the recipe lists: the more-apps grid with its spacing and store
 * link, sharing, the privacy policy, and the daily notification alarm. Each test starts the main
 * activity. It then follows, through Robolectric shadows, the intents the app starts or the alarm
 * it schedules. Where needed, it builds the next activity from the intent that was started.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.aldatia.vegrecipes.StaticNotification.MyReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

public class MoreScreensTest extends AppTest {

    @Test
    public void moreAppsListsTheAppsEvenlySpacedAndOpensTheirStoreLinks() throws Exception {
        hold = true;
        MainActivity main = startMain();
        menu(main, R.id.menu_more_apps);
        RecyclerView apps = main.findViewById(R.id.home_list);
        runHeld();
        assertEquals("the apps wait for the main thread", 0, apps.getAdapter().getItemCount());
        idle();
        assertEquals(3, apps.getAdapter().getItemCount());
        assertEquals("Cake Book", ((TextView) row(apps, 1).findViewById(R.id.recipe_heading_main)).getText().toString());

        // The gap is 10 dp in pixels. At density 1 the spacing is 10, so the left cell gets 10 on
        // its left and 5 on its right, and the right cell 5 and 10. Each column edge and the
        // middle gap then come to 10 pixels.
        int spacing = Math.round(10 * main.getResources().getDisplayMetrics().density);
        RecyclerView.ItemDecoration gaps = apps.getItemDecorationAt(0);
        Rect left = new Rect(), right = new Rect(), below = new Rect();
        // Offsets are asked of the decoration directly. Positions 0 and 1 form the first row of
        // the two columns, and 2 starts the second row.
        gaps.getItemOffsets(left, row(apps, 0), apps, null);
        gaps.getItemOffsets(right, row(apps, 1), apps, null);
        gaps.getItemOffsets(below, row(apps, 2), apps, null);
        assertEquals(new Rect(spacing, spacing, spacing / 2, spacing), left);
        assertEquals(new Rect(spacing / 2, spacing, spacing, spacing), right);
        assertEquals("only the first row has a top gap", 0, below.top);

        // Clicking the second app's image opens its store page through a market URI built from its
        // package id.
        row(apps, 1).findViewById(R.id.list_all_images_main).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.cakes", store.getDataString());
    }

    @Test
    public void shareAppOffersTheShareTextAndPrivacyPolicyLoadsItsPage() {
        MainActivity main = startMain();
        menu(main, R.id.menu_share_app);
        // The menu only starts Share_App. The test builds that activity from the started intent,
        // and Share_App in turn starts the chooser.
        Share_App share = start(Share_App.class, shadowOf(main).getNextStartedActivity());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.aldatia.vegrecipes"));
        // Back on the share screen starts MainActivity, as the next started intent shows.
        share.onBackPressed();
        assertEquals("back returns to the main screen", MainActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());

        menu(main, R.id.menu_privacy_policy);
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class, shadowOf(main).getNextStartedActivity());
        WebView page = privacy.findViewById(R.id.privacy_web_view);
        // Only the page's path is checked, not its host.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/privacy_policy/index.html"));
    }

    @Test
    public void theDailyAlarmPostsTodaysSpecialOpeningMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Starting main schedules a repeating alarm with a one-day interval. Its operation
        // broadcasts to MyReceiver.
        startMain();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm daily = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        Intent broadcast = shadowOf(daily.operation).getSavedIntent();
        assertEquals(MyReceiver.class.getName(), broadcast.getComponent().getClassName());
        // A minute passes before the second start. A scheduler that set the trigger from the
        // current time would move it, so equal trigger times show the alarm already set is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        startMain();
        assertEquals("a later start leaves the alarm where it is", daily.getTriggerAtMs(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Sending the alarm's pending intent delivers the broadcast. The receiver then posts the
        // notification checked below, whose tap intent opens MainActivity.
        daily.operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification special = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Today's Special - Veg Recipes", special.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(special.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
