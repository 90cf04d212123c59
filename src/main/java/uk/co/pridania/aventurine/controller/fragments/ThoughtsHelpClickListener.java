package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 8 for the thoughts card; the item view context must be a BaseActivity.
 */
class ThoughtsHelpClickListener implements View.OnClickListener {
  final BinderFactory.ThoughtsBinder binder;

  ThoughtsHelpClickListener(BinderFactory.ThoughtsBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) binder.holder.itemView.getContext(), 8);
  }
}
