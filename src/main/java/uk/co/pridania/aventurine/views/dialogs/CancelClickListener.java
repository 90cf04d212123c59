package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

/**
 * Listener for the cancel button: closes the dialog and stores nothing.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final NewEventDialog dialog;

    CancelClickListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only dismisses. The button index is ignored, so any button wired to this closes the
        // dialog.
        dialog.dismiss();
    }
}
