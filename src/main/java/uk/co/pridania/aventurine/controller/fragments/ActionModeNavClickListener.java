/*
 * Ends action mode when the selection toolbar's navigation icon is tapped, clearing the selection
 * and restoring the normal toolbar.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

class ActionModeNavClickListener implements View.OnClickListener {
    final ActionModeController actionMode;

    ActionModeNavClickListener(ActionModeController actionMode) {
        this.actionMode = actionMode;
    }

    @Override
    public void onClick(View v) {
        actionMode.end();
    }
}
