/*
 * Schedules and cancels a daily reminder alarm whose on/off flag, hour and minute live in the
 * default SharedPreferences. The time picker's builder stores the chosen time. enableReminder then
 * sets the flag, enables the boot receiver and schedules a repeating alarm from the stored time,
 * and cancelReminder undoes these steps using an equal PendingIntent. Each enable or cancel ends
 * by calling the single static callback, a no-op unless setCallback installs another.
 */
package uk.co.pridania.aventurine.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.controller.activities.BootReceiver;
import uk.co.pridania.aventurine.controller.activities.ReminderReceiver;

public class ReminderManager {
    public static interface Callback {
        public void onChanged();
    }

    /**
     * Kept separately so that resetCallback can restore it; the callback starts as this no-op.
     */
    private static Callback defaultCallback = new NoOpCallback();
    private static Callback callback = defaultCallback;

    public static void showTimePicker(Context context) {
        DateTime reminderTime = getReminderTime(context);

        TimePickerDialog.Builder builder = new ReminderTimePickerBuilder(context);
        int timePickerStyle = ThemeUtils.getThemeAttrData(context, R.attr.timePickerStyle);

        builder.hour(reminderTime.getHourOfDay())
                .minute(reminderTime.getMinuteOfHour())
                .style(timePickerStyle)
                .positiveAction("SET")
                .negativeAction("CANCEL");

        DialogFragment dialogFragment = DialogFragment.newInstance(builder);

        // The context must be a BaseActivity, since its support fragment manager hosts the dialog;
        // any other context throws ClassCastException.
        FragmentManager fragmentManager = ((BaseActivity)context).getSupportFragmentManager();
        dialogFragment.show(fragmentManager, "TimePickerDialog");
    }

    public static String formatReminderTime(Context context) {
        DateTime reminderTime = getReminderTime(context);

        int hours = reminderTime.getHourOfDay();
        int minutes = reminderTime.getMinuteOfHour();

        // Hours 0 to 11 count as morning. For 18:05, hours becomes 6 and the result is "6:05" plus
        // the pm string; for 00:30, hours 0 becomes 12, giving "12:30" plus the am string.
        boolean isMorning = hours < 12;
        hours = isMorning ? hours : hours - 12;
        // on a 12-hour clock, midnight and noon read as 12
        if (hours == 0) {
            hours = 12;
        }

        return String.format("%d", hours) + ":" + String.format("%02d", minutes) +
                (isMorning ? context.getString(R.string.am) : context.getString(R.string.pm)) ;
    }

    public static void cancelReminder(Context context) {
        setReminderEnabled(context, false);
        // The PendingIntent built here equals the scheduled one, so cancel() finds it without any
        // stored handle.
        getAlarmManager(context).cancel(getReminderPendingIntent(context));
        BootReceiver.disableReceiver(context);
        callback.onChanged();
    }

    public static void toggleReminder(Context context) {
        if (isReminderOn(context)) {
            cancelReminder(context);

            // Needs an AppCompatActivity whose layout contains the list_frame view to anchor the
            // snackbar.
            Snackbar.make(((AppCompatActivity) context).findViewById(R.id.list_frame),
                    context.getString(R.string.reminder_cancelled), Snackbar.LENGTH_LONG).show();
        }
        else {
            showTimePicker(context);
        }
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static void enableReminder(Context context) {
        setReminderEnabled(context, true);
        BootReceiver.enableReceiver(context);
        scheduleRepeatingAlarm(context);
        callback.onChanged();
    }

    /**
     * Each call uses the same target class, request code 0 and no flags, so it yields a
     * PendingIntent matching the scheduled one; setRepeating replaces that alarm and cancel
     * removes it.
     */
    public static PendingIntent getReminderPendingIntent(Context context) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }

    public static void scheduleRepeatingAlarm(Context context) {
        AlarmManager alarmManager = getAlarmManager(context);

        long startTimeMillis = getReminderTime(context).getMillis();
        long repeatIntervalMillis = AlarmManager.INTERVAL_DAY;

        // RTC fires at wall-clock time without waking a sleeping device; the first shot is the
        // next occurrence of the stored time, then one per day.
        alarmManager.setRepeating(AlarmManager.RTC, startTimeMillis,
                repeatIntervalMillis, getReminderPendingIntent(context));
    }

    private static void setReminderEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Reminder_on", enabled).apply();
    }

    public static boolean isReminderOn(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("Reminder_on", false);
    }

    /**
     * Package-private so the picker builder can store the chosen time before enabling the
     * reminder.
     */
    static void saveReminderTime(Context context, int hours, int minutes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Reminder_hours", hours).putInt("Reminder_minutes", minutes).apply();
    }

    private static DateTime getReminderTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int hours = prefs.getInt("Reminder_hours", 18);
        int minutes = prefs.getInt("Reminder_minutes", 0);

        DateTime now = new DateTime();
        // Seconds and milliseconds are carried over from now. With the default 18:00 and the clock
        // at 19:10, today's 18:00 has passed, so tomorrow's 18:00 is returned.
        DateTime reminderTime = now.withHourOfDay(hours).withMinuteOfHour(minutes);

        // if the reminder time is before now then add a day to get next occurrence
        if(reminderTime.isBeforeNow()){
            reminderTime = reminderTime.plusDays(1);
        }

        return reminderTime;
    }

    /**
     * Reapplies the stored flag: when on, it reschedules the alarm from the stored time; when off,
     * it cancels. The callback runs either way.
     */
    public static void syncReminder(Context context) {
        if (isReminderOn(context)) {
            enableReminder(context);
        }
        else {
            cancelReminder(context);
        }
    }

    /**
     * Only one listener is held, and a new one replaces the previous one.
     */
    public static void setCallback(Callback callback) {
        ReminderManager.callback = callback;
    }

    public static void resetCallback() {
        ReminderManager.callback = defaultCallback;
    }
}
