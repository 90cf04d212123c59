/*
 * Opens help topic 10, the same topic the drawers show for the thoughts planning card, using the
 * item view's context, which must be a BaseActivity or the cast fails.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

class HelpIconClickListener implements View.OnClickListener {
    final BinderFactory.ThoughtsPlanBinder binder;

    HelpIconClickListener(BinderFactory.ThoughtsPlanBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View thoughtsPlannedDateIcon) {
        BaseActivity baseActivity = (BaseActivity)(binder.holder.itemView.getContext());
        HelpDialogFragment.showHelp(baseActivity, 10);
    }
}
