/*
 * Robolectric tests of the entry detail cards. One fills an entry, restarts the app, opens it from
 * the main list, checks and edits every card, changes the date through the picker and checks what
 * is stored after leaving; one checks the help drawer and the help dialogs of each card and
 * thinking style; one opens DetailActivity directly with an entry id. The helpers lay the card
 * RecyclerView out at a fixed size, find cards by adapter position, count text watchers by
 * reflection and move TwoWaySeekBar thumbs with synthetic touches.
 */
package uk.co.pridania.aventurine.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rey.material.app.DatePickerDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import uk.co.pridania.aventurine.AppTestBase;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.DetailActivity;
import uk.co.pridania.aventurine.controller.activities.MainActivity;
import uk.co.pridania.aventurine.model.EntryRepository;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

public class DetailTest extends AppTestBase {

    /**
     * The tall exact size lets all seven cards be laid out at once, so each can be found by
     * position afterwards.
     */
    private static RecyclerView cards(FragmentActivity activity) {
        // The fragment's view takes the id of its container or <fragment> tag.
        RecyclerView recycler = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.detail_fragment).getView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 20000);
        return recycler;
    }

    /**
     * Throws NullPointerException if the position has no laid-out holder.
     */
    private static View card(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each id names a container whose TwoWaySeekBar has the id mirrored_seek_bar.
     */
    private static TwoWaySeekBar bar(View card, int id) {
        return (TwoWaySeekBar) card.findViewById(id).findViewById(R.id.mirrored_seek_bar);
    }

    /** How many text watchers each of the cards' text fields has. */
    private static int[] watchers(RecyclerView cards) {
        int[] ids = {R.id.event_title, R.id.event_notes, R.id.mood_notes, R.id.thought_notes,
                R.id.preferred_thoughts, R.id.planned_action};
        int[] counts = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // mListeners is TextView's private list of TextWatchers, read by reflection; the cast
            // and size() need that list to exist.
            counts[i] = ((List<?>) ReflectionHelpers.getField(cards.findViewById(ids[i]), "mListeners")).size();
        }
        return counts;
    }

    /** Drags the bar's thumb to the given fraction of its width, as a finger would. */
    private static void drag(TwoWaySeekBar bar, float fraction) {
        // Example: width 1000 with padding 20 on each side and fraction 0.75 gives x = 20 + 0.75 *
        // 960 = 740.
        int y = bar.getHeight() / 2;
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // The press lands at the centre and the move and release carry the thumb to x; in the
        // first test 0.75 of the width ends up stored as 50 and 0.25 as -50.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Title and text of the help dialog shown under the tag. */
    private static String[] help(FragmentActivity activity, String tag) {
        // Idling the main looper runs the pending transaction that shows the dialog before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // The title comes from AppCompat's alertTitle view and the body from the platform message
        // view, so the dialog must use that alert layout.
        return new String[]{text(dialog.getWindow().getDecorView(), android.support.v7.appcompat.R.id.alertTitle),
                text(dialog.getWindow().getDecorView(), android.R.id.message)};
    }

    /** Chooses every help drawer item: each opens a dialog titled like the item, each with its own text. */
    private static void checkHelpDrawer(FragmentActivity activity) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.help_navigation)).getMenu();
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < menu.size(); i++) {
            // Fires the item as a tap would; its dialog is then read under the tag "dialog".
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            String[] shown = help(activity, "dialog");
            assertEquals(menu.getItem(i).getTitle().toString(), shown[0]);
            // Set.add returns false for a repeated text, so two topics sharing a body fail here,
            // with that text as the message.
            assertTrue(shown[1], shown[1].length() > 0 && texts.add(shown[1]));
        }
        // Each loop either adds one text or fails, so this also pins the drawer to 23 items.
        assertEquals(23, texts.size());
    }

    /**
     * Loads the seeded repository, saves an entry in folder 0 dated 30 days back with mood 10,
     * then fills the fields of every card and saves again with save().
     */
    private static Experience filledEntry() {
        loadedRepository();
        Experience entry = saveEntry(0, "Open me", 10, new DateTime().minusDays(30));
        entry.setDescription("notes");
        entry.getMood().setSummary("low");
        // Masks are bit sets: mood mask 4 ticks box 2 and thoughts mask 2 ticks box 1, as
        // checkCards expects.
        entry.getMood().setMask(4);
        entry.getThoughts().setSummary("thinking");
        entry.getThoughts().setRating(20);
        entry.getThoughts().setAffectOnMood(-30);
        entry.getThoughts().setMask(2);
        entry.getThoughts().setAnotherPov("other view");
        entry.getMood().setNewRating(40);
        entry.getThoughts().setNewRating(50);
        entry.getImpulse().setPlannedAction("walk");
        entry.getImpulse().setInitialRating(60);
        entry.getImpulse().setNewRating(-70);
        entry.save();
        return entry;
    }

    /** The seven cards show the entry: title, notes, date, texts, bars and ticked boxes. */
    private static void checkCards(RecyclerView cards, Experience entry) {
        // Seven positions, in order: event, mood, mood checklist, thoughts, thinking styles,
        // preferred thoughts and action plan, the same order as the help topics in the second
        // test.
        assertEquals(7, cards.getAdapter().getItemCount());
        assertEquals("Open me", text(card(cards, 0), R.id.event_title));
        assertEquals("notes", text(card(cards, 0), R.id.event_notes));
        assertEquals(entry.getDisplayDate(), text(card(cards, 0), R.id.event_date_text));
        assertEquals("low", text(card(cards, 1), R.id.mood_notes));
        assertEquals(10, bar(card(cards, 1), R.id.initial_mood).getValue());
        LinearLayout moods = (LinearLayout) card(cards, 2).findViewById(R.id.mood_checklist);
        assertTrue(((CheckBox) moods.getChildAt(2).findViewById(R.id.infoCheckBox)).isChecked());
        // Each checklist row must get its own layout params object, not the one of the list.
        assertNotSame(moods.getLayoutParams(), moods.getChildAt(0).getLayoutParams());
        assertEquals("thinking", text(card(cards, 3), R.id.thought_notes));
        assertEquals(20, bar(card(cards, 3), R.id.initial_thoughts).getValue());
        assertEquals(-30, bar(card(cards, 3), R.id.initial_thoughts_impact).getValue());
        LinearLayout styles = (LinearLayout) card(cards, 4).findViewById(R.id.thoughts_checklist);
        assertTrue(((CheckBox) styles.getChildAt(1).findViewById(R.id.infoCheckBox)).isChecked());
        assertEquals("other view", text(card(cards, 5), R.id.preferred_thoughts));
        assertEquals(40, bar(card(cards, 5), R.id.new_mood).getValue());
        assertEquals(50, bar(card(cards, 5), R.id.new_thoughts).getValue());
        assertEquals("walk", text(card(cards, 6), R.id.planned_action));
        assertEquals(60, bar(card(cards, 6), R.id.initial_impulse).getValue());
        assertEquals(-70, bar(card(cards, 6), R.id.new_impulse).getValue());
    }

    @Test
    public void openedEntryShowsItsCardsAndStoresEditsWhenLeft() throws Exception {
        Experience entry = filledEntry();
        // Drops the in-memory entries, so the list and cards read the entry back from the
        // database.
        restartApp();
        MainActivity activity = MainScreenTest.startMain();
        MainScreenTest.list(activity).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.event_text_frame).performClick();
        // Opening the entry loads on worker threads; this lets that finish before the cards are
        // laid out.
        waitForBackgroundWork();
        RecyclerView cards = cards(activity);
        checkCards(cards, entry);

        ((TextView) card(cards, 0).findViewById(R.id.event_title)).setText("Renamed");
        card(cards, 0).findViewById(R.id.share_button).performClick();
        // The chooser wraps the SEND intent; its text already carries the renamed title, so the
        // edit reached the shared entry before the click.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Renamed\n" + entry.getDisplayDate(), send.getStringExtra(Intent.EXTRA_TEXT));
        ((TextView) card(cards, 6).findViewById(R.id.planned_action)).setText("run");
        // These drags later appear as a stored initial mood of 50 and a new thoughts rating of
        // -50.
        drag(bar(card(cards, 1), R.id.initial_mood), 0.75f);
        drag(bar(card(cards, 5), R.id.new_thoughts), 0.25f);
        ((LinearLayout) card(cards, 2).findViewById(R.id.mood_checklist)).getChildAt(0)
                .findViewById(R.id.infoCheckBox).performClick();
        ((LinearLayout) card(cards, 4).findViewById(R.id.thoughts_checklist)).getChildAt(1)
                .findViewById(R.id.infoCheckBox).performClick();

        // Counts taken before the date change rebinds the cards, to catch watchers added again on
        // each bind.
        int[] watchersBeforeRebind = watchers(cards);
        card(cards, 0).findViewById(R.id.event_date_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = null;
        // The date picker is found as the fragment of the rey material DialogFragment type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.rey.material.app.DialogFragment) picker = (DialogFragment) fragment;
        }
        DatePickerDialog pickerDialog = (DatePickerDialog) picker.getDialog();
        // The picker opens on the entry's current day.
        assertEquals(entry.getDate().getDayOfMonth(), pickerDialog.getDay());
        DateTime picked = new DateTime(2015, 6, 15, 0, 0);
        // The picker's month is zero-based, so 5 is June, matching month 6 in the DateTime above.
        pickerDialog.date(15, 5, 2015);
        pickerDialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmed date is already in the repository entry before the screen is left.
        Experience shown = EntryRepository.create().getEntry(entry.getId());
        assertEquals(picked.toLocalDate(), shown.getDate().toLocalDate());
        assertEquals(shown.getDisplayDate(), text(card(cards(activity), 0), R.id.event_date_text));
        // the new date rebinds the cards, and no text field gains a watcher
        assertArrayEquals(watchersBeforeRebind, watchers(cards));

        // Leaving the screen is what stores the text, bar and checkbox edits; the restart then
        // forces them to be read back from the database.
        activity.onBackPressed();
        restartApp();
        Experience stored = loadedRepository().getEntry(entry.getId());
        assertEquals("Renamed", stored.getTitle());
        assertEquals("run", stored.getImpulse().getPlannedAction());
        assertEquals(50, stored.getMood().getInitialRating());
        assertEquals(-50, stored.getThoughts().getNewRating());
        // Ticking mood box 0 adds bit 1 to mask 4, giving 5; clicking the ticked style box 1
        // clears bit 2, giving 0.
        assertEquals(5, stored.getMood().getMask());
        assertEquals(0, stored.getThoughts().getMask());
        assertEquals(picked.toLocalDate(), stored.getDate().toLocalDate());
    }

    @Test
    public void helpDrawerCardHelpButtonsAndThinkingStyleInfoOpenTheirTopics() throws Exception {
        MainActivity activity = MainScreenTest.startMain();
        checkHelpDrawer(activity);

        // The detail cards here belong to the entry at position 0 of the list shown after choosing
        // examples in the drawer.
        MainScreenTest.chooseInDrawer(activity, R.id.action_examples);
        MainScreenTest.list(activity).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.event_text_frame).performClick();
        waitForBackgroundWork();
        RecyclerView cards = cards(activity);
        int[] topics = {R.string.help_card_event_title, R.string.help_card_mood_title,
                R.string.help_card_mood_checklist_title, R.string.help_card_thoughts_title,
                R.string.help_card_thoughts_checklist_title, R.string.help_card_preferred_thoughts_title,
                R.string.help_action_plan_card_title};
        // Card i's help button must open topic i, so the array follows the card order.
        for (int i = 0; i < topics.length; i++) {
            card(cards, i).findViewById(R.id.help_button).performClick();
            assertEquals(activity.getString(topics[i]), help(activity, "dialog")[0]);
        }

        LinearLayout styles = (LinearLayout) card(cards, 4).findViewById(R.id.thoughts_checklist);
        // The info button of the fourth thinking-style row opens its help under the tag
        // "HelpDialog", not "dialog".
        styles.getChildAt(3).findViewById(R.id.infoButton).performClick();
        String[] shown = help(activity, "HelpDialog");
        assertEquals(activity.getString(R.string.title_thought_style_catastrophising), shown[0]);
        assertEquals(activity.getString(R.string.info_text_thought_style_catastrophising), shown[1]);
    }

    @Test
    public void detailActivityShowsTheEntryOfItsIntentAndItsHelpDrawer() throws Exception {
        Experience entry = filledEntry();
        restartApp();
        // The entry id travels in the "_id" extra, and DetailActivity is built without going
        // through the main list.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("_id", entry.getId());
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitForBackgroundWork();
        checkCards(cards(activity), entry);
        // DetailActivity has its own help drawer, checked the same way as the main screen's.
        checkHelpDrawer(activity);
    }
}
