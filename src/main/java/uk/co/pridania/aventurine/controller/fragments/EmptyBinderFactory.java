package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Returns a new empty-layout binder bound to the given holder and experience id.
 */
final class EmptyBinderFactory extends BinderFactory.BinderCommandFactory {
  @Override
  public BinderFactory.BinderCommand create(RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.EmptyBinder(holder, experienceId);
  }
}
