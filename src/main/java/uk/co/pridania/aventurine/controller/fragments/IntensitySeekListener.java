/*
 * Stores the two-way seek bar's value as the thoughts' new rating on every change. FromUser and
 * progress are not checked, so setting the bar in code also writes.
 */
package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class IntensitySeekListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final BinderFactory.ThoughtsPlanBinder binder;
    final Experience entry;

    IntensitySeekListener(BinderFactory.ThoughtsPlanBinder binder, Experience entry) {
        this.binder = binder;
        this.entry = entry;
    }

    @Override
    public void onMirrorBarChanged(TwoWaySeekBar twoWaySeekBar, int progress, boolean fromUser) {
        entry.getThoughts().setNewRating(twoWaySeekBar.getValue());
    }
}
