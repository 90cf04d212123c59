package uk.co.pridania.aventurine.views.dialogs;

import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

/**
 * Copies the bar's value into the draft's initial mood rating.
 */
class MoodBarChangeListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final NewEventDialog dialog;

    MoodBarChangeListener(NewEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMirrorBarChanged(TwoWaySeekBar mirrorBar, int value, boolean fromUser) {
        // fromUser is ignored: values set from code are copied into the draft just as user drags
        // are.
        dialog.draft.getMood().setInitialRating(value);
    }
}
