/*
 * Lets the user pick any date and returns it to the fragment that opened it once Set is pressed.
 * show stores the starting date in the arguments and replaces any fragment tagged dialog;
 * onCreateDialog builds a themed DatePickerDialog and wires three listeners. Date changes only
 * update dateInMillis, Set passes it to sendResult, and Cancel just dismisses.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rey.material.app.DatePickerDialog;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.utils.DialogSizer;
import uk.co.pridania.aventurine.utils.ThemeUtils;

public class DatePickerDialogFragment extends DialogFragment {
    /**
     * Date shown in the picker in epoch milliseconds; kept across recreation through
     * onSaveInstanceState.
     */
    long dateInMillis;

    public static void show(Fragment fragment, int reqCode, DateTime date) {
        final DatePickerDialogFragment dFrag = new DatePickerDialogFragment();

        Bundle args = new Bundle();
        // A null date falls back to the current moment.
        if(date == null)
            date = new DateTime();
        args.putLong("date_in_millis", date.getMillis());
        dFrag.setArguments(args);
        dFrag.setTargetFragment(fragment, reqCode);

        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Any fragment tagged dialog is removed in the same transaction that adds this one.
        Fragment prior = fm.findFragmentByTag("dialog");
        if(prior != null) {
            ft.remove(prior);
        }
        ft.addToBackStack(null);
        dFrag.show(ft, "dialog");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putLong("date_in_millis", dateInMillis);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fresh dialog reads the argument date; a recreated one keeps the last date the user
        // moved to.
        if(savedInstanceState == null) {
            dateInMillis = getArguments().getLong("date_in_millis");
        } else {
            dateInMillis = savedInstanceState.getLong("date_in_millis");
        }
        DatePickerDialog dialog = (DatePickerDialog) new DatePickerDialog.Builder()
                .date(dateInMillis)
                .positiveAction("Set")
                .negativeAction("Cancel")
                .style(ThemeUtils.getThemeAttrData(getActivity(), R.attr.datePickerStyle))
                .build(getActivity());
        // Every change is recorded, but nothing reaches the target until Set runs
        // DatePickerOkListener.
        dialog.onDateChangedListener(new DatePickerDateListener(this));
        dialog.positiveActionClickListener(new DatePickerOkListener(this));
        dialog.negativeActionClickListener(new DatePickerCancelListener(this));

        DialogSizer.setDialogSize(dialog, 600, 0.8f, 0.8f, 0.8f, 0.8f);
        DialogSizer.setDialogSize(dialog, 720, 0.6f, 0.6f, 0.6f, 0.6f);
        return dialog;
    }
    public void sendResult(long dateInMillis) {
        Intent i = new Intent();
        i.putExtra("date_in_millis", dateInMillis);
        // With no target the dialog stays open and the date is discarded.
        if (getTargetFragment() != null) {
            dismiss();
            // The result code is the hash of this class-name string, so a target receiving several
            // kinds of result can compare against each string's hash.
            getTargetFragment().onActivityResult(getTargetRequestCode(), "DatePickerDialogFragment".hashCode(), i);
        }
    }
}
