/*
 * Drives the downloads screen from start to finish. It puts three empty PDF files in the Veg
 * Recipes folder on external storage and opens the screen through the menu. It checks that a tap
 * sends a view intent for a PDF through the app's provider authority. It then starts a selection
 * with a long press, selects all and taps one cell back out. A first delete dialog is closed with
 * back and a second is confirmed, and both the grid and the files on disk are checked afterwards.
 */
package com.aldatia.vegrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class DownloadsTest extends AppTest {

    /**
     * Fakes a tap by sending a down and an up event at the centre of the cell. For a long press,
     * the main looper is moved past the system long-press timeout plus a 100 ms margin between the
     * two events, so the long click fires before the up arrives.
     */
    private static void touch(RecyclerView grid, int position, boolean longPress) {
        View cell = row(grid, position);
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String name(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.tvProfileName)).getText().toString();
    }

    private static String selection(MainActivity main) {
        // Idles before reading, so the work queued by the last tap has run and the action bar
        // title shows the new count.
        idle();
        return ((TextView) main.findViewById(android.support.v7.appcompat.R.id.action_bar_title)).getText().toString();
    }

    @Test
    public void downloadsListOpenAndDeleteTheSelectedPdfs() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Veg Recipes");
        folder.mkdirs();
        for (String name : new String[]{"Fish Curry", "Rice Kheer", "Tomato Soup"}) {
            assertTrue(new File(folder, name + ".pdf").createNewFile());
        }
        MainActivity main = startMain();
        menu(main, R.id.menu_favourites);
        menu(main, R.id.menu_downloads);
        assertEquals("Downloads", MainActivity.header_txt.getText().toString());
        RecyclerView grid = main.findViewById(R.id.downloaded_pdf_recycler);
        assertEquals(3, grid.getAdapter().getItemCount());

        touch(grid, 0, false);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("com.aldatia.vegrecipes.provider", open.getData().getAuthority());

        // Names are read from the grid before anything is deleted, so the file checks below follow
        // the grid's order, not the order the files were created. Positions 0 and 2 are deleted
        // and 1 is kept.
        String first = name(grid, 0), kept = name(grid, 1), last = name(grid, 2);
        touch(grid, 0, true);
        main.findViewById(R.id.action_selectall).performClick();
        assertEquals("3 Selected", selection(main));
        touch(grid, 1, false);
        assertEquals("a tap takes a cell out of the selection", "2 Selected", selection(main));
        main.findViewById(R.id.action_delete).performClick();
        // Back on the first dialog must close it without deleting anything. The second delete
        // click then has to open a new dialog.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        main.findViewById(R.id.action_delete).performClick();
        assertTrue("the back key closed the first dialog, so delete asks again", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Checked before idle, so the adapter must drop both items as soon as OK is clicked. The
        // file checks come only after idle.
        assertEquals("the grid drops both picks", 1, grid.getAdapter().getItemCount());
        idle();
        assertFalse(new File(folder, first + ".pdf").exists());
        assertFalse(new File(folder, last + ".pdf").exists());
        assertTrue(new File(folder, kept + ".pdf").exists());
        // The grid is found again, so the view now in place must also show the single remaining
        // item.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.downloaded_pdf_recycler)).getAdapter().getItemCount());
        main.onBackPressed();
        assertEquals("back after a delete shows one screen", 1, ((ViewGroup) main.findViewById(R.id.frame_container)).getChildCount());
    }
}
