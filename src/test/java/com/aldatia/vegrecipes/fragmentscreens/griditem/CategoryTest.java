/*
 * Tests a tag's recipe grid in three parts. It checks that reaching the last row loads the next
 * page, including a retry after a load that failed offline. It checks the filter screen, whose
 * range bars are dragged with synthetic touches and whose choices end up as query parameters in
 * the grid's url. It checks the adapter's time text and the hiding of zero or empty calorie and
 * favourite counts.
 */
package com.aldatia.vegrecipes.fragmentscreens.griditem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.AppTest;
import com.aldatia.vegrecipes.MainActivity;
import com.aldatia.vegrecipes.R;
import com.aldatia.vegrecipes.fragmentscreens.griditemfilters.FilterFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import recipeserver.RecipeServer;

public class CategoryTest extends AppTest {

    @Test
    public void scrollingToTheEndOfAPageLoadsTheNext() throws Exception {
        // Builds 45 copies of the first default recipe, each with a new id from 1000 and the name
        // Soup i. The grid then holds a first page of 40 and a second page of 5.
        JSONObject data = defaultData();
        JSONArray recipes = new JSONArray();
        JSONObject template = data.getJSONArray("recipes").getJSONObject(0);
        for (int i = 0; i < 45; i++) {
            recipes.put(new JSONObject(template.toString()).put("item_id", "" + (1000 + i)).put("item_name", "Soup " + i));
        }
        RecipeServer big = serve(data.put("recipes", recipes));
        try {
            MainActivity main = startMain();
            openTag(main, 1);
            // Back from another screen rebuilds the grid's view; a recipe's detail is not opened here,
            // as Recipe_Detail_Fragment's static url would keep this server's address after it stops
            menu(main, R.id.menu_favourites);
            main.onBackPressed();
            idle();
            RecyclerView grid = main.findViewById(R.id.category_list);
            assertEquals("back to the grid keeps its one page", 40, grid.getAdapter().getItemCount());
            // Offline, reaching row 39, the last of the first page, starts the next page load,
            // which fails and shows the snackbar. Back online, the snackbar's retry action loads
            // that page again.
            online(false);
            row(grid, 39);
            idle();
            online(true);
            hold = true;
            main.findViewById(R.id.snackbar_action).performClick();
            // Half a second of looper time lets the retry start its load, which the hold flag
            // keeps back until runHeld.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            runHeld();
            assertEquals("the page waits for the main thread", 40, grid.getAdapter().getItemCount());
            idle();
            assertEquals("retry loads the page missed offline", 45, grid.getAdapter().getItemCount());
            // The last row is Soup 44, so the second page added ids 1040 to 1044 in order.
            assertEquals("Soup 44", ((TextView) row(grid, 44).findViewById(R.id.recipe_name)).getText().toString());
        } finally {
            big.stop();
        }
    }

    /**
     * Sends down, move and up events along the middle of the bar, 50 ms apart. The bar moves the
     * thumb nearer to fromX, so starting at the full width drags the max thumb to toX.
     */
    private static void drag(View bar, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void theFilterNarrowsATagsRecipes() {
        MainActivity main = startMain();
        openTag(main, 3);
        main.findViewById(R.id.filter).performClick();
        idle();
        assertEquals("Filter", MainActivity.header_txt.getText().toString());
        View time = main.findViewById(R.id.rangeSeekbar);
        View servings = main.findViewById(R.id.rangeSeekbar1);
        // Both max thumbs are dragged from the right end to a third of the width, which lowers
        // each maximum to about a third of its range.
        drag(time, time.getWidth(), time.getWidth() / 3f);
        drag(servings, servings.getWidth(), servings.getWidth() / 3f);
        assertEquals(FilterFragment.max + " min", ((TextView) main.findViewById(R.id.textMax)).getText().toString());
        // Choosing veg and main course appears as item_type=1 and meal_type=2 in the url below.
        main.findViewById(R.id.veg).performClick();
        main.findViewById(R.id.main_course).performClick();
        main.findViewById(R.id.select_search).performClick();
        idle();

        assertEquals(Collections.singletonList("Potato Curry"), gridNames(main));
        // The url is read from the grid fragment now in the frame, so it holds the query that was
        // sent. The minimum time of 0 and minimum serving of 1 stay at their lower ends.
        String url = ((Recipe_Category_Fragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container)).url;
        assertTrue(url, url.endsWith("food/getfood?Application_id=12&&tag_id=3&&item_type=1&&meal_type=2&&min_time=0&&max_time="
                + FilterFragment.max + "&&min_serving=1&&max_serving=" + FilterFragment.maxperson));
        // Bounds are checked rather than exact values, since the value a drag gives depends on the
        // bar's width and range.
        assertTrue(Integer.parseInt(FilterFragment.max) < 120 && Integer.parseInt(FilterFragment.maxperson) >= 3);
    }

    @Test
    public void theTimeTextReadsHoursAndMinutes() {
        MainActivity main = startMain();
        // The three items cover hours with minutes (135 gives 2hrs 15 min), whole hours (120) and
        // minutes only (45). The first item has a calorie value of 0 and an empty favourite count,
        // which hide those texts.
        Grid_Category_Item_Adapter adapter = new Grid_Category_Item_Adapter(main, Arrays.<Object>asList(
                new Feed_Category_Pro_Data("1", "a", "a.png", "135", "0", ""),
                new Feed_Category_Pro_Data("2", "b", "b.png", "120", "3", "90"),
                new Feed_Category_Pro_Data("3", "c", "c.png", "45", "3", "90")));
        // The trailing spaces are part of the expected texts, so 120 must give "2hrs" followed by
        // a space.
        String[] expected = {"2hrs 15 min", "2hrs ", "45min "};
        for (int i = 0; i < expected.length; i++) {
            // A new holder is made for each item with a plain FrameLayout as parent, so binding is
            // checked without a RecyclerView.
            Grid_Category_ViewHolder holder = (Grid_Category_ViewHolder) adapter.onCreateViewHolder(new FrameLayout(main), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(expected[i], holder.recipe_time.getText().toString());
            assertEquals("no calories and no favourites hide their texts", i == 0 ? View.INVISIBLE : View.VISIBLE, holder.calorie.getVisibility());
            assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, holder.fav_count.getVisibility());
        }
    }
}
