/*
 * Records each date the picker moves to on the fragment without returning it; the Set button sends
 * the last one.
 */
package uk.co.pridania.aventurine.views.dialogs;

import com.rey.material.app.DatePickerDialog;

import org.joda.time.DateTime;

class DatePickerDateListener implements DatePickerDialog.OnDateChangedListener {
    final DatePickerDialogFragment fragment;

    DatePickerDateListener(DatePickerDialogFragment datePickerDialogFragment) {
        fragment = datePickerDialogFragment;
    }

    @Override
    public void onDateChanged(int oldDay, int oldMonth, int oldYear, int newDay, int newMonth, int newYear) {
        // The month is zero-based here, so 0 becomes Joda's January; the time is midnight in the
        // default zone.
        DateTime dateTime = new DateTime(newYear, newMonth+1, newDay, 0, 0);
        fragment.dateInMillis = dateTime.getMillis();
    }
}
