/*
 * Routes taps on the selection toolbar's menu to the adapter. Moves to folder 0, folder 1 or the
 * waste bin end action mode straight away. Select-all and permanent delete leave it open, and
 * permanent delete hands off to a dialog. Unrecognised item ids return false so the toolbar can
 * pass them on.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import uk.co.pridania.aventurine.R;

class ActionModeMenuListener implements Toolbar.OnMenuItemClickListener {
    final ActionModeController actionMode;

    ActionModeMenuListener(ActionModeController actionMode) {
        this.actionMode = actionMode;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.action_select_all:
                actionMode.adapter.selectAll();
                break;
            case R.id.action_move_to_main:
                // Folder 0 is the main folder; action mode ends only after the adapter has moved
                // the entries and shown its snackbar.
                actionMode.adapter.moveSelectedTo(0);
                actionMode.end();
                break;
            case R.id.action_delete:
                actionMode.adapter.moveToWasteBin();
                actionMode.end();
                break;
            case R.id.action_move_to_archive:
                actionMode.adapter.moveSelectedTo(1);
                actionMode.end();
                break;
            case R.id.action_permanent_delete:
                // Action mode is not ended here; the dialog owns what happens next.
                actionMode.adapter.showPermanentDeleteDialog(actionMode.fragment);
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
