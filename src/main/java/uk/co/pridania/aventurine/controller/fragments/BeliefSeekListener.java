/*
 * Copies the two-way seek bar's current value into the experience's thoughts rating on every
 * change. Progress and fromUser are ignored, so a change made in code is written too.
 */
package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class BeliefSeekListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final BinderFactory.ThoughtsBinder binder;
    final Experience entry;

    BeliefSeekListener(BinderFactory.ThoughtsBinder binder, Experience entry) {
        this.binder = binder;
        this.entry = entry;
    }

    @Override
    public void onMirrorBarChanged(TwoWaySeekBar twoWaySeekBar, int progress, boolean fromUser) {
        entry.getThoughts().setRating(twoWaySeekBar.getValue());
    }
}
