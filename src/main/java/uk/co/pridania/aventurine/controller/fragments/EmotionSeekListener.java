/*
 * Writes the two-way seek bar's value into the experience's new mood rating on each change,
 * whether the user or code moved the bar; the progress argument is not used.
 */
package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class EmotionSeekListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final BinderFactory.ThoughtsPlanBinder binder;
    final Experience entry;

    EmotionSeekListener(BinderFactory.ThoughtsPlanBinder binder, Experience entry) {
        this.binder = binder;
        this.entry = entry;
    }

    @Override
    public void onMirrorBarChanged(TwoWaySeekBar twoWaySeekBar, int progress, boolean fromUser) {
        entry.getMood().setNewRating(twoWaySeekBar.getValue());
    }
}
