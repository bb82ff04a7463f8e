/*
 * Drives the recipe detail screen end to end in Robolectric through AppTest's helpers. Each test
 * opens the same recipe from Home and checks one part of what the detail screen shows or does. The
 * parts are the heading, time and tabs with the daily ad cap, and adding and removing a favourite
 * while offline. The rest are moving ingredients into the shopping list and deleting them behind a
 * confirm dialog, writing and sharing the PDF, surviving recreation, and handing the video on.
 * Expected texts come from the data the recipe server is started with.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldatia.vegrecipes.fragmentscreens.favourites.Favourites_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.recipedetailslist.Recipe_Detail_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.shoppinglist.Shopping_List_Fragment;
import com.aldatia.vegrecipes.fragmentscreens.videoviewplayer.VideoViewFragment;
import com.google.android.gms.ads.InterstitialAd;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public class DetailTest extends AppTest {

    /** Home, the Curries banner, then the grid's first recipe: Paneer Butter Masala (135 minutes). */
    private static MainActivity openPaneer() {
        MainActivity main = startMain();
        // Row 3 of the Home list is the third tag's banner.
        openTag(main, 3);
        row((RecyclerView) main.findViewById(R.id.category_list), 0).findViewById(R.id.select_item).performClick();
        idle();
        // Fails early if the tap led elsewhere, so later lookups do not read views of another
        // screen.
        assertTrue(screen(main) instanceof Recipe_Detail_Fragment);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** An interstitial that has loaded, as the ads stand-in's never does. */
    @Implements(InterstitialAd.class)
    public static class LoadedInterstitial {
        @Implementation
        public boolean isLoaded() {
            return true;
        }
    }

    @Test
    @Config(shadows = LoadedInterstitial.class)
    public void detailShowsTheRecipeAndItsThreeTabs() {
        MainActivity main = openPaneer();
        assertEquals("Paneer Butter Masala", text(main, R.id.recipe_heading));
        // 135 minutes is shown as whole hours plus the remainder: 135 = 2 × 60 + 15, giving "2hrs
        // 15 min".
        assertEquals("2hrs 15 min", text(main, R.id.time_text));
        assertEquals("45", text(main, R.id.fav_text));
        TabLayout tabs = main.findViewById(R.id.detail_tabs);
        assertEquals(3, tabs.getTabCount());
        // The tab's title sits in its custom view's TextView, so it is read from there.
        assertEquals("How to prepare", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recycler_ingridients)).getAdapter().getItemCount());
        RecyclerView steps = main.findViewById(R.id.recycler_prepare);
        assertEquals("Add butter and cream.", ((TextView) row(steps, 1).findViewById(R.id.recipe_detail_text)).getText().toString());
        // Row 1 is the second step, and its circle shows the one-based number 2.
        assertEquals("2", ((TextView) row(steps, 1).findViewById(R.id.circle_text)).getText().toString());
        // The pager builds only pages next to the current one, so the third page's list exists
        // only after its tab is selected and the looper idles.
        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler_related)).getAdapter().getItemCount());

        // Three calls in a row always include one multiple of TAPS_PER_AD, whatever the static
        // taps counter kept from earlier tests. With the count at showcount + 1, that call fails
        // the <= check.
        AppPref.setCount(main, Ad_Global.showcount + 1);
        for (int i = 0; i < MainActivity.TAPS_PER_AD; i++) {
            MainActivity.Ad_Counter();
        }
        // Ad_Counter raises the count before each show, so an unchanged count proves no ad was
        // shown.
        assertEquals("no interstitial past the day's count", Ad_Global.showcount + 1, AppPref.getCount(main));
    }

    @Test
    public void favouritesAddListAndRemove() {
        MainActivity main = openPaneer();
        main.findViewById(R.id.favorite_detail).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.favorite_hover).getVisibility());

        // Going offline first makes the favourites list open in its offline state. retryTells then
        // restores the network and checks that the retry refreshes the adapter.
        online(false);
        menu(main, R.id.menu_favourites);
        assertTrue(screen(main) instanceof Favourites_Fragment);
        RecyclerView favourites = main.findViewById(R.id.recycler_view_favourites);
        assertTrue("retry shows the favourites", retryTells(main, favourites));
        assertEquals(1, favourites.getAdapter().getItemCount());
        View item = row(favourites, 0);
        assertEquals("Paneer Butter Masala", ((TextView) item.findViewById(R.id.recipe_name)).getText().toString());

        // Opening the favourite shows its detail with favorite_hover up; tapping that removes the
        // favourite and brings back favorite_detail.
        item.findViewById(R.id.select_item).performClick();
        idle();
        main.findViewById(R.id.favorite_hover).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.favorite_detail).getVisibility());
        // Reopening favourites rebuilds the list from the database, which should now be empty,
        // with tv1 visible.
        menu(main, R.id.menu_favourites);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_view_favourites)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv1).getVisibility());
    }

    /**
     * Asserts a dialog is showing and taps its btn_ok. Callers first dismiss the same dialog with
     * Back, so a later count shows that cancelling deleted nothing.
     */
    private static void confirm() {
        assertTrue("a dialog asks", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
    }

    @Test
    public void ingredientsGoToTheShoppingListAndAreDeleted() {
        MainActivity main = openPaneer();
        RecyclerView ingredients = main.findViewById(R.id.recycler_ingridients);
        // Rows 0 and 2 are tapped once and row 3 twice, so two of recipe 301's ingredients stay
        // saved.
        row(ingredients, 0).findViewById(R.id.detail_list_line).performClick();
        row(ingredients, 2).findViewById(R.id.detail_list_line).performClick();
        assertEquals(View.VISIBLE, row(ingredients, 2).findViewById(R.id.hand_hover).getVisibility());
        row(ingredients, 3).findViewById(R.id.detail_list_line).performClick();
        row(ingredients, 3).findViewById(R.id.detail_list_line).performClick();
        assertEquals("a second tap takes it back off", 2, new DatabaseHandler(main).getAllIngs("301").size());

        menu(main, R.id.menu_shopping_list);
        assertTrue(screen(main) instanceof Shopping_List_Fragment);
        RecyclerView list = main.findViewById(R.id.recycler_shopping_list);
        // A heading row for the recipe is followed by its ingredient rows: 1 + 2 = 3 rows, with
        // Butter in row 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Paneer Butter Masala", ((TextView) row(list, 0).findViewById(R.id.recipe_text_shop_heading)).getText().toString());
        assertEquals("Butter", ((TextView) row(list, 2).findViewById(R.id.recipe_detail_text_shop_list)).getText().toString());

        // The first tap is backed out of, so only the confirmed second tap deletes: one ingredient
        // stays, and the list drops to the heading plus one row.
        row(list, 2).findViewById(R.id.detail_shop_list).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        row(list, 2).findViewById(R.id.detail_shop_list).performClick();
        confirm();
        assertEquals(1, new DatabaseHandler(main).getAllIngs("301").size());
        list = main.findViewById(R.id.recycler_shopping_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping the heading deletes the whole recipe once confirmed, leaving no recipes and
        // showing tv1.
        row(list, 0).findViewById(R.id.recipe_text_shop_heading).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        row(list, 0).findViewById(R.id.recipe_text_shop_heading).performClick();
        confirm();
        assertTrue(new DatabaseHandler(main).getAllrecipes().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv1).getVisibility());
        // After the deletes, Back must leave a single fragment view in the container, not two
        // stacked screens.
        main.onBackPressed();
        assertEquals("back after a delete shows one screen", 1, ((ViewGroup) main.findViewById(R.id.frame_container)).getChildCount());
    }

    @Test
    public void downloadWritesThePdfAndShareHandsItOn() throws Exception {
        MainActivity main = openPaneer();
        // a device refuses the network on the main thread, so the tap may fetch nothing there
        final Thread mainThread = Thread.currentThread();
        final boolean[] fetched = {false};
        final ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // |= keeps the flag set once any lookup has come from the main thread.
                fetched[0] |= Thread.currentThread() == mainThread;
                // Handing off to the saved selector keeps real connections working while they are
                // being watched.
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            main.findViewById(R.id.download).performClick();
        } finally {
            // The original selector is restored even if the click throws, so later tests are
            // unaffected.
            ProxySelector.setDefault(system);
        }
        assertFalse("the tap fetches nothing on the main thread", fetched[0]);
        // AppTest runs background work at once unless hold is set, so the file already exists when
        // the click returns.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Veg Recipes/Paneer Butter Masala.pdf");
        assertTrue(pdf.exists());
        PdfReader reader = new PdfReader(pdf.getPath());
        // A page-1 XObject dictionary is taken as the sign that the recipe picture was embedded.
        assertNotNull("with the recipe's picture", reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        // Page 1's extracted text must contain the heading, the timing, an ingredient, a step and
        // a nutrition line.
        for (String part : new String[]{"Paneer Butter Masala", "Timing : 2hrs 15 min", "250 g Paneer", "Cream",
                "Add paneer and simmer.", "Energy 380 kcal"}) {
            assertTrue(part, text.contains(part));
        }

        main.findViewById(R.id.sharedetail).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        // The started intent is the ACTION_SEND itself, carrying the PDF's MIME type.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.aldatia.vegrecipes.provider", stream.getAuthority());
        // The path may arrive with the spaces encoded or not, so both spellings of the file name
        // are accepted.
        assertTrue(stream.getPath().endsWith("Paneer%20Butter%20Masala.pdf") || stream.getPath().endsWith("Paneer Butter Masala.pdf"));

        // itemname is static, so this sets the name the next download uses; "Veg
        // Recipes/../Escaped.pdf" would resolve to Escaped.pdf directly under external storage.
        MainActivity.itemname = "../Escaped";
        main.findViewById(R.id.download).performClick();
        assertFalse("a name that leaves the folder is refused",
                new File(Environment.getExternalStorageDirectory(), "Escaped.pdf").exists());
    }

    @Test
    public void aRecreatedDetailKeepsItsTabsAndItsStepsRetryOffline() {
        MainActivity main = openPaneer();
        ((TabLayout) main.findViewById(R.id.detail_tabs)).getTabAt(2).select();
        idle();
        online(false);
        main = recreateMain();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recycler_related)).getAdapter().getItemCount());
        RecyclerView steps = main.findViewById(R.id.recycler_prepare);
        // The steps list starts offline; the retry, with the network back, must refill it with the
        // recipe's three steps.
        assertTrue("retry shows the steps", retryTells(main, steps));
        assertEquals(3, steps.getAdapter().getItemCount());

        // A second recreation, now online, then a switch back to tab 0 checks that the ingredients
        // page is rebuilt as well.
        main = recreateMain();
        ((TabLayout) main.findViewById(R.id.detail_tabs)).getTabAt(0).select();
        idle();
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recycler_ingridients)).getAdapter().getItemCount());
    }

    @Test
    public void videoCuesTheRecipesVideo() {
        MainActivity main = openPaneer();
        main.findViewById(R.id.video).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // VideoViewFragment is started here as an activity with the intent the video button sent.
        VideoViewFragment video = start(VideoViewFragment.class, intent);
        // youtube_view is read as a TextView holding the video value passed along from the detail.
        assertEquals("pnrMasala7", ((TextView) video.findViewById(R.id.youtube_view)).getText().toString());
        assertEquals("Paneer Butter Masala", ((TextView) video.findViewById(R.id.video_txt)).getText().toString());
    }
}
