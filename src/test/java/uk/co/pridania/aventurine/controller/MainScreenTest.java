package uk.co.pridania.aventurine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;

import uk.co.pridania.aventurine.AppTestBase;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.MainActivity;
import uk.co.pridania.aventurine.controller.fragments.ListFragment;
import uk.co.pridania.aventurine.views.custom.ToggleDrawable;

public class MainScreenTest extends AppTestBase {

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedRepository();
        return activity;
    }

    public static RecyclerView list(MainActivity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.list_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler;
    }

    public static String rowText(RecyclerView recycler, int position, int id) {
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void chooseInDrawer(MainActivity activity, int itemId) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(itemId, 0);
        waitForBackgroundWork();
    }

    static String title(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    public static ListFragment listFragment(MainActivity activity) {
        return (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list_fragment);
    }

    @Test
    public void firstStartShowsEmptyMainListAndTheExamplesFolder() {
        MainActivity activity = startMain();
        assertEquals("Main list", title(activity));
        assertEquals(0, list(activity).getAdapter().getItemCount());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
        assertTrue(drawer.findItem(R.id.action_examples).isVisible());
        assertTrue(drawer.findItem(R.id.action_main_list).isChecked());

        chooseInDrawer(activity, R.id.action_examples);
        assertEquals("Examples", title(activity));
        assertEquals(7, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void storedEntriesShowNewestFirstWithDateAndLight() throws Exception {
        loadedRepository();
        saveEntry(0, "Older and sad", -50, new DateTime().minusDays(10));
        saveEntry(0, "Today and glad", 60, new DateTime().minusMinutes(5));
        saveEntry(0, "Yesterday", -10, new DateTime().minusDays(1));
        restartApp();

        MainActivity activity = startMain();
        RecyclerView recycler = list(activity);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("Today and glad", rowText(recycler, 0, R.id.event_title));
        assertEquals("Today", rowText(recycler, 0, R.id.event_date_text));
        assertEquals("Yesterday", rowText(recycler, 1, R.id.event_date_text));
        assertEquals("Older and sad", rowText(recycler, 2, R.id.event_title));
        assertEquals(lightColour(recycler, 0), activity.getResources().getColor(R.color.traffic_light_green));
        assertEquals(lightColour(recycler, 2), activity.getResources().getColor(R.color.traffic_light_red));
    }

    private static int lightColour(RecyclerView recycler, int position) {
        View light = recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.event_traffic_light);
        LayerDrawable layers = (LayerDrawable) ((ToggleDrawable) light.getBackground()).getFrontDrawable();
        PorterDuffColorFilter filter = (PorterDuffColorFilter) layers.getDrawable(1).getColorFilter();
        return shadowOf(filter).getColor();
    }

    @Test
    public void drawerSwitchesFoldersAndHidesAddButtonWhereNothingIsAdded() throws Exception {
        loadedRepository();
        saveEntry(1, "Archived one", 10, new DateTime());
        saveEntry(3, "Binned one", 10, new DateTime());
        MainActivity activity = startMain();

        chooseInDrawer(activity, R.id.action_archive);
        assertEquals("Archive", title(activity));
        assertEquals("Archived one", rowText(list(activity), 0, R.id.event_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());

        chooseInDrawer(activity, R.id.action_examples);
        assertEquals(7, list(activity).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fab).getVisibility());

        chooseInDrawer(activity, R.id.action_waste_bin);
        assertEquals("Waste bin", title(activity));
        assertEquals("Binned one", rowText(list(activity), 0, R.id.event_title));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fab).getVisibility());

        chooseInDrawer(activity, R.id.action_main_list);
        assertEquals("Main list", title(activity));
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void searchNarrowsTheListAndClosingShowsTheFolderAgain() throws Exception {
        loadedRepository();
        saveEntry(0, "Lost my keys", 10, new DateTime().minusDays(1));
        saveEntry(0, "Rainy day", 10, new DateTime().minusDays(2));
        restartApp();
        MainActivity activity = startMain();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        MenuItemCompat.expandActionView(search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);

        searchView.setQuery("KEYS", false);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Lost my keys", rowText(list(activity), 0, R.id.event_title));

        searchView.setQuery("", false);
        searchView.setQuery("rain", false);
        assertEquals("Rainy day", rowText(list(activity), 0, R.id.event_title));

        searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        searchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensItsDetailAndBackReturnsToTheList() throws Exception {
        loadedRepository();
        saveEntry(0, "Open me", 10, new DateTime());
        restartApp();
        MainActivity activity = startMain();
        RecyclerView recycler = list(activity);

        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_text_frame).performClick();
        waitForBackgroundWork();
        assertTrue(listFragment(activity).isHidden());
        assertNotNull(activity.findViewById(R.id.detail_recycler));

        activity.onBackPressed();
        waitForBackgroundWork();
        assertFalse(listFragment(activity).isHidden());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("detail_fragment"));
        assertFalse(((android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout))
                .isDrawerOpen(GravityCompat.START));
    }
}
