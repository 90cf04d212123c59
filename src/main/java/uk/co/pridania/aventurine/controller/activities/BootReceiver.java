package uk.co.pridania.aventurine.controller.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import uk.co.pridania.aventurine.utils.ReminderManager;

/**
 * Schedules the reminder again after the device starts. Enabled only while the reminder is on.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            ReminderManager.syncReminder(context);
        }
    }

    public static void enableReceiver(Context context) {
        setEnabledState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void disableReceiver(Context context) {
        setEnabledState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setEnabledState(Context context, int state) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, BootReceiver.class),
                state, PackageManager.DONT_KILL_APP);
    }
}
