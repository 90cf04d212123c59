/*
 * Each time the mirror bar moves, copies the bar's current value into the experience's impulse as
 * its new rating.
 */
package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

class ImpulseSecondarySeekBarListener implements TwoWaySeekBar.MirrorBarChangeListener {
  final Experience experience;
  final BinderFactory.ImpulsePlanBinder binder;

  ImpulseSecondarySeekBarListener(BinderFactory.ImpulsePlanBinder binder, Experience experience) {
    this.binder = binder;
    this.experience = experience;
  }

  @Override
  public void onMirrorBarChanged(TwoWaySeekBar bar, int progress, boolean fromUser) {
    // Reads bar.getValue() and ignores progress and fromUser, so changes made in code are stored
    // as well as user drags.
    experience.getImpulse().setNewRating(bar.getValue());
  }
}
