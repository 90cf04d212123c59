/*
 * Animation listener that sets its view to GONE once the hide animation ends.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.view.View;
import android.view.animation.Animation;

class ViewHideAnimationListener implements Animation.AnimationListener {
    final CalendarDialog.DatePickerLayout layout;
    final View targetView;

    ViewHideAnimationListener(CalendarDialog.DatePickerLayout dpLayout, View viewHide) {
        layout = dpLayout;
        targetView = viewHide;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Done at the end rather than the start, so the view stays visible while it animates out
        // and stops taking layout space only afterwards.
        targetView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
