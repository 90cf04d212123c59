/*
 * Writes every value the TwoWaySeekBar reports into the thoughts part of the NewEventDialog's
 * draft.
 */
package uk.co.pridania.aventurine.views.dialogs;

import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

/**
 * Copies the bar's value into the draft's thoughts rating.
 */
class ThoughtsBarChangeListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final NewEventDialog dialog;

    ThoughtsBarChangeListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMirrorBarChanged(TwoWaySeekBar mirrorBar, int value, boolean fromUser) {
        // Unlike the mood and impulse listeners this calls setRating, not setInitialRating;
        // fromUser is ignored.
        dialog.draft.getThoughts().setRating(value);
    }
}
