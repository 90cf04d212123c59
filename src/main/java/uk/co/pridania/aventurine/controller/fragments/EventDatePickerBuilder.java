/*
 * Date picker whose confirm button stores the picked date on the event held by the listener's
 * binder, shows the event's display date in the holder's date text, and then dismisses. Cancel
 * only dismisses, leaving the date unchanged.
 */
package uk.co.pridania.aventurine.controller.fragments;

import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

class EventDatePickerBuilder extends DatePickerDialog.Builder {
    final DatePickerClickListener listener;
    EventDatePickerBuilder(DatePickerClickListener listener, int styleId) {
        super(styleId);
        this.listener = listener;
    }

    @Override
    public void onPositiveActionClicked(DialogFragment dialog) {
        DatePickerDialog datePickerDialog = (DatePickerDialog) dialog.getDialog();
        listener.binder.event.setDate(datePickerDialog.getDate());
        listener.binder.holder.getDateText()
                .setText(listener.binder.event.getDisplayDate());
        dialog.dismiss();
    }
    @Override
    public void onNegativeActionClicked(DialogFragment dialog) {
        dialog.dismiss();
    }
}
