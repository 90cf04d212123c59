package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Returns a new tag animator bound to the given holder and experience id.
 */
final class TagAnimatorFactory extends BinderFactory.ViewHolderAnimatorFactory {
  @Override
  public BinderFactory.ViewHolderAnimator createAnimator(RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.TagAnimator(holder, experienceId);
  }
}
