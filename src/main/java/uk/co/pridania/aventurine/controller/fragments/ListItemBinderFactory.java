package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Unlike the other binder factories, this one also takes the adapter and passes it to the
 * binder.
 */
final class ListItemBinderFactory extends BinderFactory.BinderCommandFactory {
  @Override
  public BinderFactory.BinderCommand create(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, long experienceId) {
    return new BinderFactory.ListItemBinder(adapter, holder, experienceId);
  }
}
