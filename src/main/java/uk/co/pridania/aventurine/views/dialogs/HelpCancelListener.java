/*
 * Handles cancelling the help dialog, by Back or an outside touch since the dialog is cancelable,
 * by dismissing the dialog interface it receives.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

/**
 * Listener for the cancel action on the dialog.
 */
class HelpCancelListener implements DialogInterface.OnCancelListener {
    final HelpDialogFragment fragment;

    HelpCancelListener(HelpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
