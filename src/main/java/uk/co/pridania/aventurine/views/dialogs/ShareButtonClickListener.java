/*
 * Builds a SEND intent from the NewEventDialog's draft at click time and starts it wrapped in a
 * chooser titled by the share action string.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.Intent;
import android.view.View;

import uk.co.pridania.aventurine.R;

/**
 * Shares the draft's title and date as plain text, through the system chooser.
 */
class ShareButtonClickListener implements View.OnClickListener {
    final NewEventDialog dialog;

    ShareButtonClickListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Title and display date are joined by a newline; a null title would appear as the text
        // "null" through string concatenation.
        intent.putExtra(Intent.EXTRA_TEXT, dialog.draft.getTitle() + "\n" + dialog.draft.getDisplayDate());
        dialog.startActivity(Intent.createChooser(intent, dialog.getString(R.string.action_share)));
    }
}
