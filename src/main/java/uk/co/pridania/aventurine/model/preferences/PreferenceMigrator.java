/*
 * Brings the default SharedPreferences up to date: it fills in defaults from the preferences XML,
 * rewrites the short and full version-info strings, and, depending on the installed version code,
 * moves coach-mark flags to new key names. For codes 30 to 33, each of five flags is merged from
 * two legacy keys into one new key. For codes 31 to 33, a second step then removes those five new
 * keys. All reads and writes go through one SharedPreferences instance, and the steps depend on
 * running in this order.
 */
package uk.co.pridania.aventurine.model.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.R;

public class PreferenceMigrator {
    public static void migratePreferences(Context context) {
        // With readAgain false, the XML defaults are applied only if they have not been applied
        // before, so values the user already chose are kept.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);

        String versionName = App.getVersionName(context);
        String versionInfo = "Version: " + versionName;
        // The full string is the short one plus the version code in brackets, then a newline and a
        // fixed database-version line; for version code 32 the first line ends in " (APK-32)".
        String versionFullInfo = versionInfo + " (APK-" + App.getVersionCode(context) + ")\n" +
                "Database version: 2.0.0 (DB-8)";

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both strings are rewritten on every call, so they match the running build rather than
        // the build that first stored them.
        sharedPreferences.edit().putString(context.getString(R.string.pref_key_version_info), versionInfo).apply();
        sharedPreferences.edit().putString(context.getString(R.string.pref_version_full_info_key), versionFullInfo).apply();

        // Runs for version codes 30, 31, 32 and 33 only: the lower bound is inclusive and 34 is
        // excluded.
        if(App.getVersionCode(context) >= 30 && App.getVersionCode(context) < 34) {
            // Starts from the new key's current value, or false when it is absent, so an already
            // migrated flag keeps its value when neither legacy key exists.
            boolean welcomeCoachMarkVisible = sharedPreferences.getBoolean("WelcomeCoachMarkDialogFragment", false);
            if (sharedPreferences.contains("Main_Activity_COACH_MARK_VISIBLE")) {
                welcomeCoachMarkVisible = sharedPreferences.getBoolean("Main_Activity_COACH_MARK_VISIBLE", welcomeCoachMarkVisible);
                sharedPreferences.edit().remove("Main_Activity_COACH_MARK_VISIBLE").apply();
            }
            // This check comes second, so when both legacy keys exist its value wins: first true
            // and second false gives false. Each legacy key is removed once read, and because
            // apply() updates the in-memory map at once, later contains() calls no longer see it.
            if (sharedPreferences.contains("AppMain_ActivityCoachMarkDialog")) {
                welcomeCoachMarkVisible = sharedPreferences.getBoolean("AppMain_ActivityCoachMarkDialog", welcomeCoachMarkVisible);
                sharedPreferences.edit().remove("AppMain_ActivityCoachMarkDialog").apply();
            }
            sharedPreferences.edit().putBoolean("WelcomeCoachMarkDialogFragment", welcomeCoachMarkVisible).apply();

            // The same merge is repeated for the experience, calendar, detail and experience-list
            // flags, each with its own pair of legacy keys and the same later-key-wins order.
            boolean experienceSummaryCoachMarkVisible = sharedPreferences.getBoolean("ExperienceFragmentCoachMarkDialogFragment", false);
            if (sharedPreferences.contains("Experience_Summary_Activity_COACH_MARK_VISIBLE")) {
                experienceSummaryCoachMarkVisible = sharedPreferences.getBoolean("Experience_Summary_Activity_COACH_MARK_VISIBLE", experienceSummaryCoachMarkVisible);
                sharedPreferences.edit().remove("Experience_Summary_Activity_COACH_MARK_VISIBLE").apply();
            }
            if (sharedPreferences.contains("Experience_FragmentCoachMarkDialog")) {
                experienceSummaryCoachMarkVisible = sharedPreferences.getBoolean("Experience_FragmentCoachMarkDialog", experienceSummaryCoachMarkVisible);
                sharedPreferences.edit().remove("Experience_FragmentCoachMarkDialog").apply();
            }
            sharedPreferences.edit().putBoolean("ExperienceFragmentCoachMarkDialogFragment", experienceSummaryCoachMarkVisible).apply();

            boolean calendarFragmentCoachMarkVisible = sharedPreferences.getBoolean("CalendarFragmentCoachMarkDialogFragment", false);
            if (sharedPreferences.contains("Calendar_Fragment_COACH_MARK_VISIBLE")) {
                calendarFragmentCoachMarkVisible = sharedPreferences.getBoolean("Calendar_Fragment_COACH_MARK_VISIBLE", calendarFragmentCoachMarkVisible);
                sharedPreferences.edit().remove("Calendar_Fragment_COACH_MARK_VISIBLE").apply();
            }
            if (sharedPreferences.contains("Calendar_FragmentCoachMarkDialog")) {
                calendarFragmentCoachMarkVisible = sharedPreferences.getBoolean("Calendar_FragmentCoachMarkDialog", calendarFragmentCoachMarkVisible);
                sharedPreferences.edit().remove("Calendar_FragmentCoachMarkDialog").apply();
            }
            sharedPreferences.edit().putBoolean("CalendarFragmentCoachMarkDialogFragment", calendarFragmentCoachMarkVisible).apply();

            boolean detailActivityCoachMarkVisible = sharedPreferences.getBoolean("DetailActivityCoachMarkDialogFragment", false);
            if (sharedPreferences.contains("Detail_Activity_COACH_MARK_VISIBLE")) {
                detailActivityCoachMarkVisible = sharedPreferences.getBoolean("Detail_Activity_COACH_MARK_VISIBLE", detailActivityCoachMarkVisible);
                sharedPreferences.edit().remove("Detail_Activity_COACH_MARK_VISIBLE").apply();
            }
            if (sharedPreferences.contains("DetailTabs_ActivityCoachMarkDialog")) {
                detailActivityCoachMarkVisible = sharedPreferences.getBoolean("DetailTabs_ActivityCoachMarkDialog", detailActivityCoachMarkVisible);
                sharedPreferences.edit().remove("DetailTabs_ActivityCoachMarkDialog").apply();
            }
            sharedPreferences.edit().putBoolean("DetailActivityCoachMarkDialogFragment", detailActivityCoachMarkVisible).apply();

            boolean experienceListCoachMarkVisible = sharedPreferences.getBoolean("ExperienceListFragmentCoachMarkDialogFragment", false);
            if (sharedPreferences.contains("Experience_List_Fragment_COACH_MARK_VISIBLE")) {
                experienceListCoachMarkVisible = sharedPreferences.getBoolean("Experience_List_Fragment_COACH_MARK_VISIBLE", experienceListCoachMarkVisible);
                sharedPreferences.edit().remove("Experience_List_Fragment_COACH_MARK_VISIBLE").apply();
            }
            if (sharedPreferences.contains("Experiences_ListFragmentCoachMarkDialog")) {
                experienceListCoachMarkVisible = sharedPreferences.getBoolean("Experiences_ListFragmentCoachMarkDialog", experienceListCoachMarkVisible);
                sharedPreferences.edit().remove("Experiences_ListFragmentCoachMarkDialog").apply();
            }
            sharedPreferences.edit().putBoolean("ExperienceListFragmentCoachMarkDialogFragment", experienceListCoachMarkVisible).apply();
        }

        // For codes 31 to 33 this block runs right after the merge above, so the five keys just
        // written are removed again and every coach-mark flag, legacy or new, ends up absent; code
        // 30 keeps the merged values.
        if(App.getVersionCode(context) >= 31 && App.getVersionCode(context) < 34) {
            // The contains() checks only skip an edit; removing an absent key would leave the
            // store unchanged.
            if(sharedPreferences.contains("ExperienceListFragmentCoachMarkDialogFragment")) {
                sharedPreferences.edit().remove("ExperienceListFragmentCoachMarkDialogFragment").apply();
            }
            if(sharedPreferences.contains("ExperienceFragmentCoachMarkDialogFragment")) {
                sharedPreferences.edit().remove("ExperienceFragmentCoachMarkDialogFragment").apply();
            }
            if(sharedPreferences.contains("WelcomeCoachMarkDialogFragment")) {
                sharedPreferences.edit().remove("WelcomeCoachMarkDialogFragment").apply();
            }
            if(sharedPreferences.contains("DetailActivityCoachMarkDialogFragment")) {
                sharedPreferences.edit().remove("DetailActivityCoachMarkDialogFragment").apply();
            }
            if(sharedPreferences.contains("CalendarFragmentCoachMarkDialogFragment")) {
                sharedPreferences.edit().remove("CalendarFragmentCoachMarkDialogFragment").apply();
            }
        }
    }
}
