package uk.co.pridania.aventurine.controller.fragments;

import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.DialogFragment;

class BinderFactory$CardEventBinder$1$1 extends DatePickerDialog.Builder {
    final DatePickerClickListener listener;
    BinderFactory$CardEventBinder$1$1(DatePickerClickListener listener, int i) {
        super(i);
        this.listener = listener;
    }

    /**
     * The picked date is written into the entry first, so the field text then shows the entry's
     * formatted new date.
     */
    @Override
    public void onPositiveActionClicked(DialogFragment dialog) {
        DatePickerDialog datePickerDialog = (DatePickerDialog) dialog.getDialog();
        listener.animator.event.setDate(datePickerDialog.getDate());
        listener.animator.holder.getDateText()
                .setText(listener.animator.event.getDisplayDate());
        dialog.dismiss();
    }
    /**
     * Closes the dialog without touching the entry.
     */
    @Override
    public void onNegativeActionClicked(DialogFragment dialog) {
        dialog.dismiss();
    }
}
