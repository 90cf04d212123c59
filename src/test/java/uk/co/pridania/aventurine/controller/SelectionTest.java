/*
 * Robolectric tests of multi-row selection in the list. A long press starts a selection shown on a
 * separate action-mode toolbar, and further taps add or remove rows. That toolbar's items then
 * move, bin or permanently delete the chosen rows, and each action shows a snackbar, whose undo
 * can bring the rows back. The tests reuse MainScreenTest's static helpers, read the selected
 * count from the action-mode toolbar's subtitle, and find the snackbar by walking the window's
 * view tree. Row counts use the folder column: 0 Main list, 1 Archive, 3 waste bin, and -1 for
 * rows deleted permanently but not yet removed.
 */
package uk.co.pridania.aventurine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static uk.co.pridania.aventurine.controller.MainScreenTest.chooseInDrawer;
import static uk.co.pridania.aventurine.controller.MainScreenTest.list;
import static uk.co.pridania.aventurine.controller.MainScreenTest.listFragment;
import static uk.co.pridania.aventurine.controller.MainScreenTest.startMain;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.junit.Test;

import uk.co.pridania.aventurine.AppTestBase;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.MainActivity;
import uk.co.pridania.aventurine.views.custom.ToggleDrawable;

public class SelectionTest extends AppTestBase {

    /** Saves the titles into the folder, newest first, and starts the app on its main list. */
    private static MainActivity startWith(int folder, String... titles) throws Exception {
        loadedRepository();
        for (int i = 0; i < titles.length; i++) {
            // Entry i is dated i days back, so titles[0] is the newest and sits at adapter
            // position 0, which the positions used in the tests rely on. Every entry gets the same
            // third argument, 10.
            saveEntry(folder, titles[i], 10, new DateTime().minusDays(i));
        }
        restartApp();
        return startMain();
    }

    private static Toolbar actionBar(MainActivity activity) {
        return (Toolbar) activity.findViewById(R.id.action_mode_toolbar);
    }

    private static String selected(MainActivity activity) {
        Toolbar toolbar = actionBar(activity);
        // Gives the subtitle text, such as "1 selected", while the action-mode toolbar is visible,
        // and "none" otherwise, so an ended selection can be told apart from a count. A visible
        // toolbar with no subtitle throws NullPointerException.
        return toolbar.getVisibility() == View.VISIBLE ? toolbar.getSubtitle().toString() : "none";
    }

    private static void choose(MainActivity activity, int itemId) {
        actionBar(activity).getMenu().performIdentifierAction(itemId, 0);
        waitForBackgroundWork();
    }

