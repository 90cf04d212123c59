package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class ImportanceSeekListener implements TwoWaySeekBar.OnValueChangedListener {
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
    public void onValueChanged(TwoWaySeekBar twoWaySeekBar, int i, boolean b) {
        entry.getThoughts().setImportance(twoWaySeekBar.getValue());
    }
}
