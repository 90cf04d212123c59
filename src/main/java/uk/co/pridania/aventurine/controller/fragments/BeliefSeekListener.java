package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class BeliefSeekListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final BinderFactory.ThoughtsBinder cardHolder;
    final Experience entry;

    BeliefSeekListener(BinderFactory.ThoughtsBinder cardHolder, Experience entry) {
        this.cardHolder = cardHolder;
        this.entry = entry;
    }

    /**
     * Reads the bar's own value and ignores the int and boolean arguments. It stores the value as
     * the thoughts belief.
     */
    @Override
    public void onMirrorBarChanged(TwoWaySeekBar twoWaySeekBar, int i, boolean b) {
        entry.getThoughts().setRating(twoWaySeekBar.getValue());
    }
}