    private static View row(MainActivity activity, int position, int id) {
        // Goes through list each time, so the row is read from freshly laid-out holders after any
        // data change.
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The text of the newest snackbar; its UNDO button is returned through undo[0]. */
    private static String snackbar(View view, View[] undo) {
        String text = null;
        // The snackbar's layout is recognised by its class name as a string: the nested
        // SnackbarLayout class of the design library.
        if (view.getClass().getName().equals("android.support.design.widget.Snackbar$SnackbarLayout")) {
            undo[0] = view.findViewById(android.support.design.R.id.snackbar_action);
            return ((TextView) view.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
        }
        // Depth-first walk over all children. On each match both the text and undo[0] are
        // overwritten, so with several snackbars the last one in child order wins. When nothing
        // matches, the result is null and undo[0] is left as it was.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = snackbar(((ViewGroup) view).getChildAt(i), undo);
            text = found != null ? found : text;
        }
        return text;
    }

    private static AlertDialog dialog(MainActivity activity) {
        // Throws NullPointerException when no fragment tagged "dialog" is showing.
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    @Test
    public void longPressSelectsTapsAddAndRemoveSelectAllAndBackEnds() throws Exception {
        MainActivity activity = startWith(0, "One", "Two", "Three");
        // The long press on "One" starts the selection with that row selected.
        row(activity, 0, R.id.event_text_frame).performLongClick();
        assertEquals("1 selected", selected(activity));
        // The light's drawable reports unchecked while its tick face shows.
        assertFalse(((ToggleDrawable) row(activity, 0, R.id.event_traffic_light).getBackground()).isChecked());

        // While a selection is active, a plain tap adds a row instead of opening it.
        row(activity, 1, R.id.event_text_frame).performClick();
        assertEquals("2 selected", selected(activity));
        // Tapping row 0's light, not its text, removes it again. Its drawable then reports
        // checked, the reverse of what it reported while the row was selected.
        row(activity, 0, R.id.event_traffic_light).performClick();
        assertEquals("1 selected", selected(activity));
        assertTrue(((ToggleDrawable) row(activity, 0, R.id.event_traffic_light).getBackground()).isChecked());

        choose(activity, R.id.action_select_all);
        assertEquals("3 selected", selected(activity));
        // Every ImageButton among the action-mode toolbar's direct children is clicked, as a user
        // closing the selection with the toolbar's button would. The main toolbar must then be
        // visible again.
        for (int i = 0; i < actionBar(activity).getChildCount(); i++) {
            if (actionBar(activity).getChildAt(i) instanceof ImageButton) {
                actionBar(activity).getChildAt(i).performClick();
            }
        }
        waitForBackgroundWork();
        assertEquals("none", selected(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());

        // With no selection active, a tap opens the detail again and hides the list fragment.
        row(activity, 2, R.id.event_text_frame).performClick();
        waitForBackgroundWork();
        assertTrue(listFragment(activity).isHidden());
    }

    @Test
    public void movesSendRowsToTheirFolderWithASnackbarWhoseUndoBringsThemBack() throws Exception {
        loadedRepository();
        // An older archived entry exists before the move, so Archive holds 3 rows afterwards and 1
        // once the two moved rows are binned.
        saveEntry(1, "Old", 10, new DateTime().minusDays(5));
        MainActivity activity = startWith(0, "One", "Two");
        View[] undo = new View[1];

        row(activity, 0, R.id.event_text_frame).performLongClick();
        row(activity, 1, R.id.event_text_frame).performClick();
        choose(activity, R.id.action_move_to_archive);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals("none", selected(activity));
        assertEquals(3, countRows("archived=1"));
        // The message counts the rows and names the target folder, in the plural for 2.
        assertEquals("2 items sent to Archive.", snackbar(activity.getWindow().getDecorView(), undo));

        // Undo returns both rows to the main list and brings back the 2-row selection, which the
        // next action then uses.
        undo[0].performClick();
        waitForBackgroundWork();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals(2, countRows("archived=0"));
        assertEquals("2 selected", selected(activity));

        choose(activity, R.id.action_delete);
        assertEquals("2 items sent to waste-bin.", snackbar(activity.getWindow().getDecorView(), undo));
        assertEquals(2, countRows("archived=3"));

        chooseInDrawer(activity, R.id.action_archive);
        // Only "Old" is left in Archive at this point, so position 0 is that row. Moving it gives
        // the singular "1 item" message.
        row(activity, 0, R.id.event_text_frame).performLongClick();
        choose(activity, R.id.action_move_to_main);
        assertEquals("1 item sent to Main list.", snackbar(activity.getWindow().getDecorView(), undo));
        assertEquals(1, countRows("archived=0 AND experience_summary='Old'"));
    }

    @Test
    public void permanentDeleteAsksThenCancelKeepsAndDeleteIsGoneAfterTheNextLoad() throws Exception {
        // startWith stores the rows in folder 3 but opens on the main list, so the waste bin is
        // chosen from the drawer first.
        MainActivity activity = startWith(3, "One", "Two");
        chooseInDrawer(activity, R.id.action_waste_bin);
        row(activity, 0, R.id.event_text_frame).performLongClick();
        row(activity, 1, R.id.event_text_frame).performClick();
        choose(activity, R.id.action_permanent_delete);
        TextView title = (TextView) dialog(activity).findViewById(android.support.v7.appcompat.R.id.alertTitle);
        // The confirm dialog's title counts the selected rows.
        assertEquals("Delete 2 items?", title.getText().toString());

        // Cancelling changes nothing: both rows stay and the selection remains.
        dialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForBackgroundWork();
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("2 selected", selected(activity));

        choose(activity, R.id.action_permanent_delete);
        dialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForBackgroundWork();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals("none", selected(activity));
        assertEquals("2 items deleted.", snackbar(activity.getWindow().getDecorView(), new View[1]));
        // Confirmed rows leave the list at once but are only marked -1, not yet removed.
        assertEquals(2, countRows("archived=-1"));

        restartApp();
        loadedRepository();
        // After another start and load the marked rows disappear some time later, so the count is
        // polled. The check on folder 3 shows they did not go back to the bin.
        waitUntil(() -> countRows("archived=-1") == 0);
        assertEquals(0, countRows("archived=3"));
    }
}
