/*
 * Each screen's activity class is taken from the intent the previous screen started. The walk
 * therefore ends at the first screen that starts nothing within its twenty seconds. The show and
 * printTexts methods only read the view tree and write to the console and to files.
 */
package com.aldatia.vegrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatia.vegrecipes.fragmentscreens.splash.Splash_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import recipeserver.RecipeServer;

/**
 * The start (README): runs the app from its launcher in Robolectric against the recipe server
 * stand-in, lets the splash timers run, starts each activity the app asks for, and prints each
 * screen's texts and saves its picture under target/screens/. It clicks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        RecipeServer server = RecipeServer.start(RecipeServer.DEFAULT_DATA);
        // Sets the app's base URI before any activity is built, so requests made during setup
        // already go to this server.
        Ad_Global.URI = server.uri();
        Activity current = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        for (int screen = 1; current != null; screen++) {
            // One second lets the screen load and lay out before it is drawn. The twenty seconds
            // after it let the splash timers and other delays start the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(current, screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            Intent next = shadowOf(current).getNextStartedActivity();
            // The next class is loaded by name from the intent's component and built with that
            // same intent, so its extras reach it.
            current = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so setup must have given the view a
        // size: createBitmap throws on a width or height of zero. Native graphics mode makes the
        // draw produce real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Files are named by screen number and class, for example 1-Splash_Activity.png, so each
        // run overwrites the files of the last one.
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with everything below them, so only text
        // on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
