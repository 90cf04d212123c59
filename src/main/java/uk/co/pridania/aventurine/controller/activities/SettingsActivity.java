package uk.co.pridania.aventurine.controller.activities;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import uk.co.pridania.aventurine.Analytics;
import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.model.database.SampleExperiences;

/**
 * Settings activity
 */
public class SettingsActivity extends AppCompatPreferenceActivity implements
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    //count how many times the user clicks the version info
    private static int clickCount;

    //String contains the short version info shown as the summary
    private static String appVersion;

    /**
     * Bit flags returned to the caller as the result code: 1 for the change-theme click, 2 for
     * refresh examples, 4 for the hide-examples preference. They accumulate, so theme then
     * hide-examples gives 1 | 4 = 5.
     */
    private int resultFlags;
    private static String fullAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        initToolbar();

        // A recreated screen (after a rotation, say) gets back the version strings and the result
        // flags gathered so far; the preferences are inflated and bound on every start.
        if (savedInstanceState != null) {
            appVersion = savedInstanceState.getString("appVersionInfo");
            fullAppVersion = savedInstanceState.getString("fullAppVersionInfo");
            resultFlags = savedInstanceState.getInt("resultFlags");
            setResult(resultFlags);
        }

        addPreferencesFromResource(R.xml.preferences);
        loadVersionInfo();

        //bind to the click of Change Theme
        bindPreference(findPreference(getString(R.string.pref_key_change_theme)));

        //bind to the click of refresh examples
        bindPreference(findPreference(getString(R.string.pref_key_refresh_examples)));

        //bind to the click of version info
        bindPreference(findPreference(getString(R.string.pref_key_version_info)));

        //send changes of hide examples back to main activity
        findPreference(getString(R.string.pref_key_hide_examples)).setOnPreferenceChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen("SettingsActivity");
    }

    //set clickCount to 0 whenever the page is resumed
    @Override
    public void onResume() {
        super.onResume();
        clickCount = 0;
    }

    //when the user navigates away from the page (to main activity or another app)
    //if they've clicked 7 times, seed Experiences
    @Override
    public void onPause() {
        super.onPause();
        // Exactly seven clicks trigger seeding, and an eighth click moves past the count so
        // nothing is seeded. Seeding runs when the screen is left, not on the click itself.
        if (clickCount == 7) {
            SampleExperiences.seedFolderExperiences();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.aventurine_settings));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState (Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putString("appVersionInfo", appVersion);
        outState.putString("fullAppVersionInfo", fullAppVersion);
        outState.putInt("resultFlags", resultFlags);
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     * @see #onPreferenceChange(Preference, Object)
     */
    private void bindPreference(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(this);
        // The click listener is also set, so the three bound keys reach onPreferenceClick.
        preference.setOnPreferenceClickListener(this);

        // Trigger the listener immediately with the preference's
        // current value.
        onPreferenceChange(preference, PreferenceManager
                .getDefaultSharedPreferences(preference.getContext())
                .getString(preference.getKey(), ""));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // The value must be non-null. Its toString is the text used as the summary.
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            if (index >= 0) {
                // An unknown value gives index -1 and leaves the previous summary in place.
                preference.setSummary(listPreference.getEntries()[index]);
            }

        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);

            // send "hide examples hint" back to main activity
            if(preference.getKey().equals(getString(R.string.pref_key_hide_examples))){
                resultFlags = resultFlags | 4;
                // The combined flags are set again on every change, so the caller receives all
                // bits gathered so far.
                setResult(resultFlags);
            }
        }

        // Returning true lets the preference store the new value.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // A null key or an unmatched key falls through to false, so default click handling
        // applies.
        if (key != null) {
            if (key.equals(getString(R.string.pref_key_change_theme))) {
                resultFlags = resultFlags | 1;
                setResult(resultFlags);

                // The title is rebuilt from the string resource, so repeat clicks do not stack the
                // " (done)" suffix.
                preference.setTitle(getString(R.string.pref_title_change_theme)
                        + " (done)");

                return true;
            } else if (key.equals(getString(R.string.pref_key_refresh_examples))) {
                resultFlags = resultFlags | 2;
                setResult(resultFlags);

                preference.setTitle(getString(R.string.pref_summary_refresh_examples)
                        + " (done)");

                return true;
            } else if (key.equals(getString(R.string.pref_key_version_info))) {
                // clickCount is static and reset in onResume, so counting restarts each time the
                // screen returns.
                clickCount += 1;
                if (clickCount == 7) {
                    preference.setSummary(fullAppVersion + " (adding test records)");
                } else {
                    preference.setSummary(fullAppVersion);
                }

                return true;
            }
        }
        return false;
    }

    private void loadVersionInfo() {
        Preference p = findPreference(getString(R.string.pref_key_version_info));

        if (p != null) {
            // Both strings fall back to "Unknown" when not stored. appVersion is the initial
            // summary, and fullAppVersion replaces it on click.
            appVersion = App.getSharedPreferences().getString
                    (getResources().getString(R.string.pref_key_version_info), "Unknown");
            fullAppVersion = App.getSharedPreferences().getString
                    (getResources().getString(R.string.pref_version_full_info_key), "Unknown");

            p.setSummary(appVersion);
        }
    }

}
