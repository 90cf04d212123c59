package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

/**
 * Writes each seek bar change into the experience's impulse primary value, whether or not the user
 * made the change.
 */
class ImpulseSeekBarListener implements TwoWaySeekBar.OnValueChangeListener {
  final Experience experience;
  final BinderFactory.ImpulseAnimator animator;

  ImpulseSeekBarListener(BinderFactory.ImpulseAnimator animator, Experience experience) {
    this.animator = animator;
    this.experience = experience;
  }

  @Override
  public void onValueChanged(TwoWaySeekBar bar, int progress, boolean fromUser) {
    // Stores the bar's own value rather than the raw progress argument.
    experience.getImpulse().setValue(bar.getValue());
  }
}
