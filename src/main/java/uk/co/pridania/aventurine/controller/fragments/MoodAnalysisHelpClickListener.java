package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 7 for the mood analysis card; the item view context must be a BaseActivity.
 */
class MoodAnalysisHelpClickListener implements View.OnClickListener {
  final BinderFactory.MoodAnalysisBinder binder;

  MoodAnalysisHelpClickListener(BinderFactory.MoodAnalysisBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) binder.holder.itemView.getContext(), 7);
  }
}
