/*
 * Drives the new-entry dialog through Robolectric on the main activity. Each test opens the dialog
 * with the floating add button, fills in a title, a date and three seek bars, then checks what the
 * list, the stored entries, a recreated activity or a started intent shows. Both the dialog and
 * its date picker are looked up under the fragment tag "dialog", so whichever of them is showing
 * is the one found. Saving runs as background work, so tests wait for it before reading rows.
 */
package uk.co.pridania.aventurine.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.pridania.aventurine.controller.MainScreenTest.list;
import static uk.co.pridania.aventurine.controller.MainScreenTest.rowText;
import static uk.co.pridania.aventurine.controller.MainScreenTest.startMain;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rey.material.app.DatePickerDialog;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import uk.co.pridania.aventurine.AppTestBase;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.MainActivity;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;
import uk.co.pridania.aventurine.views.dialogs.DatePickerDialogFragment;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;
import uk.co.pridania.aventurine.views.dialogs.NewEventDialog;

/** The new experience dialog opened by the add button of the list. */
public class NewEventDialogTest extends AppTestBase {

    /**
     * Idles the main looper first, so a fragment shown or dismissed by the previous click has been
     * added or removed before the search. Returns null when nothing holds the tag.
     */
    private static Fragment dialogFragment(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * The lookup's result is ignored. The call only flushes the looper so that the dialog exists
     * before the next lookup.
     */
    private static void openDialog(MainActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        dialogFragment(activity);
    }

    /**
     * Only works while the new-entry dialog is the fragment under the tag. With the date picker
     * open, the cast fails.
     */
    private static View view(MainActivity activity, int id) {
        return ((NewEventDialog) dialogFragment(activity)).getDialog().findViewById(id);
    }

    private static AlertDialog alert(MainActivity activity) {
        return (AlertDialog) ((NewEventDialog) dialogFragment(activity)).getDialog();
    }

    /**
     * Each rating section is a container holding its own mirrored_seek_bar, so the container id
     * picks mood, thoughts or impulse.
     */
    private static TwoWaySeekBar bar(MainActivity activity, int container) {
        return (TwoWaySeekBar) view(activity, container).findViewById(R.id.mirrored_seek_bar);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Opens the date picker from the given view, picks the day and presses the given action. */
    private static void pickDate(MainActivity activity, int opener, DateTime day, int action) {
        view(activity, opener).performClick();
        choose(activity, day, action);
    }

    /**
     * Joda months run 1 to 12, while the picker takes a zero-based month. A day in March is
     * therefore passed as month 2. The final lookup flushes the looper so the picker has closed
     * and the dialog shows the result before the caller reads it.
     */
    private static void choose(MainActivity activity, DateTime day, int action) {
        DatePickerDialog picker = (DatePickerDialog) ((DatePickerDialogFragment) dialogFragment(activity)).getDialog();
        picker.date(day.getDayOfMonth(), day.getMonthOfYear() - 1, day.getYear());
        picker.findViewById(action).performClick();
        dialogFragment(activity);
    }

    /**
     * Sets the title, picks the day with the positive action, then moves the three bars. The bars
     * accept signed values, as the tests pass from -80 to 70.
     */
    private static void fill(MainActivity activity, String title, DateTime day, int mood, int thoughts, int impulse) {
        ((TextView) view(activity, R.id.event_title)).setText(title);
        pickDate(activity, R.id.event_date_text, day, com.rey.material.app.Dialog.ACTION_POSITIVE);
        bar(activity, R.id.initial_mood).setValue(mood);
        bar(activity, R.id.initial_thoughts).setValue(thoughts);
        bar(activity, R.id.initial_impulse).setValue(impulse);
    }

    @Test
    public void addButtonOpensDialogOnTodayAndSaveStoresTheEntryInDateOrder() throws Exception {
        // Stores two entries first, one five minutes old and one twenty days old, so an entry
        // dated ten days back must sort between them.
        loadedRepository();
        saveEntry(0, "Today one", 10, new DateTime().minusMinutes(5));
        saveEntry(0, "Old one", 10, new DateTime().minusDays(20));
        MainActivity activity = startMain();
        openDialog(activity);
        // With no date filter, the dialog starts on the current day, shown as the word Today.
        assertEquals("Today", text(activity, R.id.event_date_text));

        // Truncated to midnight so it can exactly equal the stored date compared further down.
        DateTime day = new DateTime().minusDays(10).withMillisOfDay(0);
        fill(activity, "Argued at work", day, -40, 30, 70);
        assertEquals(Experience.formatDate(day), text(activity, R.id.event_date_text));
        alert(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForBackgroundWork();
        RecyclerView recycler = list(activity);
        assertEquals(3, recycler.getAdapter().getItemCount());
        // Row 1 is the middle position. The list runs newest first, so the five-minute-old entry
        // is row 0 and the twenty-day-old one is row 2.
        assertEquals("Argued at work", rowText(recycler, 1, R.id.event_title));

        // Reloading after a restart reads from storage, so the checks below cover what was
        // persisted, not only what the adapter holds.
        restartApp();
        List<Experience> stored = entriesIn(loadedRepository(), 0);
        assertEquals(3, stored.size());
        Experience entry = stored.stream().filter(e -> e.getTitle().equals("Argued at work")).findFirst().get();
        assertEquals(day, entry.getDate());
        assertEquals(-40, entry.getMood().getInitialRating());
        // Thoughts is read through getRating, while mood and impulse are read through
        // getInitialRating.
        assertEquals(30, entry.getThoughts().getRating());
        assertEquals(70, entry.getImpulse().getInitialRating());
    }

    @Test
    public void dialogKeepsTitleDateAndBarsWhenRecreated() {
        // Built through a controller rather than startMain so the activity can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        loadedRepository();
        openDialog(controller.get());
        DateTime day = new DateTime().minusDays(30).withMillisOfDay(0);
        fill(controller.get(), "Missed the bus", day, 55, -25, -80);

        // Recreation rebuilds the activity and its fragments, so every value checked below must
        // survive through the dialog's saved state.
        MainActivity activity = controller.recreate().get();
        assertEquals("Missed the bus", text(activity, R.id.event_title));
        assertEquals(Experience.formatDate(day), text(activity, R.id.event_date_text));
        assertEquals(55, bar(activity, R.id.initial_mood).getValue());
        assertEquals(-25, bar(activity, R.id.initial_thoughts).getValue());
        assertEquals(-80, bar(activity, R.id.initial_impulse).getValue());

        // Recreated while the date picker is open: Set still reaches the dialog.
        view(activity, R.id.event_date_text).performClick();
        // Flushes the looper so the picker is actually open when the activity is recreated.
        dialogFragment(activity);
        activity = controller.recreate().get();
        choose(activity, day.minusDays(15), com.rey.material.app.Dialog.ACTION_POSITIVE);
        assertEquals(Experience.formatDate(day.minusDays(15)), text(activity, R.id.event_date_text));
        assertEquals("Missed the bus", text(activity, R.id.event_title));
        // The title and a bar are checked again to show that delivering the picked date left the
        // other fields as they were.
        assertEquals(-25, bar(activity, R.id.initial_thoughts).getValue());
    }

    @Test
    public void cancelBackAndPickerCancelStoreNothingAndFilteredDayIsTheStart() {
        MainActivity activity = startMain();
        openDialog(activity);
        ((TextView) view(activity, R.id.event_title)).setText("Not kept");
        // Opens the picker from the date prefix instead of the date text, then cancels it. The
        // date must stay Today, and the typed title must remain.
        pickDate(activity, R.id.event_date_prefix, new DateTime().minusDays(40), com.rey.material.app.Dialog.ACTION_NEGATIVE);
        assertEquals("Today", text(activity, R.id.event_date_text));
        assertEquals("Not kept", text(activity, R.id.event_title));
        // The negative button dismisses the dialog, after which the tag finds nothing.
        alert(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(null, dialogFragment(activity));

        openDialog(activity);
        ((TextView) view(activity, R.id.event_title)).setText("Not kept either");
        // Back is the third way out and, like cancel, it must store nothing.
        alert(activity).onBackPressed();
        assertEquals(null, dialogFragment(activity));
        waitForBackgroundWork();
        // No unarchived rows in storage and an empty list confirm that neither dismissed dialog
        // saved its text.
        assertEquals(0, countRows("archived=0"));
        assertEquals(0, list(activity).getAdapter().getItemCount());

        DateTime day = new DateTime().minusDays(3).withMillisOfDay(0);
        // With the list filtered to a day three days back, the dialog starts on that day and shows
        // it by weekday name.
        activity.showListForDate(0, day);
        waitForBackgroundWork();
        openDialog(activity);
        assertEquals(day.dayOfWeek().getAsText(), text(activity, R.id.event_date_text));
    }

    @Test
    public void shareSendsTitleAndDateAndHelpShowsTopicThree() {
        MainActivity activity = startMain();
        openDialog(activity);
        ((TextView) view(activity, R.id.event_title)).setText("Share me");
        view(activity, R.id.share_button).performClick();
        // The share button starts a chooser wrapping a send intent, which Robolectric records
        // instead of launching.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a newline, then the displayed date, here still Today.
        assertEquals("Share me\nToday", send.getStringExtra(Intent.EXTRA_TEXT));

        view(activity, R.id.help_button).performClick();
        // The help dialog is found under the same tag, and its title is the new-entry help title.
        HelpDialogFragment help = (HelpDialogFragment) dialogFragment(activity);
        assertEquals(activity.getString(R.string.help_new_event_title),
                ((TextView) help.getDialog().findViewById(R.id.alertTitle)).getText().toString());
    }
}
