/*
 * Tests the calendar dialog opened from the navigation drawer. It seeds entries in the current
 * month and checks each day cell's background colour, then taps days to see that a day with
 * entries closes the dialog and filters the main list to that day. It reaches directly into the
 * picker's grid, day cells and paging buttons. It reads a cell's colour by drawing the cell onto a
 * Canvas that records the paint passed to drawCircle.
 */
package uk.co.pridania.aventurine.views.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static uk.co.pridania.aventurine.controller.MainScreenTest.chooseInDrawer;
import static uk.co.pridania.aventurine.controller.MainScreenTest.list;
import static uk.co.pridania.aventurine.controller.MainScreenTest.listFragment;
import static uk.co.pridania.aventurine.controller.MainScreenTest.rowText;
import static uk.co.pridania.aventurine.controller.MainScreenTest.startMain;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import uk.co.pridania.aventurine.AppTestBase;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.MainActivity;
import uk.co.pridania.aventurine.model.EntryRepository;

public class CalendarTest extends AppTestBase {

    @Test
    public void calendarColoursDaysByMoodAndListsTheEntriesOfATappedDay() throws Exception {
        // Uses the first of the current month at noon, so adding whole days or two hours never
        // crosses a day boundary. plusDays(1) lands on day 2, plusDays(3) on day 4.
        DateTime month = new DateTime().withDayOfMonth(1).withMillisOfDay(12 * 3600 * 1000);
        loadedRepository();
        saveEntry(0, "Good day", 30, month.plusDays(1));
        saveEntry(0, "Bad day", -30, month.plusDays(2));
        saveEntry(0, "Mixed up", 0, month.plusDays(3));
        saveEntry(0, "Mixed down", -5, month.plusDays(3).plusHours(2));
        // Saved with a first argument of 1 instead of 0. The counts and colours below show it
        // affects neither this list nor the calendar.
        saveEntry(1, "Archived elsewhere", -30, month.plusDays(1));
        MainActivity activity = startMain();

        CalendarDatePicker picker = openCalendar(activity);
        // Day 2 holds +30 and is green, day 3 holds -30 and is red, and day 4 holds 0 and -5 and
        // is amber. Day 5 has no entries, so no circle is drawn and the colour stays 0.
        assertEquals(activity.getResources().getColor(R.color.calendar_green), colour(picker, 2));
        assertEquals(activity.getResources().getColor(R.color.calendar_red), colour(picker, 3));
        assertEquals(activity.getResources().getColor(R.color.calendar_amber), colour(picker, 4));
        assertEquals(0, colour(picker, 5));

        // Tapping a day with no entries leaves the calendar open.
        day(picker, 5).performClick();
        waitForBackgroundWork();
        assertTrue(dialog(activity).getDialog().isShowing());

        // Paging forward then back returns to the same month, so the next tap is tested after
        // navigation.
        picker.nextButton.performClick();
        picker.prevButton.performClick();
        waitForBackgroundWork();
        day(picker, 4).performClick();
        waitForBackgroundWork();
        // A day with entries closes the calendar and filters the list to two rows, newest first,
        // so the later "Mixed down" is row 0.
        assertNull(dialog(activity));
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("Mixed down", rowText(list(activity), 0, R.id.event_title));
        // a new entry of another day stays out; one moved to noon of the same day stays in
        saveEntry(0, "Another day", 10, month.plusDays(9));
        waitForBackgroundWork();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // The adapter's item id is passed to getEntry, so this edits the entry shown in row 0.
        EntryRepository.create().getEntry(listFragment(activity).getAdapter().getItemId(0)).setDateTime(month.plusDays(3));
        waitForBackgroundWork();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // While the date filter is on, the subtitle names the filtered day.
        assertTrue(toolbar.getSubtitle().toString().startsWith("events on "));

        // The home item clears the date filter, bringing back all five entries saved with 0 and
        // removing the subtitle.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        waitForBackgroundWork();
        assertFalse(listFragment(activity).hasDateFilter());
        assertEquals(5, list(activity).getAdapter().getItemCount());
        assertNull(toolbar.getSubtitle());

        // The negative action is found from the root view because the picker sits nested inside
        // the dialog. Cancelling leaves the unfiltered list unchanged.
        picker = openCalendar(activity);
        ((View) picker.getParent().getParent()).getRootView()
                .findViewById(com.rey.material.app.Dialog.ACTION_NEGATIVE).performClick();
        waitForBackgroundWork();
        assertNull(dialog(activity));
        assertEquals(5, list(activity).getAdapter().getItemCount());
    }

    private static CalendarDialogFragment dialog(MainActivity activity) {
        return (CalendarDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static CalendarDatePicker openCalendar(MainActivity activity) {
        chooseInDrawer(activity, R.id.action_calendar);
        // Reaches through the dialog to its picker layout's picker, whose grid and buttons the
        // test uses directly.
        return ((CalendarDialog) dialog(activity).getDialog()).datePickerLayout.picker;
    }

    private static View day(CalendarDatePicker picker, int dayOfMonth) {
        // Returns the first grid child whose day matches. A day with no cell fails the test.
        for (int i = 0; i < picker.grid.getChildCount(); i++) {
            CalendarDatePicker.DayCell cell = (CalendarDatePicker.DayCell) picker.grid.getChildAt(i);
            if (cell.day == dayOfMonth) {
                return cell;
            }
        }
        throw new AssertionError("no cell for day " + dayOfMonth);
    }

    /** The colour the day's cell paints behind its number, 0 for none. */
    private static int colour(CalendarDatePicker picker, int dayOfMonth) {
        // A one-element array lets the anonymous Canvas write a value back. It stays 0 if
        // drawCircle is never called, and only the last circle drawn is kept.
        final int[] colour = new int[1];
        day(picker, dayOfMonth).draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                colour[0] = paint.getColor();
            }
        });
        return colour[0];
    }
}
