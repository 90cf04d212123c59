/*
 * Shows a month calendar for picking a day within a folder and returns the chosen date to the
 * fragment that opened it. show packs the starting date and folder id into the arguments and
 * replaces any fragment tagged dialog; onCreateDialog builds a CalendarDialog and wires its
 * listeners. A picked day reaches sendResult through CalendarDateSetListener, while Cancel only
 * dismisses.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.utils.DialogSizer;
import uk.co.pridania.aventurine.utils.ThemeUtils;

public class CalendarDialogFragment extends com.rey.material.app.DialogFragment {
    /**
     * Selected day in epoch milliseconds, taken from the arguments or saved state and then updated
     * by CalendarDateSetListener on every pick.
     */
    long dateInMillis;

    public static void show(Fragment containerFragment, int reqCode, int folderId, DateTime date) {
        final CalendarDialogFragment fragment = new CalendarDialogFragment();

        Bundle bundle = new Bundle();
        // A null date falls back to the current moment.
        if(date == null)
            date = new DateTime();

        bundle.putLong("date_in_millis", date.getMillis());
        // Stored under the key archived; CalendarDateSetListener and onCreateDialog read the
        // folder back from it.
        bundle.putInt("archived", folderId);

        fragment.setArguments(bundle);
        // The request code comes back unchanged as the first argument of the target's
        // onActivityResult.
        fragment.setTargetFragment(containerFragment, reqCode);

        FragmentManager fm = containerFragment.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Remove any previous dialog
        Fragment prior = fm.findFragmentByTag("dialog");
        if(prior != null) {
            fragmentTransaction.remove(prior);
        }
        fragmentTransaction.addToBackStack(null);
        fragment.show(fragmentTransaction, "dialog");

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keeps a picked day that was not sent, for example one with no entries, so a recreated
        // dialog reopens on it.
        savedInstanceState.putLong("date_in_millis", dateInMillis);
    }

    @Override
    public com.rey.material.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fresh dialog starts from the argument date, a recreated one from the saved date.
        if(savedInstanceState == null) {
            dateInMillis = getArguments().getLong("date_in_millis");
        } else {
            dateInMillis = savedInstanceState.getLong("date_in_millis");
        }
        // Kept as the fragment's builder, which rey's DialogFragment tells of the dismiss.
        mBuilder = new CalendarDialog
                .Builder()
                .selectedDate(dateInMillis)
                .negativeAction("Cancel")
                .style(ThemeUtils.getThemeAttrData(getActivity(), R.attr.datePickerStyle));
        CalendarDialog dialog = (CalendarDialog) mBuilder.build(getActivity());
        // The folder id is read from the arguments, which survive recreation, so it is not saved
        // separately.
        dialog.setFolderId(getArguments().getInt("archived"));
        dialog.setOnDateChangedListener(new CalendarDateSetListener(this));
        dialog.negativeActionClickListener(new CalendarCancelListener(this));

        DialogSizer.setDialogSize(dialog, 600, 0.8f, 0.8f, 0.8f, 0.8f);
        DialogSizer.setDialogSize(dialog, 720, 0.6f, 0.6f, 0.6f, 0.6f);
        return dialog;
    }
    public void sendResult(long dateInMillis) {
        Intent i = new Intent();
        i.putExtra("date_in_millis", dateInMillis);
        // Without a target the dialog stays open and the date is dropped.
        if (getTargetFragment() != null) {
            dismiss();
            // The result code is the hash of the class-name string, so the receiver identifies
            // this result by comparing against the same hash; the date travels in the extra
            // date_in_millis.
            getTargetFragment().onActivityResult(getTargetRequestCode(), "CalendarDialogFragment".hashCode(), i);
        }
    }
}
