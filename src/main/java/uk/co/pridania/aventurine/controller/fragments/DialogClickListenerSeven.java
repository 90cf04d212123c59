package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 7 for the choice card; the item view context must be a BaseActivity.
 */
class DialogClickListenerSeven implements View.OnClickListener {
  final BinderFactory.MoodAnalysisBinder animator;

  DialogClickListenerSeven(BinderFactory.MoodAnalysisBinder animator) {
    this.animator = animator;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) animator.holder.itemView.getContext(), 7);
  }
}
