package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 8 for the rating card; the item view context must be a BaseActivity.
 */
class DialogClickListenerEight implements View.OnClickListener {
  final BinderFactory.ThoughtsBinder animator;

  DialogClickListenerEight(BinderFactory.ThoughtsBinder animator) {
    this.animator = animator;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) animator.holder.itemView.getContext(), 8);
  }
}
