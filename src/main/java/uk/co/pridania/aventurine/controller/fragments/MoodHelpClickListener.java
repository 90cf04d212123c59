/*
 * On click, shows help page 6 through HelpDialogFragment, taking the activity from the bound mood
 * holder's item view.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

class MoodHelpClickListener implements View.OnClickListener {
  final BinderFactory.MoodBinder binder;

  MoodHelpClickListener(BinderFactory.MoodBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View v) {
    // This cast fails unless the holder's item view context is a BaseActivity.
    HelpDialogFragment.showHelp((BaseActivity) binder.holder.itemView.getContext(), 6);
  }
}
