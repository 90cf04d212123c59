/*
 * Asks the user to confirm deleting the selected items of a ListFragment, or deletes them at once
 * when a preference turns the question off. show makes that choice and otherwise shows the dialog
 * with the list as its target; onCreateDialog reads that target back to count the selection and
 * hands it to DeleteConfirmListener. The count shown in the title is saved so it survives
 * recreation.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.fragments.ListFragment;
import uk.co.pridania.aventurine.utils.ThemeUtils;

public class PermanentDeleteDialog extends DialogFragment {

    /**
     * Number of selected items shown in the title.
     */
    private int deletedCount;


    public static void show(ListFragment fragment) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        // When pref_key_permanent_deletes is false, the selection is moved to -1 at once and no
        // dialog appears; the default of true means the dialog shows unless turned off.
        boolean allowUndos = prefs.getBoolean(fragment.getActivity().getString(R.string.pref_key_permanent_deletes), true);
        if(!allowUndos) {
            fragment.getAdapter().moveSelectedTo(-1);
            fragment.endActionMode();
        } else {

            PermanentDeleteDialog dialog = new PermanentDeleteDialog();
            // The dialog gets its ListFragment back through getTargetFragment in onCreateDialog;
            // 99 is a fixed request code.
            dialog.setTargetFragment(fragment, 99);

            FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // Remove any previous dialog
            Fragment prior = fm.findFragmentByTag("dialog");
            if(prior != null) {
                fragmentTransaction.remove(prior);
            }
            fragmentTransaction.addToBackStack(null);
            dialog.show(fragmentTransaction, "dialog");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated dialog show the same count without reading the selection again.
        outState.putInt("DELETED_ITEM_COUNT", deletedCount);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListFragment listFragment = (ListFragment) getTargetFragment();

        // Take the count from the target fragment, or from the saved state
        if(savedInstanceState == null) {
            deletedCount = listFragment.getAdapter().getSelection().size();
        } else {
            deletedCount = savedInstanceState.getInt("DELETED_ITEM_COUNT");
        }
        // Example: 1 gives Delete 1 item?, while 3 gives Delete 3 items?.
        String plural = deletedCount > 1 ? "s" : "";

        return new AlertDialog.Builder(getActivity(), ThemeUtils.getThemeAttrData(getActivity(), R.attr.appDialogStyle))
                .setTitle(String.format("Delete %d item", deletedCount) + plural + "?")
                .setMessage("You will have only a few seconds to undo this. Then it is permanent!")
                .setCancelable(true)
                .setPositiveButton(R.string.action_delete, new DeleteConfirmListener(this, listFragment))
                .setNegativeButton(R.string.cancel, new DeleteNegativeListener(this))
                .setOnCancelListener(new DeleteCancelListener(this))
                .create();

    }
}
