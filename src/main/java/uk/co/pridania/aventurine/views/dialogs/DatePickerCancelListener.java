/*
 * Handles the Cancel action by dismissing the date picker, so the target fragment receives no
 * result and keeps its date.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
    final DatePickerDialogFragment fragment;

    DatePickerCancelListener(DatePickerDialogFragment datePickerDialogFragment) {
        fragment = datePickerDialogFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
