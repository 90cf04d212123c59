/*
 * On click, shows help page 11 through HelpDialogFragment, using the bound impulse plan holder's
 * item view to supply the activity.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

class ImpulsePlanHelpClickListener implements View.OnClickListener {
  final BinderFactory.ImpulsePlanBinder binder;

  ImpulsePlanHelpClickListener(BinderFactory.ImpulsePlanBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View v) {
    // The holder's item view context, not the clicked view, must be a BaseActivity for this cast.
    HelpDialogFragment.showHelp((BaseActivity) binder.holder.itemView.getContext(), 11);
  }
}
