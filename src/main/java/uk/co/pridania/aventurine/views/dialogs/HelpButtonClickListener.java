/*
 * Click listener that opens a help topic from the activity hosting the NewEventDialog, read at
 * click time.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Opens the help on adding an experience (topic 3).
 */
class HelpButtonClickListener implements View.OnClickListener {
    final NewEventDialog dialog;

    HelpButtonClickListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        HelpDialogFragment.showHelp((AppCompatActivity) dialog.getActivity(), 3);
    }
}
