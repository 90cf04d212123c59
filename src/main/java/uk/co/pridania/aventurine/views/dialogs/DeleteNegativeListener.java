/*
 * Handles the confirmation's cancel button by only dismissing it; the selection and action mode
 * stay as they were.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

class DeleteNegativeListener implements DialogInterface.OnClickListener {
    final PermanentDeleteDialog fragment;

    DeleteNegativeListener(PermanentDeleteDialog permanentDeleteDialog) {
        fragment = permanentDeleteDialog;
    }

    @Override
    public void onClick(DialogInterface dlgInterface, int i) {
        dlgInterface.dismiss();
    }
}
