package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class ImportanceSeekListener implements TwoWaySeekBar.MirrorBarChangeListener {
    final BinderFactory.ThoughtsBinder cardHolder;
    final Experience entry;

    ImportanceSeekListener(BinderFactory.ThoughtsBinder cardHolder, Experience entry) {
        this.cardHolder = cardHolder;
        this.entry = entry;
    }

    /**
     * Reads the bar's own value and ignores the int and boolean arguments. It stores the value as
     * the thoughts importance.
     */
    @Override
    public void onMirrorBarChanged(TwoWaySeekBar twoWaySeekBar, int i, boolean b) {
        entry.getThoughts().setAffectOnMood(twoWaySeekBar.getValue());
    }
}
