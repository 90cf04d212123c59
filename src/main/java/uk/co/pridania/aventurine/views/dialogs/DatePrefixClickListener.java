/*
 * Tapping the date prefix opens the same picker as the date field, at the draft's date and with
 * the same request code.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.view.View;

/**
 * Listener for click on the date prefix.
 */
class DatePrefixClickListener implements View.OnClickListener {
    final NewEventDialog dialog;

    DatePrefixClickListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialogFragment.show(dialog, "NewEventDialog".hashCode(), dialog.draft.getDate());
    }
}
