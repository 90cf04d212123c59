/*
 * Runnable that calls update on the stored CalendarDatePicker.CalendarUpdater, so that update can
 * be passed anywhere a Runnable is accepted.
 */
package uk.co.pridania.aventurine.views.dialogs;

class CalendarUpdateRunnable implements Runnable {
    final CalendarDatePicker.CalendarUpdater updater;

    CalendarUpdateRunnable(CalendarDatePicker.CalendarUpdater calendarUpdater) {
        updater = calendarUpdater;
    }

    @Override
    public void run() {
        updater.update();
    }
}
