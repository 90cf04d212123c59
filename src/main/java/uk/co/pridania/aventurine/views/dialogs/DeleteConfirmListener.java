/*
 * Carries out a confirmed delete: it moves the list's selected items to -1, ends the list's action
 * mode, then closes the confirmation dialog.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.DialogInterface;

import uk.co.pridania.aventurine.controller.fragments.ListFragment;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PermanentDeleteDialog fragment;
    final ListFragment itemsFragment;

    DeleteConfirmListener(PermanentDeleteDialog permanentDeleteDialog, ListFragment exFragment) {
        fragment = permanentDeleteDialog;
        itemsFragment = exFragment;
    }

    @Override
    public void onClick(DialogInterface dlgInterface, int i) {
        // The same call PermanentDeleteDialog.show makes directly when no confirmation is asked.
        itemsFragment.getAdapter().moveSelectedTo(-1);
        itemsFragment.endActionMode();
        dlgInterface.dismiss();
    }
}
