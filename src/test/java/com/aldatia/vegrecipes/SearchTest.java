/*
 * Types words into the search field inside the main activity's search box and fires the search
 * editor action. It then checks the header and the grid of matches. "curry" lists three curries,
 * "egg curry" narrows to one, and "pizza" gives an empty grid with the empty text tv1 shown.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;

public class SearchTest extends AppTest {

    private static void search(MainActivity main, String words) {
        // The field is taken as the box's first child, so this depends on the order of the box's
        // layout.
        EditText field = (EditText) MainActivity.searchBox.getChildAt(0);
        field.setText(words);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    @Test
    public void wordsTypedInTheSearchBoxListTheMatchingRecipes() {
        MainActivity main = startMain();
        search(main, "curry");
        assertEquals("curry", MainActivity.header_txt.getText().toString());
        assertEquals(Arrays.asList("Potato Curry", "Fish Curry", "Egg Curry"), gridNames(main));
        assertEquals("the filter is for tags only", View.GONE, main.findViewById(R.id.filter).getVisibility());

        search(main, "egg curry");
        assertEquals(Arrays.asList("Egg Curry"), gridNames(main));
        search(main, "pizza");
        assertTrue(gridNames(main).isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv1).getVisibility());
    }
}
