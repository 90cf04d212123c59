package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 11 for the impulse card; the item view context must be a BaseActivity.
 */
class DialogClickListenerEleven implements View.OnClickListener {
  final BinderFactory.ImpulsePlanBinder animator;

  DialogClickListenerEleven(BinderFactory.ImpulsePlanBinder animator) {
    this.animator = animator;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) animator.holder.itemView.getContext(), 11);
  }
}
