/*
 * Tests the smart recipes finder, a grid of ingredient tiles under section headings. Picked tiles
 * are kept in the adapter's static smartid list, and a search button shows once something is
 * picked. Searching joins the picks with commas into MainActivity.smart and shows the recipes that
 * match them.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aldatia.vegrecipes.fragmentscreens.smartrecipes.Smart_Recipes_Finder_Adapter;

import org.junit.Test;

import java.util.Arrays;

public class SmartFinderTest extends AppTest {

    private static RecyclerView openFinder(MainActivity main) {
        menu(main, R.id.menu_smart_finder);
        assertEquals("Smart Recipes Finder", MainActivity.header_txt.getText().toString());
        return main.findViewById(R.id.recycler_view);
    }

    private static void pick(RecyclerView tiles, int position) {
        row(tiles, position).findViewById(R.id.card_view).performClick();
        idle();
    }

    @Test
    public void pickedTilesLeadToTheirRecipes() throws Exception {
        MainActivity main = startMain();
        // Set only after main has started, so the home screen's own loading is not held back. It
        // is cleared before idle.
        hold = true;
        RecyclerView tiles = openFinder(main);
        runHeld();
        assertEquals("the tiles wait for the main thread", 0, tiles.getAdapter().getItemCount());
        hold = false;
        idle();
        assertEquals("5 headings and 15 tiles", 20, tiles.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.search).getVisibility());
        // Position 1 is the first tile after heading 0, and position 10 the first after heading 9.
        // Here they are Tomato and Mango, which gives "Tomato,Mango" in pick order.
        pick(tiles, 1);
        pick(tiles, 10);
        assertEquals(View.VISIBLE, main.findViewById(R.id.search).getVisibility());
        main.findViewById(R.id.search).performClick();
        idle();
        assertEquals("Tomato,Mango", MainActivity.smart);
        assertEquals(Arrays.asList("Tomato Soup", "Mango Salad", "Fruit Salad", "Paneer Butter Masala", "Egg Curry"), gridNames(main));
    }

    @Test
    public void sectionsSitAtTheirPositionsAndPicksToggleUpToFive() {
        MainActivity main = startMain();
        RecyclerView tiles = openFinder(main);
        RecyclerView.Adapter adapter = tiles.getAdapter();
        // Headings are view type 1 and tiles are type 0. With 20 items and headings at 0, 5, 9, 13
        // and 16, the sections hold 4, 3, 3, 2 and 3 tiles.
        for (int heading : new int[]{0, 5, 9, 13, 16}) {
            assertEquals("heading at " + heading, 1, adapter.getItemViewType(heading));
        }
        assertEquals(0, adapter.getItemViewType(17));
        pick(tiles, 1);
        pick(tiles, 1);
        assertTrue("a second tap takes the pick back", Smart_Recipes_Finder_Adapter.smartid.isEmpty());
        // Six taps across the first two sections. The first five picks are kept in tap order, and
        // the sixth, at position 7, is ignored.
        for (int position : new int[]{1, 2, 3, 4, 6, 7}) {
            pick(tiles, position);
        }
        assertEquals("a sixth pick is refused", Arrays.asList("Tomato", "Potato", "Onion", "Spinach", "Chicken"),
                Smart_Recipes_Finder_Adapter.smartid);
        openFinder(main);
        assertTrue("the finder opens again with no picks", Smart_Recipes_Finder_Adapter.smartid.isEmpty());
    }
}
