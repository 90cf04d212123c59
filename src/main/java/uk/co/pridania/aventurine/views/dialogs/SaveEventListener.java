/*
 * Handles the Save button: it logs an analytics event, starts an asynchronous save of the draft,
 * then dismisses the dialog. The draft is read before dismiss because NewEventDialog.onDestroy
 * clears it.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

import uk.co.pridania.aventurine.Analytics;

/**
 * Listener for the save button.
 */
class SaveEventListener implements DialogInterface.OnClickListener {
    final NewEventDialog dialog;

    SaveEventListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Analytics.logEvent("NewEventAdded");
        dialog.draft.saveAsync();
        dialog.dismiss();
    }
}
