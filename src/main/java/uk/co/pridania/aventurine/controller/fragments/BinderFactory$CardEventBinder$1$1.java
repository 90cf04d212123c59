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
    public void a(DialogFragment dialog) {
        DatePickerDialog datePickerDialog = (DatePickerDialog) dialog.getDialog();
        listener.holder.entry.setDate(datePickerDialog.getDate());
        listener.holder.dateField.getTextView()
                .setText(listener.holder.entry.getFormattedDate());
        dialog.dismiss();
    }
    /**
     * Closes the dialog without touching the entry.
     */
    @Override
    public void b(DialogFragment dialog) {
        dialog.dismiss();
    }
}
