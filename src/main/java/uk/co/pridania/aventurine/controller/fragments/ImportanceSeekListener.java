/*
 * Stores the two-way seek bar's value as the thoughts' affect-on-mood on each change, including
 * changes made in code, since fromUser and progress are ignored.
 */
package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class ImportanceSeekListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final BinderFactory.ThoughtsBinder binder;
    final Experience entry;

    ImportanceSeekListener(BinderFactory.ThoughtsBinder binder, Experience entry) {
        this.binder = binder;
        this.entry = entry;
    }

    @Override
    public void onMirrorBarChanged(TwoWaySeekBar twoWaySeekBar, int progress, boolean fromUser) {
        entry.getThoughts().setAffectOnMood(twoWaySeekBar.getValue());
    }
}
