/*
 * Dismisses the delete confirmation when it is cancelled, leaving the selection and action mode
 * untouched, so nothing is deleted.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener{
    final PermanentDeleteDialog fragment;

    DeleteCancelListener(PermanentDeleteDialog permanentDeleteDialog) {
        fragment = permanentDeleteDialog;
    }

    @Override
    public void onCancel(DialogInterface dlgInterface) {
        dlgInterface.dismiss();
    }
}
