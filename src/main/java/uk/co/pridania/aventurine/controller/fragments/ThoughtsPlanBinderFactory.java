package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Returns a new thoughts planning card binder for each holder and experience id; no instance is shared.
 */
final class ThoughtsPlanBinderFactory extends BinderFactory.BinderCommandFactory {
  @Override
  public BinderFactory.BinderCommand create(RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.ThoughtsPlanBinder(holder, experienceId);
  }
}
