package com.aldatia.vegrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import recipeserver.RecipeServer;

/**
 * Runs the app in Robolectric against the recipe server stand-in, started once and shared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static RecipeServer server;
    /** Set, background work waits for runHeld, which runs it on a thread of its own as a device does. */
    protected static boolean hold;
    private static final List<Runnable> held = new ArrayList<>();
    private static NetworkInfo network;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = RecipeServer.start(RecipeServer.DEFAULT_DATA);
        }
        Ad_Global.URI = server.uri();
        // FileProvider keeps its roots for the life of the process, but each test has its own storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // background work runs at once, its result on the next idle of the main looper
        hold = false;
        held.clear();
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                if (hold) {
                    held.add(command);
                } else {
                    command.run();
                }
            }
        });
    }

    protected static JSONObject defaultData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(RecipeServer.DEFAULT_DATA).toPath()), "UTF-8"));
    }

    /** Starts another recipe server on the given data and points the app at it. */
    protected static RecipeServer serve(JSONObject data) throws Exception {
        File file = File.createTempFile("recipes", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        RecipeServer other = RecipeServer.start(file.getPath());
        Ad_Global.URI = other.uri();
        return other;
    }

    protected static void runHeld() throws InterruptedException {
        while (!held.isEmpty()) {
            Thread worker = new Thread(held.remove(0));
            worker.start();
            worker.join();
        }
    }

    /** Takes the network away, or gives back the one taken. */
    protected static void online(boolean on) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    /** Gives the network back and taps the offline snackbar's retry; true if the list was told of a change. */
    protected static boolean retryTells(MainActivity main, RecyclerView list) {
        final boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        online(true);
        main.findViewById(R.id.snackbar_action).performClick();
        return told[0];
    }

    protected static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ActivityController<MainActivity> controller;

    protected static MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return shown();
    }

    /** The last main screen, made again as the system does on a configuration change. */
    protected static MainActivity recreateMain() {
        controller.recreate();
        return shown();
    }

    private static MainActivity shown() {
        // a device marks the shown window visible, and image drawables follow it; the host does not
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static Fragment screen(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected static void menu(MainActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    /** Lays the list out and returns the row at position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        int width = list.getWidth() > 0 ? list.getWidth() : 1080, height = list.getHeight() > 0 ? list.getHeight() : 1920;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The recipe names that the listing grid on screen shows. */
    protected static List<String> gridNames(MainActivity main) {
        idle();
        RecyclerView grid = main.findViewById(R.id.category_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(grid, i).findViewById(R.id.recipe_name)).getText().toString());
        }
        return shown;
    }

    /** Opens a tag's grid from Home by tapping its banner (row 1 is the first tag). */
    protected static void openTag(MainActivity main, int bannerRow) {
        row((RecyclerView) main.findViewById(R.id.home_list), bannerRow).findViewById(R.id.list_all_images_main).performClick();
        idle();
    }
}
