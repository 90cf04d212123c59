package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Returns a new note animator for each holder and experience id; no instance is shared.
 */
final class NoteAnimatorFactory extends BinderFactory.ViewHolderAnimatorFactory {
  @Override
  public BinderFactory.ViewHolderAnimator createAnimator(RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.NoteAnimator(holder, experienceId);
  }
}
