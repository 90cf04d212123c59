/*
 * Writes every value the TwoWaySeekBar reports into the impulse part of the NewEventDialog's
 * draft, read afresh at each call.
 */
package uk.co.pridania.aventurine.views.dialogs;

import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

/**
 * Copies the bar's value into the draft's initial impulse rating.
 */
class ImpulseBarChangeListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final NewEventDialog dialog;

    ImpulseBarChangeListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMirrorBarChanged(TwoWaySeekBar mirrorBar, int value, boolean fromUser) {
        // fromUser is ignored, so values set by code are stored like drags.
        dialog.draft.getImpulse().setInitialRating(value);
    }
}
