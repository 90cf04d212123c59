/*
 * Robolectric tests of what the settings screen changes, as seen back on the main screen, together
 * with the daily reminder and the rating prompt. The inSettings helper runs a full round trip. It
 * opens SettingsActivity from the drawer with the intent the main activity started, clicks
 * preferences by key and can recreate the screen. Then it finishes and destroys it and hands its
 * result code back to the main activity, waiting for background work after each step. The tests
 * then check the drawer, stored preferences, row counts, scheduled alarms, notifications, toasts
 * and snackbars.
 */
package uk.co.pridania.aventurine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.pridania.aventurine.controller.MainScreenTest.chooseInDrawer;
import static uk.co.pridania.aventurine.controller.MainScreenTest.list;
import static uk.co.pridania.aventurine.controller.MainScreenTest.startMain;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.AppTestBase;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.BootReceiver;
import uk.co.pridania.aventurine.controller.activities.MainActivity;
import uk.co.pridania.aventurine.controller.activities.ReminderReceiver;
import uk.co.pridania.aventurine.controller.activities.SettingsActivity;
import uk.co.pridania.aventurine.utils.ThemeUtils;
import uk.co.pridania.aventurine.views.dialogs.AppRaterDialogFragment;

public class SettingsReminderTest extends AppTestBase {
    private static void inSettings(MainActivity main, int... keys) {
        inSettings(main, false, keys);
    }

