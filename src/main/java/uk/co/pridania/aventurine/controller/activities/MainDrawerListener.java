/*
 * Dispatches taps in MainActivity's left-hand (start) navigation drawer. Each tap checks the item
 * and closes that drawer. It then does one of the following: switches the shown folder through
 * selectFolder, asks the list fragment for its calendar dialog, toggles the reminder, opens the
 * store page, opens the right-hand help drawer, or starts SettingsActivity for a result.
 */
package uk.co.pridania.aventurine.controller.activities;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.fragments.ListFragment;
import uk.co.pridania.aventurine.utils.PlayStoreUtils;
import uk.co.pridania.aventurine.utils.ReminderManager;

/**
 * handles drawer clicks
 */

class MainDrawerListener implements NavigationView.OnNavigationItemSelectedListener {

    final MainActivity activity;

    MainDrawerListener(MainActivity activity){
        this.activity = activity;
    }

    //show the right container when an item in left drawer is clicked in the main activity
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Checked for every id, including help, settings and ids with no case.
        menuItem.setChecked(true);
        //close left nav drawer
        activity.mDrawerLayout.closeDrawer(GravityCompat.START);
        switch (menuItem.getItemId()){
            case R.id.action_main_list:
                activity.selectFolder(0);
                break;
            case R.id.action_archive:
                activity.selectFolder(1);
                break;
            case R.id.action_examples:
                activity.selectFolder(2);
                break;
            case R.id.action_waste_bin:
                activity.selectFolder(3);
                break;
            // Requires the fragment with id list_fragment to be present and to be a ListFragment,
            // otherwise the cast or the call fails.
            case R.id.action_calendar:
                ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list_fragment)).showCalendarDialog();
                break;
            case R.id.action_reminder:
                ReminderManager.toggleReminder(activity);
                break;
            case R.id.action_play_store:
                PlayStoreUtils.openInPlayStore(activity);
                break;
            case R.id.action_help:
                //open right nav drawer instead of closing it
                activity.mDrawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.action_settings:
                // SettingsActivity reports its changes as the result code, with bits 1 (theme), 2
                // (refresh examples) and 4 (hide examples) ORed together, returned for
                // SETTINGS_REQUEST_CODE.
                activity.startActivityForResult(new
                        Intent(activity, SettingsActivity.class), MainActivity.SETTINGS_REQUEST_CODE);
                break;
        }
        //we already set close left drawer, so don't do anything else
        return true;
    }
}
