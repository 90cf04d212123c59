package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 9 for the thoughts analysis card; the item view context must be a BaseActivity.
 */
class ThoughtsAnalysisHelpClickListener implements View.OnClickListener {
  final BinderFactory.ThoughtsAnalysisBinder binder;

  ThoughtsAnalysisHelpClickListener(BinderFactory.ThoughtsAnalysisBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) binder.holder.itemView.getContext(), 9);
  }
}
