/*
 * Collects a new event in a dialog as a draft Experience and saves it when Save is pressed.
 * onCreate builds the draft from the fragment arguments, or from saved state after recreation.
 * onCreateDialog inflates a header and a content layout. onResume looks up their child views,
 * copies the draft into them and attaches listeners, and onPause detaches those listeners. The
 * package's listener classes read and act on the package-visible draft, and a date chosen in the
 * picker comes back through onActivityResult.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.utils.ThemeUtils;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

public class NewEventDialog extends DialogFragment {

    /**
     * Package-visible so the listener classes can read its date and save it; it is null after
     * onDestroy.
     */
    Experience draft;

    private EditText titleField;
    private TextView dateText;
    private TextView datePrefixText;
    private ImageButton helpButton;
    private ImageButton shareButton;
    private TextWatcher titleWatcher;
    private TwoWaySeekBar moodBar;
    private TwoWaySeekBar thoughtsBar;
    private TwoWaySeekBar impulseBar;
    /**
     * Both are set in onCreateDialog, which the framework runs before onResume, and findViews
     * searches inside them.
     */
    private View contentView;
    private View headerView;

    /**
     * Shows the dialog under the "dialog" tag. If a NewEventDialog already carries that tag, that
     * same instance is removed and shown again with its original arguments, so folderId and
     * dateTime are only used when no such dialog exists.
     */
    public static void showDialog(Fragment fragment, int folderId, DateTime dateTime) {
        final FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = manager.beginTransaction();
        final NewEventDialog prev = (NewEventDialog) manager.findFragmentByTag("dialog");

        final NewEventDialog newFragment;
        if (prev == null) {
            newFragment = new NewEventDialog();

            final Bundle args = new Bundle();
            args.putInt("archived", folderId);
            // -1 marks a missing date, and onCreate replaces it with the current time.
            if (dateTime == null) {
                args.putLong("date_in_millis", -1L);
            } else {
                args.putLong("date_in_millis", dateTime.getMillis());
            }

            newFragment.setArguments(args);
        } else {
            newFragment = prev;
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        newFragment.show(fragmentTransaction, "dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The draft is rebuilt on every create from the "archived" folder argument. Its saved field
        // values are then applied only when restoring.
        final int folderId = getArguments().getInt("archived");
        draft = new Experience(folderId);

        if (savedInstanceState == null) {
            final long dateInMillis = getArguments().getLong("date_in_millis");
            final DateTime dateTime;
            if (dateInMillis == -1) {
                dateTime = new DateTime();
            } else {
                dateTime = new DateTime(dateInMillis);
            }
            draft.setDateTime(dateTime);
        } else {
            restoreState(savedInstanceState);
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState. Both methods must agree on the key names and
     * on which rating each field uses: the initial rating for mood and impulse, and the plain
     * rating for thoughts.
     */
    private void restoreState(Bundle state) {
        draft.setDateTime((DateTime) state.getSerializable("NEW_EVENT_DATE"));
        draft.setTitle(state.getString("NEW_EVENT_TITLE"));
        draft.getMood().setInitialRating(state.getInt("NEW_EVENT_MOOD"));
        draft.getThoughts().setRating(state.getInt("NEW_EVENT_THOUGHTS"));
        draft.getImpulse().setInitialRating(state.getInt("NEW_EVENT_IMPULSE"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("NEW_EVENT_DATE", draft.getDate());
        outState.putString("NEW_EVENT_TITLE", draft.getTitle());
        outState.putInt("NEW_EVENT_MOOD", draft.getMood().getInitialRating());
        outState.putInt("NEW_EVENT_THOUGHTS", draft.getThoughts().getRating());
        outState.putInt("NEW_EVENT_IMPULSE", draft.getImpulse().getInitialRating());
        outState.putInt("NEW_EVENT_FOLDER_ID", draft.getFolderId());
    }

    /**
     * Order matters here: the setText and setValue calls in updateViews run before the watcher and
     * bar listeners are attached, so those listeners never see them.
     */
    @Override
    public void onResume() {
        super.onResume();
        findViews();
        updateViews();
        bindListeners();
    }

    /**
     * Detaching here pairs with attaching in onResume, so a pause and resume cycle does not add a
     * second TextWatcher to the title field.
     */
    @Override
    public void onPause() {
        super.onPause();
        unbindListeners();
    }

    /**
     * The guard turns calls with no dialog, or calls made after onDestroy has cleared the draft,
     * into no-ops.
     */
    public void updateViews() {
        if (getDialog() != null && draft != null) {
            titleField.setText(draft.getTitle());
            dateText.setText(draft.getDisplayDate());

            moodBar.setValue(draft.getMood().getInitialRating());
            thoughtsBar.setValue(draft.getThoughts().getRating());
            impulseBar.setValue(draft.getImpulse().getInitialRating());
        }
    }

    /**
     * The title watcher is kept in a field so unbindListeners can remove that exact instance,
     * since removeTextChangedListener matches by identity.
     */
    private void bindListeners() {
        if (draft != null) {
            titleWatcher = new TitleTextWatcher(this);
            titleField.addTextChangedListener(titleWatcher);
            dateText.setOnClickListener(new DateFieldClickListener(this));
            datePrefixText.setOnClickListener(new DatePrefixClickListener(this));
            helpButton.setOnClickListener(new HelpButtonClickListener(this));
            shareButton.setOnClickListener(new ShareButtonClickListener(this));

            moodBar.setOnMirrorBarChangeListener(new MoodBarChangeListener(this));
            thoughtsBar.setOnMirrorBarChangeListener(new ThoughtsBarChangeListener(this));
            impulseBar.setOnMirrorBarChangeListener(new ImpulseBarChangeListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearViews();
    }

    private void clearViews() {
        titleField = null;
        dateText = null;
        datePrefixText = null;
        helpButton = null;
        moodBar = null;
        thoughtsBar = null;
        impulseBar = null;
        titleWatcher = null;
        draft = null;
        headerView = null;
        contentView = null;
    }

    private void unbindListeners() {
        titleField.removeTextChangedListener(titleWatcher);
        dateText.setOnClickListener(null);
        datePrefixText.setOnClickListener(null);
        helpButton.setOnClickListener(null);

        moodBar.setOnMirrorBarChangeListener(null);
        thoughtsBar.setOnMirrorBarChangeListener(null);
        impulseBar.setOnMirrorBarChangeListener(null);
    }

    /**
     * All three bars share the id mirrored_seek_bar, so each one is found inside its own container
     * first.
     */
    private void findViews() {
        dateText = (TextView) headerView.findViewById(R.id.event_date_text);
        datePrefixText = (TextView) headerView.findViewById(R.id.event_date_prefix);
        ThemeUtils.tintCompoundDrawables(dateText, ThemeUtils.getThemeAttrData(headerView.getContext(), R.attr.colorToolbarIcon));
        helpButton = (ImageButton) headerView.findViewById(R.id.help_button);
        shareButton = (ImageButton) headerView.findViewById(R.id.share_button);

        titleField = (EditText) contentView.findViewById(R.id.event_title);
        moodBar = (TwoWaySeekBar) contentView.findViewById(R.id.initial_mood).findViewById(R.id.mirrored_seek_bar);
        thoughtsBar = (TwoWaySeekBar) contentView.findViewById(R.id.initial_thoughts).findViewById(R.id.mirrored_seek_bar);
        impulseBar = (TwoWaySeekBar) contentView.findViewById(R.id.initial_impulse).findViewById(R.id.mirrored_seek_bar);
    }

    /**
     * Acts only when the request code matches the one the date listeners pass to the picker and
     * the result code matches the picker's. The new date arrives as milliseconds under
     * date_in_millis, and the header is refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == "NewEventDialog".hashCode() && resultCode == "DatePickerDialogFragment".hashCode()) {
            draft.setDate(data.getExtras().getLong("date_in_millis"));
            updateViews();
        }
    }

    /**
     * Views are inflated with no parent because the AlertDialog attaches them as its title and
     * body, which is why this lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        headerView = inflater.inflate(R.layout.new_event_header, null);
        contentView = inflater.inflate(R.layout.new_event_content, null);

        return new AlertDialog.Builder(getActivity(), ThemeUtils.getThemeAttrData(getActivity(), R.attr.appDialogStyle))
                .setCustomTitle(headerView)
                .setView(contentView)
                .setCancelable(true)
                .setOnCancelListener(new NewEventCancelListener(this))
                .setPositiveButton(R.string.save, new SaveEventListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .create();
    }
}
