/*
 * Handles the rating dialog's Later button through remindLater, which resets the stored start time
 * so the prompt waits another forty-eight hours.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

class AppRaterLaterListener implements DialogInterface.OnClickListener {
    final AppRaterDialogFragment fragment;

    AppRaterLaterListener(AppRaterDialogFragment appRaterDialogFragment) {
        fragment = appRaterDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.remindLater();
        fragment.dismiss();
    }
}
