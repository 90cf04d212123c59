/*
 * Handles Set by passing the last recorded date to sendResult, which dismisses the dialog and
 * notifies the target fragment.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.view.View;

class DatePickerOkListener implements View.OnClickListener {
    final DatePickerDialogFragment fragment;

    DatePickerOkListener(DatePickerDialogFragment datePickerDialogFragment) {

        fragment = datePickerDialogFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendResult(fragment.dateInMillis);
    }
}
