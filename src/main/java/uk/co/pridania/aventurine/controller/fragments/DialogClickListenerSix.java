package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 6 for the mood card; the item view context must be a BaseActivity.
 */
class DialogClickListenerSix implements View.OnClickListener {
  final BinderFactory.MoodBinder animator;

  DialogClickListenerSix(BinderFactory.MoodBinder animator) {
    this.animator = animator;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) animator.holder.itemView.getContext(), 6);
  }
}
