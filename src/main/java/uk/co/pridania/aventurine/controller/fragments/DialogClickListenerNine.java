package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 9 for the tag card; the item view context must be a BaseActivity.
 */
class DialogClickListenerNine implements View.OnClickListener {
  final BinderFactory.ThoughtsAnalysisBinder animator;

  DialogClickListenerNine(BinderFactory.ThoughtsAnalysisBinder animator) {
    this.animator = animator;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) animator.holder.itemView.getContext(), 9);
  }
}
