/*
 * Checks the home screen against the recipe server: the occasion slider, the tag rows, and the
 * snackbar shown when offline. It checks that the slider's page count follows the number of
 * occasions sent. It also checks that a tag, an occasion page and the more button each open a grid
 * of their recipes. The hold flag, with runHeld and idle, is used to check that list data reaches
 * an adapter only once the main looper runs. Any server started with other data is stopped in a
 * finally block.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatia.vegrecipes.fragmentscreens.griditem.Recipe_Category_Fragment;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

import recipeserver.RecipeServer;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheOccasionsAndTheTags() throws Exception {
        // Held work runs in two rounds with an idle between them. After the second round the
        // adapter still shows only the slider row, until the next idle.
        hold = true;
        MainActivity main = startMain();
        RecyclerView home = main.findViewById(R.id.home_list);
        runHeld();
        idle();
        runHeld();
        assertEquals("the tags wait for the main thread", 1, home.getAdapter().getItemCount());
        idle();
        // Row 0 is the slider and rows 1 to 4 are the tags in the order the server sends them,
        // with Soups first and Sweets last.
        assertEquals("slider row and 4 tags", 5, home.getAdapter().getItemCount());
        ViewPager slider = row(home, 0).findViewById(R.id.viewPager);
        // The default data sends five occasions, one page each.
        assertEquals(5, slider.getAdapter().getCount());
        assertEquals("Soups", ((TextView) row(home, 1).findViewById(R.id.recipe_heading_main)).getText().toString());
        assertEquals("Sweets", ((TextView) row(home, 4).findViewById(R.id.recipe_heading_main)).getText().toString());
        assertEquals(View.VISIBLE, MainActivity.searchBox.getVisibility());
        RelativeLayout banner = main.findViewById(R.id.adView);
        assertTrue("the ad stand-in's banner is in place", banner.getChildAt(0) instanceof AdView);
        assertEquals("and hidden once its load fails", View.GONE, banner.getVisibility());
    }

    @Test
    public void offlineHomeOffersRetry() {
        online(false);
        MainActivity main = startMain();
        // With no network the home list stays empty, and the snackbar shows the no-connection text
        // with a retry action.
        TextView message = main.findViewById(R.id.snackbar_text);
        assertEquals(main.getString(R.string.no_connection), message.getText().toString());
        assertEquals(main.getString(R.string.retry), ((TextView) main.findViewById(R.id.snackbar_action)).getText().toString());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.home_list)).getAdapter().getItemCount());
    }

    @Test
    public void theSliderShowsAsManyOccasionsAsTheServerSends() throws Exception {
        // Runs the same check with fewer (3) and more (6) occasions than the default five. The
        // index i % length repeats the default entries, so with 6 the sixth page is the first
        // occasion again.
        for (int count : new int[]{3, 6}) {
            JSONObject data = defaultData();
            JSONArray slider = data.getJSONArray("slider"), sent = new JSONArray();
            for (int i = 0; i < count; i++) {
                sent.put(slider.get(i % slider.length()));
            }
            // The second server is stopped in finally even when the assertion fails.
            RecipeServer other = serve(data.put("slider", sent));
            try {
                RecyclerView home = startMain().findViewById(R.id.home_list);
                assertEquals(count, ((ViewPager) row(home, 0).findViewById(R.id.viewPager)).getAdapter().getCount());
            } finally {
                other.stop();
            }
        }
    }

    @Test
    public void aTagAnOccasionAndTheRecommendedListTheirRecipes() {
        MainActivity main = startMain();
        // The tag at row 3 is Curries in the default data, and its grid lists the four curry
        // recipes in server order.
        openTag(main, 3);
        assertTrue(screen(main) instanceof Recipe_Category_Fragment);
        assertEquals("Curries", MainActivity.header_txt.getText().toString());
        assertEquals(Arrays.asList("Paneer Butter Masala", "Potato Curry", "Fish Curry", "Egg Curry"), gridNames(main));

        main.getSupportFragmentManager().popBackStackImmediate();
        idle();
        RecyclerView home = main.findViewById(R.id.home_list);
        ViewPager slider = row(home, 0).findViewById(R.id.viewPager);
        // Switching to page 1 without a smooth scroll lays out the pages next to it. The loop then
        // clicks the image of whichever laid-out page shows Christmas Feast, since child order
        // need not match page order.
        slider.setCurrentItem(1, false);
        idle();
        for (int i = 0; i < slider.getChildCount(); i++) {
            View page = slider.getChildAt(i);
            if (((TextView) page.findViewById(R.id.home_slider_text)).getText().toString().equals("Christmas Feast")) {
                page.findViewById(R.id.image).performClick();
            }
        }
        idle();
        assertEquals("Christmas Feast", MainActivity.header_txt.getText().toString());
        assertEquals(Arrays.asList("Chicken Clear Soup", "Fish Curry"), gridNames(main));

        main.getSupportFragmentManager().popBackStackImmediate();
        idle();
        // The more button on the slider row opens the recommended list.
        row((RecyclerView) main.findViewById(R.id.home_list), 0).findViewById(R.id.more_pager_down).performClick();
        idle();
        assertEquals(Arrays.asList("Tomato Soup", "Mango Salad", "Paneer Butter Masala", "Rice Kheer"), gridNames(main));
    }
}
