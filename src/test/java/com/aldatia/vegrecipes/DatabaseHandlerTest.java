/*
 * Exercises DatabaseHandler directly with a Robolectric application context. One test covers
 * shopping-list rows grouped by recipe id, the other favourites keyed by item id. Both tests
 * expect the database to start empty.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void shoppingRowsGroupByRecipeAndDeleteByExactTextOrWholeRecipe() {
        // Recipe 1 gets Salt and Oil and recipe 2 gets Salt, so getAllrecipes should collapse
        // these to two entries, with Curry first as the latest added.
        db.addIng(new Contact("1", "Soup", "Salt"));
        db.addIng(new Contact("1", "Soup", "Oil"));
        db.addIng(new Contact("2", "Curry", "Salt"));
        List<Contact> recipes = db.getAllrecipes();
        assertEquals("one entry a recipe, newest first", 2, recipes.size());
        assertEquals("Curry", recipes.get(0).getName());
        assertEquals(2, db.getAllIngs("1").size());

        // Lower-case "salt" removes nothing, so matching is case-sensitive; "Salt" then removes
        // only recipe 1's row.
        db.deleteIngrediant("1", "salt");
        assertEquals("text must match exactly", 2, db.getAllIngs("1").size());
        db.deleteIngrediant("1", "Salt");
        assertEquals("Oil", db.getAllIngs("1").get(0).getIngrediant());
        assertEquals("the other recipe keeps its Salt", 1, db.getAllIngs("2").size());

        db.deleteItem("1");
        assertEquals(1, db.getAllrecipes().size());
        // getAllIngs(null) is expected to give an empty list rather than throw.
        assertEquals(0, db.getAllIngs(null).size());
    }

    @Test
    public void aRepeatedFavouriteIsIgnoredAndRemovalDropsIt() {
        // The second add with id 7 is dropped, so the first response stays; id 9 is stored with a
        // null response and comes back as null.
        db.addFav(new Contact(7, "url", "{\"first\":1}"));
        db.addFav(new Contact(7, "url", "{\"second\":2}"));
        db.addFav(new Contact(9, "url", null));
        List<Contact> favourites = db.getAllFavItem();
        assertEquals(2, favourites.size());
        assertEquals("newest id first", 9, favourites.get(0).getItemid());
        assertNull(favourites.get(0).getResponse());
        assertEquals("{\"first\":1}", favourites.get(1).getResponse());

        db.deleteFavItemId(7);
        assertEquals(1, db.getAllFavItemId().size());
    }
}
