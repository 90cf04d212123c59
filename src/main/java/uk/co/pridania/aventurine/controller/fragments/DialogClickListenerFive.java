package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * Shows help topic 5 for the date card, using the holder's item view context, which must be a
 * BaseActivity.
 */
class DialogClickListenerFive implements View.OnClickListener {
  final BinderFactory.EventCardBinder animator;

  DialogClickListenerFive(BinderFactory.EventCardBinder animator) {
    this.animator = animator;
  }

  @Override
  public void onClick(View v) {
    HelpDialogFragment.showHelp((BaseActivity) animator.holder.itemView.getContext(), 5);
  }
}
