/*
 * Reacts to a day picked in the calendar dialog: it always records the date on the fragment, but
 * returns it to the target only when that day has entries.
 */
package uk.co.pridania.aventurine.views.dialogs;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.model.EntrySource;

class CalendarDateSetListener implements CalendarDialog.OnDateChangedListener {
    final CalendarDialogFragment fragment;

    CalendarDateSetListener(CalendarDialogFragment calendarDialogFragment) {
        fragment = calendarDialogFragment;
    }

    @Override
    public void onDateChanged(int oldDay, int oldMonth, int oldYear, int newDay, int newMonth, int newYear) {
        // The picker's month is zero-based and Joda's is one-based, so month 0 becomes January;
        // the time is midnight in the default zone.
        DateTime dateTime = new DateTime(newYear, newMonth+1, newDay, 0, 0);
        fragment.dateInMillis = dateTime.getMillis();
        // Only set the date when the date has something to show
        if(EntrySource.countEntriesOn(fragment.getArguments().getInt("archived"), dateTime) > 0)
            fragment.sendResult(fragment.dateInMillis);
    }
}
