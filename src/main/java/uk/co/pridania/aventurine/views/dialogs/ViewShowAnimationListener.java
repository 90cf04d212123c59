/*
 * Animation listener that makes its view VISIBLE as the show animation begins.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.view.View;
import android.view.animation.Animation;

class ViewShowAnimationListener implements Animation.AnimationListener {
    final CalendarDialog.DatePickerLayout layout;
    final View targetView;

    ViewShowAnimationListener(CalendarDialog.DatePickerLayout dpLayout, View viewShow) {
        layout = dpLayout;
        targetView = viewShow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Done at the start, so the view can be seen for the whole animation instead of appearing
        // only once it ends.
        targetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
