package com.aldatia.vegrecipes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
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
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    protected static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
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
