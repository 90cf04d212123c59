/*
 * Handles the Now button by handing off to rateOnPlayStore, which opens the store listing and
 * stops future prompts only when the launch succeeds.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

class AppRaterNowListener implements DialogInterface.OnClickListener {

    final AppRaterDialogFragment fragment;

    AppRaterNowListener(AppRaterDialogFragment appRaterDialogFragment) {
        fragment = appRaterDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.rateOnPlayStore();
    }
}
