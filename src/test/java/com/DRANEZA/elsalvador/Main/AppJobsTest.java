/*
 * Robolectric tests that drive the launcher like a user. They switch pager pages, send finger
 * touches through the whole window, and then check list contents, saved SharedPreferences and the
 * WebViewActivity that a tap opens. The helpers run in a fixed order: start builds and idles the
 * activity, list shows a page and finds its ListView, touch dispatches one event and idles again,
 * and rowY needs the row laid out on screen. Preferences written by one start() are read by a
 * later start() in the same test, which lets a saved order be checked after a fresh launch.
 */
package com.DRANEZA.elsalvador.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.DRANEZA.elsalvador.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What a user does in the app, run as its launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the pager and
        // its lists are laid out before any row is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Shows the page of list tipo and returns its list view. */
    static ListView list(MainActivity activity, int tipo) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tipo, false);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment is matched by its "tipo" argument, which MainActivity sets to the page
            // number, so the order in which the fragment manager lists fragments doesn't matter.
            if (f.getArguments().getInt("tipo") == tipo) return ((ListFragment) f).getListView();
        }
        throw new AssertionError("no list " + tipo);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Items come from the adapter, not the child views, so rows scrolled off screen are
        // included too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add((String) list.getAdapter().getItem(i));
        return titles;
    }

    private static void idle() {
        // Runs main-looper tasks, delayed ones included, up to one second ahead, so work posted by
        // a touch or a page change finishes before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A touch at (x, y) in the list, given to the whole window as a finger's would be. */
    private static void touch(ListView list, int action, float x, float y) {
        int[] at = new int[2];
        // Adding the list's window offset turns list coordinates into window ones; for example, a
        // list at window y 150 and a row centre of 60 give an event at y 210.
        list.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
        // Dispatching from the root lets the ViewPager see and possibly intercept the event first,
        // as it would for a real finger.
        list.getRootView().dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private static float rowY(ListView list, int row) {
        // row is an adapter position; subtracting the first visible position gives the child
        // index, so the row must be on screen.
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        return child.getTop() + child.getHeight() / 2f;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void launcherShowsTheThreeListsWithTitlesAndLogos() {
        MainActivity activity = start();
        // Expected item counts for tipo 0, 1 and 2, in that order.
        int[] sizes = {12, 3, 2};
        for (int tipo = 0; tipo < 3; tipo++) {
            ListView list = list(activity, tipo);
            assertEquals(sizes[tipo], list.getAdapter().getCount());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Child i matches item i only because a freshly started list shows position 0 at
                // the top.
                assertEquals(list.getAdapter().getItem(i), ((TextView) row.findViewById(R.id.titulo)).getText().toString());
                assertNotNull(((ImageView) row.findViewById(R.id.icono)).getDrawable());
            }
        }
        assertEquals("Diario El Salvador", list(activity, 0).getAdapter().getItem(0));
    }

    @Test
    public void draggingARowMovesItAndTheOrderIsSavedForTheNextStart() {
        ListView list = list(start(), 0);
        View dragged = list.getChildAt(0);
        // Keeping x at the down point's x makes the sideways distance zero, so the release is a
        // drop; a remove needs more than half the width.
        float x = list.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, rowY(list, 0));
        touch(list, MotionEvent.ACTION_MOVE, x, rowY(list, 1));
        assertEquals(View.INVISIBLE, dragged.findViewById(R.id.ImageView01).getVisibility());
        touch(list, MotionEvent.ACTION_MOVE, x, rowY(list, 2));
        touch(list, MotionEvent.ACTION_UP, x, rowY(list, 2));
        assertEquals(View.VISIBLE, dragged.findViewById(R.id.ImageView01).getVisibility());

        List<String> expected = new ArrayList<>(Arrays.asList(
                RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.generales)));
        // Dropping row 0 on row 2 takes the item out and reinserts it at index 2; for example, [A,
        // B, C, D] becomes [B, C, A, D].
        expected.add(2, expected.remove(0));
        assertEquals(expected, titles(list));
        // The moved name is stored under the key for its new position, 2.
        assertEquals("Diario El Salvador", prefs("generales").getString("Generales_2", null));
        assertEquals(expected, titles(list(start(), 0)));
    }

    @Test
    public void releaseBelowTheLastRowDropsOnTheLastRow() {
        ListView list = list(start(), 2);
        View last = list.getChildAt(list.getChildCount() - 1);
        float x = list.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, rowY(list, 0));
        // Forty pixels below the last row, past every child, so rowAt falls back to the last shown
        // row; with two sociales items, dropping row 0 there swaps them.
        touch(list, MotionEvent.ACTION_MOVE, x, last.getBottom() + 40);
        touch(list, MotionEvent.ACTION_UP, x, last.getBottom() + 40);
        assertEquals(Arrays.asList("Revista Ella", "Revista Mujeres El Salvador"), titles(list));
        assertEquals(2, prefs("sociales").getInt("SocSize", 0));
    }

    @Test
    public void sidewaysDragRemovesTheRowWithoutSaving() {
        ListView list = list(start(), 0);
        remove(list, 1);
        assertEquals(11, list.getAdapter().getCount());
        assertFalse(titles(list).contains("La Prensa Gráfica"));
        // A removal writes no size key, so the saved order stays as it was.
        assertFalse(prefs("generales").contains("GenSize"));
    }

    private static void remove(ListView list, int row) {
        float y = rowY(list, row);
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        // A finger's first step past the touch slop, still short of the pager's swipe.
        touch(list, MotionEvent.ACTION_MOVE, 14 + ViewConfiguration.get(list.getContext()).getScaledTouchSlop(), y);
        touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 10, y);
        // The release is width - 20 pixels from the down point, which is more than half the width
        // for any list wider than 40, so the row is removed.
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 10, y);
    }

    @Test
    public void tappingASourceOpensItsWebSite() {
        MainActivity activity = start();
        assertEquals("https://www.laprensagrafica.com", open(activity, 0, 1));
        assertEquals("https://www.fesfut.org.sv", open(activity, 1, 2));
        // After a drop and then a removal, a tap opens the row shown: the first row of the resource.
        int[] urls = {R.array.generales_urls, R.array.deportes_urls, R.array.sociales_urls};
        for (int tipo = 0; tipo < 3; tipo++) {
            activity = start();
            ListView list = list(activity, tipo);
            float x = list.getWidth() / 2f;
            touch(list, MotionEvent.ACTION_DOWN, x, rowY(list, 0));
            touch(list, MotionEvent.ACTION_MOVE, x, rowY(list, 1));
            touch(list, MotionEvent.ACTION_UP, x, rowY(list, 1));
            remove(list, 0);
            assertEquals(activity.getResources().getStringArray(urls[tipo])[0], open(activity, tipo, 0));
        }
    }

    private static String open(MainActivity activity, int tipo, int row) {
        ListView list = list(activity, tipo);
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, rowY(list, row));
        touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2f, rowY(list, row));
        // Takes the intent that the shadow recorded when the tap called startActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(list.getAdapter().getItem(row), intent.getStringExtra("nombre"));
        assertEquals(tipo, intent.getIntExtra("tipo", -1));
        // Robolectric doesn't start the next activity on its own, so the test builds it from that
        // intent.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // WebViewActivity sets the WebView itself as its content view, so the WebView is the only
        // child of the content frame.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void aStoredOrderOfAnotherSizeFallsBackToTheResourceOrder() {
        // commit() writes synchronously, so the stored size 2 is in place before start(); it
        // differs from the resource's 12 names, so the stored order is ignored.
        prefs("generales").edit().putInt("GenSize", 2)
                .putString("Generales_0", "Diario 1").putString("GeneralesIconos_0", "logo_diario1")
                .putString("Generales_1", "Solo Noticias").putString("GeneralesIconos_1", "logo_solonoticias")
                .commit();
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.generales)),
                titles(list(start(), 0)));
    }
}
