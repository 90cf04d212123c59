/*
 * Each time the mirror bar moves, stores the bar's current value as the initial rating of the
 * experience's mood.
 */
package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class MoodSeekBarListener implements TwoWaySeekBar.MirrorBarChangeListener {
  final Experience experience;
  final BinderFactory.MoodBinder binder;

  MoodSeekBarListener(BinderFactory.MoodBinder binder, Experience experience) {
    this.binder = binder;
    this.experience = experience;
  }

  @Override
  public void onMirrorBarChanged(TwoWaySeekBar bar, int progress, boolean fromUser) {
    // Uses bar.getValue() rather than the progress argument, and stores the value whether or not
    // the user made the change.
    experience.getMood().setInitialRating(bar.getValue());
  }
}
