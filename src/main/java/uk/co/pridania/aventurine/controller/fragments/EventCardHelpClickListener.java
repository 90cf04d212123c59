package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 5 for the event card, using the holder's item view context, which must be a
 * BaseActivity.
 */
class EventCardHelpClickListener implements View.OnClickListener {
  final BinderFactory.EventCardBinder binder;

  EventCardHelpClickListener(BinderFactory.EventCardBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) binder.holder.itemView.getContext(), 5);
  }
}
