/*
 * Handles the Never button: disableRating stores the do-not-show flag so maybeShow stops offering
 * the prompt, then shows a toast and closes.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

class AppRaterNeverListener implements DialogInterface.OnClickListener {
    final AppRaterDialogFragment fragment;

    AppRaterNeverListener(AppRaterDialogFragment appRaterDialogFragment) {
        fragment = appRaterDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.disableRating();
    }
}
