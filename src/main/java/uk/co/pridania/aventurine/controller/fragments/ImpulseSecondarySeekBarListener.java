package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

/**
 * Mirrors the primary impulse listener but writes the second value, so the two bars update
 * separate fields.
 */
class ImpulseSecondarySeekBarListener implements TwoWaySeekBar.OnValueChangeListener {
  final Experience experience;
  final BinderFactory.ImpulseAnimator animator;

  ImpulseSecondarySeekBarListener(BinderFactory.ImpulseAnimator animator, Experience experience) {
    this.animator = animator;
    this.experience = experience;
  }

  @Override
  public void onValueChanged(TwoWaySeekBar bar, int progress, boolean fromUser) {
    // Stores bar.getValue() and ignores progress and fromUser, so changes made in code are also
    // stored.
    experience.getImpulse().setSecondValue(bar.getValue());
  }
}
