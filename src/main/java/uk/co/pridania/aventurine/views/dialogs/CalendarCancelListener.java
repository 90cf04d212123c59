/*
 * Handles the calendar dialog's Cancel action by only dismissing the fragment, so no date is sent
 * to the target.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.view.View;

class CalendarCancelListener implements View.OnClickListener {
    final CalendarDialogFragment fragment;

    CalendarCancelListener(CalendarDialogFragment calendarDialogFragment) {
        fragment = calendarDialogFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
