package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class IntensitySeekListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final BinderFactory.ThoughtsPlanBinder cardHolder;
    final Experience entry;

    IntensitySeekListener(BinderFactory.ThoughtsPlanBinder cardHolder, Experience entry) {
        this.cardHolder = cardHolder;
        this.entry = entry;
    }

    /**
     * Writes the thoughts' intensity. EmotionSeekListener handles mood intensity. The callback
     * arguments are ignored.
     */
    @Override
    public void onMirrorBarChanged(TwoWaySeekBar twoWaySeekBar, int i, boolean b) {
        entry.getThoughts().setNewRating(twoWaySeekBar.getValue());
    }
}
