package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Returns a new impulse animator bound to the given holder and experience id.
 */
final class ImpulseAnimatorFactory extends BinderFactory.ViewHolderAnimatorFactory {
  @Override
  public BinderFactory.ViewHolderAnimator createAnimator(RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.ImpulseAnimator(holder, experienceId);
  }
}
