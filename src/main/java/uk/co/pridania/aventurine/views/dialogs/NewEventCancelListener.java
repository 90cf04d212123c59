package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

/**
 * Listener for the cancel action on the dialog.
 */
class NewEventCancelListener implements DialogInterface.OnCancelListener {
    final NewEventDialog dialog;

    NewEventCancelListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
