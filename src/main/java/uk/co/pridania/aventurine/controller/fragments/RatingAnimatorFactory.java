package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Returns a new rating animator bound to the given holder and experience id.
 */
final class RatingAnimatorFactory extends BinderFactory.ViewHolderAnimatorFactory {
  @Override
  public BinderFactory.ViewHolderAnimator createAnimator(RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.RatingAnimator(holder, experienceId);
  }
}
