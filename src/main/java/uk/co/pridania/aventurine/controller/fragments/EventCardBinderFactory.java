package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Returns a new event card binder bound to the given holder and experience id.
 */
final class EventCardBinderFactory extends BinderFactory.BinderCommandFactory {
  @Override
  public BinderFactory.BinderCommand create(RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.EventCardBinder(holder, experienceId);
  }
}
