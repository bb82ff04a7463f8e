/*
 * Each time this receiver gets a broadcast, it posts a "Today's Special" notification that opens
 * MainActivity when tapped. Before that it clears Splash_Activity's static isSplash flag. On
 * Android O and later it first registers a low-importance channel and builds the notification
 * against it. Older versions get a builder with high priority and default vibration instead. The
 * notification id rotates through the static MID, so up to ten notifications can be shown at once
 * before an id is reused and its notification replaced.
 */
package com.aldatia.vegrecipes.StaticNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.splash.Splash_Activity;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Rebuilt on every onReceive; it only carries the builder from the branch chosen to the notify
     * call at the end.
     */
    Notification.Builder mNotifyBuilder;
    /**
     * Static and reassigned to the same text on each broadcast before it is used as the content
     * text.
     */
    static String notifyMsg = "";
    /**
     * Static, so the rotation carries over between broadcasts in the same process; because it
     * starts at 1, the first notification posted uses id 2.
     */
    public static int MID = 1;
    public static final String NOTIFICATION_CHANNEL_ID = "com.aldatia.vegrecipes";




    @Override
    public void onReceive(Context context, Intent intent) {


        Splash_Activity.isSplash = false;

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);



        Intent inbox = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed and that instance is brought forward rather than stacked again.
        inbox.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, which is updated in place rather than duplicated.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                inbox, PendingIntent.FLAG_UPDATE_CURRENT);

        notifyMsg = "Today's Special - Veg Recipes";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel id that already exists with the same values does nothing, so
            // calling this on every broadcast is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "MorningNotification", NotificationManager.IMPORTANCE_LOW);

            // Configure the notification channel.
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(notificationChannel);
            mNotifyBuilder = new Notification.Builder(context,NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.veg_recipes_icon)
                    .setContentTitle("Tasty Veg Recipes")
                    .setContentText(notifyMsg).setAutoCancel(true)
                    .setContentIntent(contentIntent).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }else {
            // Without channels, priority and defaults are set on the notification itself; on O and
            // later the channel's importance governs instead.
            mNotifyBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.veg_recipes_icon)
                    .setContentTitle("Tasty Veg Recipes")
                    .setContentText(notifyMsg).setPriority( Notification.PRIORITY_HIGH).setDefaults(Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(true).setContentIntent(contentIntent).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }

        // Cycle the notification id between 0 and 9
        if (MID < 9) {
            MID++;
        } else {
            MID = 0;
        }

        // Posting with an id that is still showing replaces that notification rather than adding
        // another.
        mNotificationManager.notify(MID, mNotifyBuilder.build());
    }
}