    /**
     * Opens Settings from the drawer, clicks the preferences with the given keys, recreates the
     * screen if asked (as a rotation does) and checks that hide-examples still reports, leaves and
     * hands the result back.
     */
    private static void inSettings(MainActivity main, boolean recreate, int... keys) {
        chooseInDrawer(main, R.id.action_settings);
        // The drawer's Settings item is expected to start the activity for a result. The recorded
        // intent is reused both to build SettingsActivity and to match the result handed back
        // later.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        SettingsActivity settings = controller.get();
        ListView listView = settings.getListView();
        for (int key : keys) {
            // For each key every entry in the preference list is scanned and clicked when its key
            // matches. A key passed several times is clicked once per occurrence, which is how the
            // seven version-info taps are made. Clicks go through performItemClick with a freshly
            // made row view, the path a real tap takes.
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                android.preference.Preference preference = (android.preference.Preference) listView.getAdapter().getItem(i);
                if (settings.getString(key).equals(preference.getKey())) {
                    listView.performItemClick(listView.getAdapter().getView(i, null, listView), i, i);
                }
            }
        }
        if (recreate) {
            // The number of shown preferences is recorded before recreating and compared after, so
            // a rotation must keep the same list.
            int shown = listView.getAdapter().getCount();
            settings = controller.recreate().get();
            // Idling the main looper runs work posted during recreation before the listener check.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(shown, settings.getListView().getAdapter().getCount());
            assertNotNull(settings.findPreference(settings.getString(R.string.pref_key_hide_examples)).getOnPreferenceChangeListener());
        }
        // finish only marks the activity as finishing. Its result code is read from the shadow
        // after the controller has destroyed it.
        settings.finish();
        controller.pause().stop().destroy();
        waitForBackgroundWork();
        // Hands the settings result to the main activity's onActivityResult for the started
        // intent, with no data intent. The waits before and after let work triggered by leaving
        // settings finish.
        shadowOf(main).receiveResult(started, shadowOf(settings).getResultCode(), null);
        waitForBackgroundWork();
    }

    private static boolean examplesInDrawer(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.navigation)).getMenu().findItem(R.id.action_examples).isVisible();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    @Test
    public void changeThemeRecreatesMainInTheOtherThemeAndRemembersIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        loadedRepository();
        // The theme is read from the themeName attribute of the activity's resolved theme, which
        // is "light" on a fresh start.
        assertEquals("light", ThemeUtils.getThemeAttrString(controller.get(), R.attr.themeName));

        inSettings(controller.get(), R.string.pref_key_change_theme);
        // One toggle recreates the running main activity in the other theme. A newly built
        // activity is dark as well, so the choice is stored.
        assertEquals("dark", ThemeUtils.getThemeAttrString(controller.get(), R.attr.themeName));
        // remembered: the next start is dark too
        assertEquals("dark", ThemeUtils.getThemeAttrString(Robolectric.buildActivity(MainActivity.class).setup().get(), R.attr.themeName));

        inSettings(controller.get(), R.string.pref_key_change_theme);
        assertEquals("light", ThemeUtils.getThemeAttrString(controller.get(), R.attr.themeName));
        assertEquals("light", ThemeUtils.getThemeAttrString(Robolectric.buildActivity(MainActivity.class).setup().get(), R.attr.themeName));
    }

    /** Long-presses the first row of the shown list and chooses the item on the selection toolbar. */
    private static void actOnFirstRow(MainActivity main, int action) {
        list(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_text_frame).performLongClick();
        ((Toolbar) main.findViewById(R.id.action_mode_toolbar)).getMenu().performIdentifierAction(action, 0);
        waitForBackgroundWork();
    }

    @Test
    public void refreshExamplesPutsTheSevenBack() {
        MainActivity main = startMain();
        chooseInDrawer(main, R.id.action_examples);
        // Moving the first example out leaves six examples in the list, so the second call acts on
        // the new first row. Five are then left in folder 2.
        actOnFirstRow(main, R.id.action_move_to_main);
        actOnFirstRow(main, R.id.action_move_to_archive);
        assertEquals(5, countRows("archived=2"));

        inSettings(main, R.string.pref_key_refresh_examples);
        // Refresh restores all seven examples to folder 2 some time after settings close, so the
        // count is polled. Choosing the folder again reloads the list.
        waitUntil(() -> countRows("archived=2") == 7);
        chooseInDrawer(main, R.id.action_examples);
        assertEquals(7, list(main).getAdapter().getItemCount());
    }

    @Test
    public void hideExamplesRemovesTheFolderFromTheDrawerUntilShownAgain() {
        MainActivity main = startMain();
        // The first toggle also recreates the settings screen, so the hide-examples preference
        // must keep working after a rotation. A second toggle shows the folder again.
        inSettings(main, true, R.string.pref_key_hide_examples);
        assertFalse(examplesInDrawer(main));
        inSettings(main, R.string.pref_key_hide_examples);
        assertTrue(examplesInDrawer(main));
    }

    @Test
    public void withoutConfirmPermanentDeleteDeletesAtOnce() throws Exception {
        loadedRepository();
        saveEntry(3, "Binned", 10, new DateTime());
        MainActivity main = startMain();
        inSettings(main, R.string.pref_key_permanent_deletes);
        // The default true in this read means a missing key would fail the check, so the click
        // must have stored false.
        assertFalse(prefs().getBoolean(main.getString(R.string.pref_key_permanent_deletes), true));

        chooseInDrawer(main, R.id.action_waste_bin);
        actOnFirstRow(main, R.id.action_permanent_delete);
        // With confirmation off no "dialog" fragment appears. The row is marked -1 straight away
        // and the selection toolbar is gone.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertEquals(1, countRows("archived=-1"));
        assertEquals(android.view.View.GONE, main.findViewById(R.id.action_mode_toolbar).getVisibility());
    }

    @Test
    public void sevenTapsOnVersionInfoThenLeavingAddsTestRecords() {
        MainActivity main = startMain();
        int[] taps = new int[7];
        // Seven copies of the version-info key make inSettings click that preference seven times.
        java.util.Arrays.fill(taps, R.string.pref_key_version_info);
        inSettings(main, taps);
        // After settings close, rows arrive in the background until Main list, empty on a fresh
        // start, holds 11 and Archive holds 10.
        waitUntil(() -> countRows("archived=0") == 11 && countRows("archived=1") == 10);
        assertEquals(11, list(main).getAdapter().getItemCount());
    }

    private static String snackbarText(MainActivity main) {
        // Gives null when no snackbar text view is in the activity's views. Otherwise it reads the
        // first one findViewById reaches.
        TextView text = (TextView) main.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void reminderSetsADailyAlarmAndCancelsIt() {
        MainActivity main = startMain();
        AlarmManager alarmManager = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        PackageManager packageManager = main.getPackageManager();
        ComponentName boot = new ComponentName(main, BootReceiver.class);

        chooseInDrawer(main, R.id.action_reminder);
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        TimePickerDialog dialog = (TimePickerDialog) picker.getDialog();
        // The picker is set to 7:30 and confirmed with its positive action.
        dialog.hour(7).minute(30);
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        waitForBackgroundWork();

        // The -1 defaults make the checks fail if the hour or minute was not stored.
        assertEquals(7, prefs().getInt("Reminder_hours", -1));
        assertEquals(30, prefs().getInt("Reminder_minutes", -1));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        DateTime at = new DateTime(alarm.getTriggerAtMs());
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(7, at.getHourOfDay());
        assertEquals(30, at.getMinuteOfHour());
        // The trigger must be the next 7:30 within one day. At 08:00 that is 07:30 tomorrow; at
        // 06:00 it is 07:30 today.
        assertTrue(at.isAfterNow() && at.isBefore(new DateTime().plusDays(1)));
        // The boot receiver is enabled only while a reminder is set.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(boot));
        assertEquals("reminder set to 7:30am", snackbarText(main));

        // the alarm's broadcast posts the notification that opens the main screen
        new ReminderReceiver().onReceive(main, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must open MainActivity when tapped.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // after a restart only the boot broadcast brings the alarm back
        alarmManager.cancel(alarm.operation);
        // The alarm was cancelled first, so the alarm found afterwards can only have come from
        // BootReceiver handling the boot broadcast.
        new BootReceiver().onReceive(main, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarms.getNextScheduledAlarm());

        // Choosing the reminder item while a reminder is set cancels it. The alarm is removed, the
        // boot receiver is disabled and a snackbar says so.
        chooseInDrawer(main, R.id.action_reminder);
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(boot));
        assertEquals("reminder cancelled", snackbarText(main));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        waitForBackgroundWork();
    }

    /** Starts the app with the stored first-launch time set back by the given hours; gives the rating prompt or null. */
    private static AlertDialog raterAtStart(MainActivity[] main, long hoursBack) {
        // Hours are turned into milliseconds as a long; 49 hours back is 176,400,000 ms before
        // now.
        prefs().edit().putLong("APP_DATE_OF_FIRST_LAUNCH_KEY", System.currentTimeMillis() - hoursBack * 3600000L).apply();
        // Each call builds a new MainActivity and puts it in main[0], so the caller keeps working
        // with the latest one.
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForBackgroundWork();
        AppRaterDialogFragment rater = (AppRaterDialogFragment) main[0].getSupportFragmentManager().findFragmentByTag("dialog");
        // Null means no rater fragment was added under the "dialog" tag on that start.
        return rater == null ? null : (AlertDialog) rater.getDialog();
    }

    @Test
    public void ratingPromptComesAfter48HoursUntilRatedOrRefused() {
        MainActivity[] main = new MainActivity[1];
        main[0] = startMain();
        assertNull(main[0].getSupportFragmentManager().findFragmentByTag("dialog"));
        // A fresh start and 47 hours both give no prompt; 49 hours in the next step does, so the
        // line lies past 48 hours.
        assertNull(raterAtStart(main, 47));

        // Later: not again before another 48 hours
        click(raterAtStart(main, 49), AlertDialog.BUTTON_NEGATIVE);
        assertNull(main[0].getSupportFragmentManager().findFragmentByTag("dialog"));
        // A new start without resetting the first-launch time also gives no prompt, so choosing
        // Later itself postpones it.
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForBackgroundWork();
        assertNull(main[0].getSupportFragmentManager().findFragmentByTag("dialog"));

        // Now, with no app for the store page: the toast says so (and it asks again below)
        shadowOf(App.getInstance()).checkActivities(true);
        click(raterAtStart(main, 49), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Google Play not responding", ShadowToast.getTextOfLatestToast());
        // The drawer's Play Store item falls back to the same toast.
        chooseInDrawer(main[0], R.id.action_play_store);
        assertEquals(main[0].getString(R.string.google_play_not_responding), ShadowToast.getTextOfLatestToast());

        // Now opens the store page and never asks again; so does the drawer's Play Store item
        shadowOf(App.getInstance()).checkActivities(false);
        click(raterAtStart(main, 49), AlertDialog.BUTTON_POSITIVE);
        assertStorePage(shadowOf(main[0]).getNextStartedActivity());
        // After a successful store visit even 100 hours gives no prompt.
        assertNull(raterAtStart(main, 100));
        chooseInDrawer(main[0], R.id.action_play_store);
        assertStorePage(shadowOf(main[0]).getNextStartedActivity());

        // Never
        prefs().edit().remove("DO_NOT_SHOW_APP_RATER_AGAIN_KEY").apply();
        // The neutral button is Never. The earlier key is removed first so the prompt can appear
        // again, and Never then shows a toast pointing to the menu.
        click(raterAtStart(main, 49), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(main[0].getString(R.string.toast_rate_app_from_menu), ShadowToast.getTextOfLatestToast());
        assertNull(raterAtStart(main, 100));
    }

    private static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is a market URI built on the app's package id.
        assertEquals("market://details?id=uk.co.pridania.aventurine", intent.getDataString());
    }
}
