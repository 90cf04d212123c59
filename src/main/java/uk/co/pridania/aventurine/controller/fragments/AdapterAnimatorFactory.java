package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Unlike the other animator factories, this one also takes the adapter and passes it to the
 * animator.
 */
final class AdapterAnimatorFactory extends BinderFactory.ViewHolderAnimatorFactory {
  @Override
  public BinderFactory.ViewHolderAnimator createAnimator(RecyclerView.a adapter, RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.AdapterAnimator(adapter, holder, experienceId);
  }
}
