/*
 * Turns a cancel of the rating dialog into a remind-later, so its forty-eight-hour wait starts
 * again from the moment of cancelling.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

class AppRaterCancelListener implements DialogInterface.OnCancelListener {
    final AppRaterDialogFragment fragment;

    AppRaterCancelListener(AppRaterDialogFragment appRaterDialogFragment) {
        fragment = appRaterDialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dlgInterface) {
        fragment.remindLater();
    }
}
