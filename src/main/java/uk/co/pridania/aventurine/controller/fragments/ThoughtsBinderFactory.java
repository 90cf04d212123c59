package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Returns a new thoughts card binder bound to the given holder and experience id.
 */
final class ThoughtsBinderFactory extends BinderFactory.BinderCommandFactory {
  @Override
  public BinderFactory.BinderCommand create(RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.ThoughtsBinder(holder, experienceId);
  }
}
