/*
 * Reacts to taps in the right-hand (end) navigation drawer of DetailActivity by opening a help
 * dialog. The drawer is closed first. Then the tapped item's id is matched to a fixed help topic
 * number, which is passed with the activity to HelpDialogFragment.showHelp. The cases and numbers
 * match MainHelpDrawerListener item for item, so a help item opens the same topic on either
 * screen. Ids that match no case open nothing.
 */
package uk.co.pridania.aventurine.controller.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.views.dialogs.HelpDialogFragment;

/**
 * handles drawer clicks
 */
class DetailDrawerListener implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Host activity. Its package-visible mDrawerLayout is closed on every selection, and the help
     * dialog is shown from it.
     */
    final DetailActivity activity;

    DetailDrawerListener(DetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        //close right drawer
        activity.mDrawerLayout.closeDrawer(GravityCompat.END);
        // The drawer is closed before this switch, so every selection closes it, including an id
        // that matches no case and shows nothing.
        switch (menuItem.getItemId()) {

            case R.id.action_overview_help:
                HelpDialogFragment.showHelp(activity, 1);
                break;
            // Topic numbers do not follow menu order: what's new passes 23 and calendar help
            // passes 22, while the other items run from 1 to 21.
            case R.id.action_whats_new:
                HelpDialogFragment.showHelp(activity, 23);
                break;
            case R.id.action_experience_lists_help:
                HelpDialogFragment.showHelp(activity, 2);
                break;
            case R.id.action_add_event_help:
                HelpDialogFragment.showHelp(activity, 3);
                break;
            case R.id.action_calendar_help:
                HelpDialogFragment.showHelp(activity, 22);
                break;
            case R.id.action_experience_details_help:
                HelpDialogFragment.showHelp(activity, 4);
                break;
            case R.id.action_event_card_help:
                HelpDialogFragment.showHelp(activity, 5);
                break;
            case R.id.action_mood_card_help:
                HelpDialogFragment.showHelp(activity, 6);
                break;
            case R.id.action_mood_analysis_card_help:
                HelpDialogFragment.showHelp(activity, 7);
                break;
            case R.id.action_thoughts_card_help:
                HelpDialogFragment.showHelp(activity, 8);
                break;
            case R.id.action_thoughts_analysis_card_help:
                HelpDialogFragment.showHelp(activity, 9);
                break;
            case R.id.action_thoughts_planning_card_help:
                HelpDialogFragment.showHelp(activity, 10);
                break;
            case R.id.action_action_planning_card_help:
                HelpDialogFragment.showHelp(activity, 11);
                break;
            case R.id.action_over_generalising:
                HelpDialogFragment.showHelp(activity, 12);
                break;
            case R.id.action_mental_filtering:
                HelpDialogFragment.showHelp(activity, 13);
                break;
            case R.id.action_discounting_positives:
                HelpDialogFragment.showHelp(activity, 14);
                break;
            case R.id.action_black_and_white_thinking:
                HelpDialogFragment.showHelp(activity, 15);
                break;
            case R.id.action_personalising:
                HelpDialogFragment.showHelp(activity, 16);
                break;
            case R.id.action_jumping_to_conclusions:
                HelpDialogFragment.showHelp(activity, 17);
                break;
            case R.id.action_labelling:
                HelpDialogFragment.showHelp(activity, 18);
                break;
            case R.id.action_catastrophising:
                HelpDialogFragment.showHelp(activity, 19);
                break;
            case R.id.action_emotional_reasoning:
                HelpDialogFragment.showHelp(activity, 20);
                break;
            case R.id.action_should_statements:
                HelpDialogFragment.showHelp(activity, 21);
                break;
        }
        // Returning true tells NavigationView the selection was handled, so it may show the tapped
        // item as selected, even when no case matched.
        return true;
    }
}
