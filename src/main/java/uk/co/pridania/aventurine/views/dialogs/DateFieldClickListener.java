/*
 * Tapping the date field opens the date picker at the draft's date, using the request code
 * NewEventDialog.onActivityResult matches.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.view.View;

/**
 * Listener for click on the date field.
 */
class DateFieldClickListener implements View.OnClickListener {
    final NewEventDialog dialog;

    DateFieldClickListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DatePickerDialogFragment.show(dialog, "NewEventDialog".hashCode(), dialog.draft.getDate());
    }
}
