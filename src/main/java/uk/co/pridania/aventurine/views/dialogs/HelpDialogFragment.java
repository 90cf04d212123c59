/*
 * Shows a help dialog chosen by a numeric help id. showHelp maps the id to a pair of string
 * resources and turns each from HTML into styled text. It then removes any fragment already tagged
 * "dialog" and shows a new instance in the same back-stack transaction. The title and content
 * travel in the fragment arguments, so onCreateDialog can rebuild the AlertDialog whenever the
 * fragment is recreated. Cancelling dismisses the dialog through HelpCancelListener.
 */
package uk.co.pridania.aventurine.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.utils.DrawableImageGetter;
import uk.co.pridania.aventurine.utils.ThemeUtils;

public class HelpDialogFragment extends DialogFragment {

    /**
     * Argument keys under which newInstance stores the text and onCreateDialog reads it back; both
     * sides must use these same constants.
     */
    private static final String ARG_CONTENT = "ARG_CONTENT";
    private static final String ARG_TITLE = "ARG_TITLE";

    /**
     * Construct a new HelpDialogFragment instance
     */
    public static HelpDialogFragment newInstance(CharSequence title, CharSequence content) {
        final HelpDialogFragment helpDialog = new HelpDialogFragment();
        // The text goes into the arguments bundle rather than fields because arguments survive the
        // framework destroying and recreating the fragment, while plain fields would not.
        final Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_CONTENT, content);
        helpDialog.setArguments(args);
        return helpDialog;
    }

    /**
     * Resolves helpId to a title and content, then swaps any "dialog"-tagged fragment for a new
     * help dialog. Ids 1 to 23 are mapped; any other id keeps both empty defaults and still shows
     * a dialog with no text. For example, helpId 3 loads help_new_event_title and
     * help_new_event_content.
     */
    public static void showHelp(AppCompatActivity activity, int helpId) {
        CharSequence title="";
        CharSequence content="";

        // Ids 1 to 11 cover screen and card help, 12 to 21 the thought styles, 22 the calendar and
        // 23 the what's-new text; a new help page needs its own case here.
        switch (helpId) {
            case 1: {
                title = loadHelpText(activity, R.string.help_intro_title);
                content = loadHelpText(activity, R.string.help_intro_content);
                break;
            }
            case 2: {
                title = loadHelpText(activity, R.string.help_list_title);
                content = loadHelpText(activity, R.string.help_list_content);
                break;
            }
            case 3: {
                title = loadHelpText(activity, R.string.help_new_event_title);
                content = loadHelpText(activity, R.string.help_new_event_content);
                break;
            }
            case 4: {
                title = loadHelpText(activity, R.string.help_detail_title);
                content = loadHelpText(activity, R.string.help_detail_content);
                break;
            }
            case 5: {
                title = loadHelpText(activity, R.string.help_card_event_title);
                content = loadHelpText(activity, R.string.help_card_event_content);
                break;
            }
            case 6: {
                title = loadHelpText(activity, R.string.help_card_mood_title);
                content = loadHelpText(activity, R.string.help_card_mood_content);
                break;
            }
            case 7: {
                title = loadHelpText(activity, R.string.help_card_mood_checklist_title);
                content = loadHelpText(activity, R.string.help_card_mood_checklist_content);
                break;
            }
            case 8: {
                title = loadHelpText(activity, R.string.help_card_thoughts_title);
                content = loadHelpText(activity, R.string.help_card_thoughts_content);
                break;
            }
            case 9: {
                title = loadHelpText(activity, R.string.help_card_thoughts_checklist_title);
                content = loadHelpText(activity, R.string.help_card_thoughts_checklist_content);
                break;
            }
            case 10: {
                title = loadHelpText(activity, R.string.help_card_preferred_thoughts_title);
                content = loadHelpText(activity, R.string.help_card_preferred_thoughts_content);
                break;
            }
            case 11: {
                title = loadHelpText(activity, R.string.help_action_plan_card_title);
                content = loadHelpText(activity, R.string.help_action_plan_card_content);
                break;
            }
            case 12: {
                title = loadHelpText(activity, R.string.title_thought_style_over_generalising);
                content = loadHelpText(activity, R.string.info_text_thought_style_over_generalising);
                break;
            }
            case 13: {
                title = loadHelpText(activity, R.string.title_thought_style_mental_filtering);
                content = loadHelpText(activity, R.string.info_text_thought_style_mental_filtering);
                break;
            }
            case 14: {
                title = loadHelpText(activity, R.string.title_thought_style_discounting_positives);
                content = loadHelpText(activity, R.string.info_text_thought_style_discounting_positives);
                break;
            }
            case 15: {
                title = loadHelpText(activity, R.string.title_thought_style_black_and_white_thinking);
                content = loadHelpText(activity, R.string.info_text_thought_style_black_and_white_thinking);
                break;
            }
            case 16: {
                title = loadHelpText(activity, R.string.title_thought_style_personalising);
                content = loadHelpText(activity, R.string.info_text_thought_style_personalising);
                break;
            }
            case 17: {
                title = loadHelpText(activity, R.string.title_thought_style_jumping_to_conclusions);
                content = loadHelpText(activity, R.string.info_text_thought_style_jumping_to_conclusions);
                break;
            }
            case 18: {
                title = loadHelpText(activity, R.string.title_thought_style_labelling);
                content = loadHelpText(activity, R.string.info_text_thought_style_labelling);
                break;
            }
            case 19: {
                title = loadHelpText(activity, R.string.title_thought_style_catastrophising);
                content = loadHelpText(activity, R.string.info_text_thought_style_catastrophising);
                break;
            }
            case 20: {
                title = loadHelpText(activity, R.string.title_thought_style_emotional_reasoning);
                content = loadHelpText(activity, R.string.info_text_thought_style_emotional_reasoning);
                break;
            }

            case 21: {
                title = loadHelpText(activity, R.string.title_thought_style_should_statements);
                content = loadHelpText(activity, R.string.info_text_thought_style_should_statements);
                break;
            }

            case 22: {
                title = loadHelpText(activity, R.string.help_calendar_title);
                content = loadHelpText(activity, R.string.help_calendar_content);
                break;
            }

            case 23: {
                title = loadHelpText(activity, R.string.title_whats_new);
                content = loadHelpText(activity, R.string.content_whats_new);
            }
            // This break sits after the braces but still ends case 23, so a case added below it is
            // not reached from 23.
            break;
        }

        // The old dialog is removed in the same transaction that adds the new one, so both changes
        // are applied together. Because the transaction is on the back stack, popping it reverses
        // both the add and the remove.
        final FragmentManager manager = activity.getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = manager.beginTransaction();
        final Fragment prev = manager.findFragmentByTag("dialog");
        fragmentTransaction.addToBackStack(null);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }

        final HelpDialogFragment helpDialog = HelpDialogFragment.newInstance(title, content);
        // show adds the fragment under the tag and commits the transaction itself, so no separate
        // commit is needed.
        helpDialog.show(fragmentTransaction, "dialog");
    }

    /**
     * Parses the resource string as HTML, passing a DrawableImageGetter for img tags and no tag
     * handler, so help text can carry markup and inline images.
     */
    private static CharSequence loadHelpText(AppCompatActivity activity, int stringId) {
        return Html.fromHtml(activity.getResources().getString(stringId),
                new DrawableImageGetter(activity), null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The theme is resolved from the activity's appHelpDialogStyle attribute. The title and
        // message are read from the arguments on every creation, so the fragment must come from
        // newInstance.
        return new AlertDialog.Builder(getActivity(), ThemeUtils.getThemeAttrData(getActivity(), R.attr.appHelpDialogStyle))
                .setTitle(getArguments().getCharSequence(ARG_TITLE))
                .setMessage(getArguments().getCharSequence(ARG_CONTENT))
                .setCancelable(true)
                .setOnCancelListener(new HelpCancelListener(this))
                .create();
    }
}
