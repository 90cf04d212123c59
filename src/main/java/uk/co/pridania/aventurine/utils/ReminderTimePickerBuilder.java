/*
 * Time-picker builder for the reminder. The positive button stores the picked hour and minute,
 * enables the reminder and shows the new time in a snackbar. The negative button cancels any
 * reminder. Both buttons close the dialog.
 */
package uk.co.pridania.aventurine.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;

import uk.co.pridania.aventurine.R;

final class ReminderTimePickerBuilder extends TimePickerDialog.Builder {
    final Context context;

    ReminderTimePickerBuilder(Context context) {
        this.context = context;
    }

    @Override public void onPositiveActionClicked(DialogFragment fragment) {
        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();

        // Saving comes first because enableReminder schedules from the stored time and
        // formatReminderTime reads it.
        ReminderManager.saveReminderTime(this.context, dialog.getHour(),
                dialog.getMinute());
        ReminderManager.enableReminder(context);

        Snackbar.make(((AppCompatActivity) context).findViewById(R.id.list_frame),
                context.getString(R.string.reminder_set_to) +
                 ReminderManager.formatReminderTime(context), Snackbar.LENGTH_LONG).show();

        fragment.dismiss();
    }

    @Override public void onNegativeActionClicked(DialogFragment fragment) {
        ReminderManager.cancelReminder(context);
        fragment.dismiss();
    }
}
