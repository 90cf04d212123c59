package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class EmotionSeekListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final BinderFactory.ThoughtsPlanBinder cardHolder;
    final Experience entry;

    EmotionSeekListener(BinderFactory.ThoughtsPlanBinder cardHolder, Experience entry) {
        this.cardHolder = cardHolder;
        this.entry = entry;
    }

    /**
     * Writes the mood's intensity, not the thoughts'. IntensitySeekListener covers thoughts
     * intensity. The callback arguments are ignored.
     */
    @Override
    public void onMirrorBarChanged(TwoWaySeekBar twoWaySeekBar, int i, boolean b) {
        entry.getMood().setNewRating(twoWaySeekBar.getValue());
    }
}
