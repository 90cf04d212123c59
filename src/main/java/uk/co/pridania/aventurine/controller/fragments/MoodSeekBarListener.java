package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

/**
 * Copies every mood bar change into the experience, including changes not made by the user.
 */
class MoodSeekBarListener implements TwoWaySeekBar.OnValueChangeListener {
  final Experience experience;
  final BinderFactory.MoodAnimator animator;

  MoodSeekBarListener(BinderFactory.MoodAnimator animator, Experience experience) {
    this.animator = animator;
    this.experience = experience;
  }

  @Override
  public void onValueChanged(TwoWaySeekBar bar, int progress, boolean fromUser) {
    experience.getMood().setValue(bar.getValue());
  }
}
