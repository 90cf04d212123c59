/*
 * Keeps the NewEventDialog's draft title equal to the field's text by copying it after each edit;
 * the two earlier callbacks do nothing.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed title into the draft.
 */
class TitleTextWatcher implements TextWatcher {
    final NewEventDialog dialog;

    TitleTextWatcher(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is copied each time, so clearing the field stores an empty title.
        dialog.draft.setTitle(s.toString());
    }
}
