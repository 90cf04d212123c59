package uk.co.pridania.aventurine.views.dialogs;

import android.view.View;

/**
 * Cancel closes the dialog without sending any result.
 */
class CalendarCancelListener implements View.OnClickListener {
    final CalendarDialogs fragment;

    CalendarCancelListener(CalendarDialogs calendarDialogs) {
        fragment = calendarDialogs;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
