/*
 * Opens the app's SQLite database file at schema version 8. It holds the Experience table's
 * schema, its step-by-step upgrades, and a one-off rewrite of saved preferences that goes with the
 * version 8 upgrade. A fresh database gets the whole table from createTableStatement in onCreate;
 * an older one gets the statements from migrationStatements, which onUpgrade runs in order. init
 * stores an EntryRepository in a static field and starts a thread running LoadExperiencesTask,
 * which reads that field, fills the repository, sets experiencesLoaded and then calls
 * seedSamplesIfFirstRun. cleanUpAfterLoad removes folder 2 entries and then runs the same seed
 * check.
 */
package uk.co.pridania.aventurine.model.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.model.EntryRepository;
import uk.co.pridania.aventurine.model.EntrySource;
import uk.co.pridania.aventurine.model.experience.Experience;

/**
 * SQLite helper for the Experience table; also loads the stored experiences
 * into the {@link EntryRepository}.
 */
@SuppressWarnings("FieldCanBeLocal") public class ExperienceDatabase extends SQLiteOpenHelper {


    /**
     * Column names as SQLite stores them, used by the create statement, by every migration, and by
     * LoadExperiencesTask for its table URI and sort order. The string values are what existing
     * databases hold, so changing one renames nothing on disk; an upgraded database keeps the old
     * name unless a migration step renames or rebuilds the column.
     */
    static interface DatabaseInteraction {

        public static final String TABLE_NAME = "Experience";
        public static final String ROW_ID = "_id";
        public static final String NAME = "experience_summary";
        public static final String DESCRIPTION = "experience_description";
        
        public static final String DATE_IN_MILLIS = "date_in_millis";
        /**
         * DATE_ADDED_IN_MILLIS is stored as date_created_in_millis and DATE_MODIFIED_IN_MILLIS as
         * datestamp_in_millis, so search the schema by these strings, not by the constant names.
         */
        public static final String DATE_ADDED_IN_MILLIS = "date_created_in_millis";
        public static final String DATE_MODIFIED_IN_MILLIS = "datestamp_in_millis";
        /**
         * The current schema declares this INTEGER, while the version 7 rebuild declared it
         * BOOLEAN; SQLite gives BOOLEAN numeric affinity, so the version 8 copy moves the values
         * across unchanged.
         */
        public static final String IS_ARCHIVED = "archived";

        public static final String MOOD_SUMMARY = "mood_summary";
        public static final String MOOD_STYLE = "mood_style";
        public static final String MOOD_INITIAL_RATING = "mood_initial_rating";
        public static final String MOOD_NEW_RATING = "mood_new_rating";

        public static final String THOUGHTS_SUMMARY = "thoughts_summary";
        public static final String THOUGHTS_STYLE = "thought_style";
        public static final String THOUGHTS_RATING = "thoughts_rating";
        public static final String ANOTHER_POV = "another_pov";
        public static final String THOUGHTS_NEW_RATING = "thoughts_new_rating";
        public static final String THOUGHTS_AFFECT_ON_MOOD = "thoughts_affect_on_mood";

        public static final String PLANNED_ACTION = "planned_action";
        public static final String IMPULSE_INITIAL_RATING = "impulse_initial_rating";
        public static final String IMPULSE_NEW_RATING = "impulse_new_rating";

    }

    /**
     * SQLiteOpenHelper compares this with the version stored in the file: no schema yet means
     * onCreate, and a lower stored version means onUpgrade(old, 8). Raising it needs a matching
     * case in migrationStatements, because a target version without a case adds no statements
     * while the stored version still advances.
     */
    private static final int DATABASE_VERSION = 8;
    private static final String DATABASE_NAME = "Aventurine.db";

    /**
     * Null until init is first given a non-null repository. LoadExperiencesTask adds rows to it
     * from its own thread, so it must be set before that thread starts, and init does set it
     * first.
     */
    static EntryRepository repository;

    /**
     * LoadExperiencesTask sets this flag when its load runs to the end or is interrupted. A load
     * that fails leaves it false.
     */
    static boolean experiencesLoaded = false;


    /**
     * Passes a null cursor factory, so the default cursors are used. Opening the file, and with it
     * onCreate or onUpgrade, happens on the first getReadableDatabase or getWritableDatabase call,
     * not here.
     */
    public ExperienceDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call that arrives while the field is null stores the repository and starts a
     * load; later calls do nothing, even with a different repository. A call with null leaves the
     * field null, so a later call can still start the load. The assignment comes before
     * Thread.start, so the task sees the stored repository.
     */
    public static void init(EntryRepository incomingRepository) {
        if (repository == null) {
            repository = incomingRepository;
            loadExperiencesInBackground();
        }
    }

    /**
     * Starts a new plain thread and keeps no reference to it, so nothing in this class can join or
     * interrupt the load.
     */
    private static void loadExperiencesInBackground() {
        new Thread(new LoadExperiencesTask()).start();
    }

    /**
     * First collects every repository entry whose folder id is 2, then removes them in a second
     * loop, so no removal happens while getEntries() is being iterated. Each match is dropped from
     * the repository and its stored copy is deleted through deleteAsync.
     */
    private static void purgeFolderTwoExperiences() {
        List<Experience> specialExperiences = new ArrayList<Experience>();
        // The unchecked cast assumes every entry is an Experience; an element of any other type
        // throws ClassCastException when the loop reaches it.
        for (Experience oldExperience : (List<Experience>) EntryRepository.create().getEntries()) {
            if (oldExperience.getFolderId() == 2) {
                specialExperiences.add(oldExperience);
            }
        }

        for (Experience experience : specialExperiences) {
            EntryRepository.create().removeEntry(experience);
            experience.deleteAsync();
        }
    }

    /**
     * The folder 2 purge runs before the seed check, so the check follows the removal.
     * seedSampleExperiences puts all of its samples in folder 2, so these two steps can empty
     * folder 2 and fill it again.
     */
    public static void cleanUpAfterLoad() {
        purgeFolderTwoExperiences();
        seedSamplesIfFirstRun();
    }

    /**
     * Seeds the samples only when EntrySource.countEntries(2) returns 0. LoadExperiencesTask calls
     * this from its finally block at the end of every run, and cleanUpAfterLoad calls it after the
     * purge.
     */
    static void seedSamplesIfFirstRun() {
        if (EntrySource.countEntries(2) == 0) {
            SampleExperiences.seedSampleExperiences();
        }
    }

    /**
     * Builds the whole version 8 schema as one statement for a new database; no upgrade path uses
     * it. Its columns must stay the same set as the table the version 8 rebuild creates, though
     * the order differs between the two, so fresh and upgraded databases match. Text columns
     * default to '' and number columns to 0, so an insert that leaves a column out stores an empty
     * value, not NULL.
     */
    public static String createTableStatement() {
        StringBuilder createStatement = new StringBuilder();
        createStatement.append("CREATE TABLE ").append(DatabaseInteraction.TABLE_NAME).
                append("(").append(DatabaseInteraction.ROW_ID).
                append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append(DatabaseInteraction.NAME).
                append(" TEXT DEFAULT '', ").
                append(DatabaseInteraction.DESCRIPTION).
                append(" TEXT DEFAULT '', ").
                append(DatabaseInteraction.DATE_IN_MILLIS).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.DATE_ADDED_IN_MILLIS).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.DATE_MODIFIED_IN_MILLIS).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.IS_ARCHIVED).
                append(" INTEGER DEFAULT 0,").
                append(DatabaseInteraction.MOOD_SUMMARY).
                append(" TEXT DEFAULT '', ").
                append(DatabaseInteraction.MOOD_STYLE).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.MOOD_INITIAL_RATING).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.MOOD_NEW_RATING).
                append(" INTEGER DEFAULT 0,").append(DatabaseInteraction.THOUGHTS_SUMMARY).
                append(" TEXT DEFAULT '', ").
                append(DatabaseInteraction.THOUGHTS_STYLE).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.THOUGHTS_RATING).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.ANOTHER_POV).
                append(" TEXT DEFAULT '', ").
                append(DatabaseInteraction.THOUGHTS_NEW_RATING).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.THOUGHTS_AFFECT_ON_MOOD).
                append(" INTEGER DEFAULT 0,").append(DatabaseInteraction.IMPULSE_INITIAL_RATING).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.IMPULSE_NEW_RATING).
                append(" INTEGER DEFAULT 0, ").
                append(DatabaseInteraction.PLANNED_ACTION).
                append(" TEXT DEFAULT ''").
                append(");");
        // execSQL runs a single statement, so this must stay one CREATE TABLE string.
        return createStatement.toString();
    }

    /**
     * Returns the SQL that moves the table from oldVersion to newVersion, in execution order. It
     * steps one version at a time and appends the statements for each target version. For example,
     * 5 to 8 gives case 6 (1 statement), case 7 (4) and case 8 (4), 9 in all, while 7 to 8 gives
     * only case 8's 4. If oldVersion is not below newVersion the list is empty. Case 8 also
     * rewrites preferences at once, while the list is being built.
     */
    public static ArrayList<String> migrationStatements(int oldVersion, int newVersion) {
        ArrayList<String> migrationStatements = new ArrayList<String>();

        int version = oldVersion;
        while (version < newVersion) {
            // The switch picks statements by the version this step reaches, not by the version it
            // leaves.
            int targetVersion = version + 1;
            switch (targetVersion) {
                // Version 6 only renames the table from the name a to the current table name; the
                // trailing semicolon and space go to execSQL with the statement.
                case 6 :
                    StringBuilder updateTableStatement = new StringBuilder();
                    String oldTableName = "a";
                    updateTableStatement.append("ALTER TABLE ").append(oldTableName).
                            append(" RENAME TO ").append(DatabaseInteraction.TABLE_NAME).
                            append("; ");
                    migrationStatements.add(updateTableStatement.toString());
                    break;

                // Versions 7 and 8 rebuild the table, because SQLite's ALTER TABLE cannot change
                // existing column definitions. The steps are: rename the old table, create the new
                // one under the real name, copy the rows across, then drop the old copy. The
                // rename must come first so the new table can take the name, and the drop must
                // come last so the copy still has its source.
                case 7 :
                    StringBuilder preMigrationStatementOne = new StringBuilder();
                    preMigrationStatementOne.append("ALTER TABLE ").
                            append(DatabaseInteraction.TABLE_NAME).
                            append(" RENAME TO TempOldTable;");
                    migrationStatements.add(preMigrationStatementOne.toString());

                    StringBuilder preMigrationCreate = new StringBuilder();
                    // The version 7 table has no description column and declares the archived flag
                    // as BOOLEAN; the version 8 rebuild adds the first and changes the second.
                    preMigrationCreate.append("CREATE TABLE ").
                            append(DatabaseInteraction.TABLE_NAME).
                            append(" (").
                            append(DatabaseInteraction.ROW_ID).
                            append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").
                            append(DatabaseInteraction.NAME).
                            append(" TEXT DEFAULT '', ").
                            append(DatabaseInteraction.DATE_IN_MILLIS).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.DATE_ADDED_IN_MILLIS).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.DATE_MODIFIED_IN_MILLIS).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.IS_ARCHIVED).
                            append(" BOOLEAN DEFAULT 0, ").
                            append(DatabaseInteraction.MOOD_SUMMARY).
                            append(" TEXT DEFAULT '', ").
                            append(DatabaseInteraction.MOOD_INITIAL_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.MOOD_NEW_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.MOOD_STYLE).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.IMPULSE_INITIAL_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.PLANNED_ACTION).
                            append(" TEXT DEFAULT '', ").
                            append(DatabaseInteraction.IMPULSE_NEW_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.THOUGHTS_SUMMARY).
                            append(" TEXT DEFAULT '', ").
                            append(DatabaseInteraction.THOUGHTS_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.THOUGHTS_NEW_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.THOUGHTS_STYLE).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.THOUGHTS_AFFECT_ON_MOOD).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.ANOTHER_POV).
                            append(" TEXT DEFAULT '');");
                    migrationStatements.add(preMigrationCreate.toString());

                    // Columns are named in the same order on both sides, so each selected value
                    // lands in the column of the same name, whatever order the tables declare them
                    // in. Copying _id keeps every row's id. Each named column must exist in
                    // TempOldTable or the whole statement fails; old columns that are not named go
                    // away with the dropped table.
                    StringBuilder migrationStatement = new StringBuilder();
                    migrationStatement.append("INSERT INTO ").
                            append(DatabaseInteraction.TABLE_NAME).
                            append(" (").
                            append(DatabaseInteraction.ROW_ID).append(", ").
                            append(DatabaseInteraction.NAME).append(", ").
                            append(DatabaseInteraction.DATE_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.DATE_ADDED_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.DATE_MODIFIED_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.IS_ARCHIVED).
                            append(", ").
                            append(DatabaseInteraction.MOOD_SUMMARY).
                            append(", ").
                            append(DatabaseInteraction.MOOD_STYLE).
                            append(", ").
                            append(DatabaseInteraction.MOOD_INITIAL_RATING).
                            append(", ").
                            append(DatabaseInteraction.MOOD_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_SUMMARY).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_STYLE).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_RATING).
                            append(", ").
                            append(DatabaseInteraction.ANOTHER_POV).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_AFFECT_ON_MOOD).
                            append(", ").
                            append(DatabaseInteraction.IMPULSE_INITIAL_RATING).
                            append(", ").
                            append(DatabaseInteraction.IMPULSE_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.PLANNED_ACTION).
                            append(")").
                            append(" SELECT ").
                            append(DatabaseInteraction.ROW_ID).append(", ").
                            append(DatabaseInteraction.NAME).append(", ").
                            append(DatabaseInteraction.DATE_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.DATE_ADDED_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.DATE_MODIFIED_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.IS_ARCHIVED).
                            append(", ").
                            append(DatabaseInteraction.MOOD_SUMMARY).
                            append(", ").
                            append(DatabaseInteraction.MOOD_STYLE).
                            append(", ").
                            append(DatabaseInteraction.MOOD_INITIAL_RATING).
                            append(", ").
                            append(DatabaseInteraction.MOOD_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_SUMMARY).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_STYLE).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_RATING).
                            append(", ").
                            append(DatabaseInteraction.ANOTHER_POV).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_AFFECT_ON_MOOD).
                            append(", ").
                            append(DatabaseInteraction.IMPULSE_INITIAL_RATING).
                            append(", ").
                            append(DatabaseInteraction.IMPULSE_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.PLANNED_ACTION).
                            append(" FROM TempOldTable;");
                    migrationStatements.add(migrationStatement.toString());

                    StringBuilder postMigrationStatement = new StringBuilder();
                    postMigrationStatement.append("DROP TABLE TempOldTable;");

                    migrationStatements.add(postMigrationStatement.toString());
                    break;

                // Same rebuild as version 7, now with the description column and the archived flag
                // as INTEGER. The copy below does not name the description, so every migrated row
                // gets its default ''.
                case 8 :
                    StringBuilder preMigrationStatementEight = new StringBuilder();
                    preMigrationStatementEight.append("ALTER TABLE ").
                            append(DatabaseInteraction.TABLE_NAME).
                            append(" RENAME TO TempOldTable;");
                    migrationStatements.add(preMigrationStatementEight.toString());

                    StringBuilder preMigrationCreateEight = new StringBuilder();
                    preMigrationCreateEight.append("CREATE TABLE ").
                            append(DatabaseInteraction.TABLE_NAME).
                            append(" (").
                            append(DatabaseInteraction.ROW_ID).
                            append(" INTEGER PRIMARY KEY AUTOINCREMENT, ").
                            append(DatabaseInteraction.NAME).
                            append(" TEXT DEFAULT '', ").
                            append(DatabaseInteraction.DESCRIPTION).
                            append(" TEXT DEFAULT '',").
                            append(DatabaseInteraction.DATE_IN_MILLIS).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.DATE_ADDED_IN_MILLIS).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.DATE_MODIFIED_IN_MILLIS).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.IS_ARCHIVED).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.MOOD_SUMMARY).
                            append(" TEXT DEFAULT '', ").
                            append(DatabaseInteraction.MOOD_INITIAL_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.MOOD_NEW_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.MOOD_STYLE).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.IMPULSE_INITIAL_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.PLANNED_ACTION).
                            append(" TEXT DEFAULT '', ").
                            append(DatabaseInteraction.IMPULSE_NEW_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.THOUGHTS_SUMMARY).
                            append(" TEXT DEFAULT '', ").
                            append(DatabaseInteraction.THOUGHTS_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.THOUGHTS_NEW_RATING).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.THOUGHTS_STYLE).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.THOUGHTS_AFFECT_ON_MOOD).
                            append(" INTEGER DEFAULT 0, ").
                            append(DatabaseInteraction.ANOTHER_POV).
                            append(" TEXT DEFAULT '');");
                    migrationStatements.add(preMigrationCreateEight.toString());

                    // Copies the same nineteen columns as the version 7 copy, which is every
                    // column of the new table except the description.
                    StringBuilder migrationStatementEight = new StringBuilder();
                    migrationStatementEight.append("INSERT INTO ").
                            append(DatabaseInteraction.TABLE_NAME).
                            append(" (").
                            append(DatabaseInteraction.ROW_ID).append(", ").
                            append(DatabaseInteraction.NAME).append(", ").
                            append(DatabaseInteraction.DATE_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.DATE_ADDED_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.DATE_MODIFIED_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.IS_ARCHIVED).
                            append(", ").
                            append(DatabaseInteraction.MOOD_SUMMARY).
                            append(", ").
                            append(DatabaseInteraction.MOOD_STYLE).
                            append(", ").
                            append(DatabaseInteraction.MOOD_INITIAL_RATING).
                            append(", ").
                            append(DatabaseInteraction.MOOD_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_SUMMARY).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_STYLE).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_RATING).
                            append(", ").
                            append(DatabaseInteraction.ANOTHER_POV).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_AFFECT_ON_MOOD).
                            append(", ").
                            append(DatabaseInteraction.IMPULSE_INITIAL_RATING).
                            append(", ").
                            append(DatabaseInteraction.IMPULSE_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.PLANNED_ACTION).
                            append(")").
                            append(" SELECT ").
                            append(DatabaseInteraction.ROW_ID).append(", ").
                            append(DatabaseInteraction.NAME).append(", ").
                            append(DatabaseInteraction.DATE_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.DATE_ADDED_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.DATE_MODIFIED_IN_MILLIS).
                            append(", ").
                            append(DatabaseInteraction.IS_ARCHIVED).
                            append(", ").
                            append(DatabaseInteraction.MOOD_SUMMARY).
                            append(", ").
                            append(DatabaseInteraction.MOOD_STYLE).
                            append(", ").
                            append(DatabaseInteraction.MOOD_INITIAL_RATING).
                            append(", ").
                            append(DatabaseInteraction.MOOD_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_SUMMARY).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_STYLE).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_RATING).
                            append(", ").
                            append(DatabaseInteraction.ANOTHER_POV).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.THOUGHTS_AFFECT_ON_MOOD).
                            append(", ").
                            append(DatabaseInteraction.IMPULSE_INITIAL_RATING).
                            append(", ").
                            append(DatabaseInteraction.IMPULSE_NEW_RATING).
                            append(", ").
                            append(DatabaseInteraction.PLANNED_ACTION).
                            append(" FROM TempOldTable;");
                    migrationStatements.add(migrationStatementEight.toString());

                    StringBuilder postMigrationStatementEight = new StringBuilder();
                    postMigrationStatementEight.append("DROP TABLE TempOldTable;");

                    migrationStatements.add(postMigrationStatementEight.toString());
                    // The preference rewrite runs while this list is built, not when onUpgrade
                    // later executes the SQL.
                    migratePreferences(8);
                    break;

                // Target versions with no case (1 to 5, or above 8) add nothing, and the loop
                // still moves on.
                default:
                    break;
            }
            // Advancing by one at the end visits each version from oldVersion + 1 to newVersion
            // exactly once.
            version++;
        }
        return migrationStatements;
    }

    /**
     * Rewrites stored preferences for the given migration version, and only 8 has work. Each
     * removal or put uses its own editor: removals use commit, which writes before returning, and
     * puts use apply, which writes in the background.
     */
    @SuppressLint("CommitPrefEdits")
    private static void migratePreferences(int migrationVersion) {
        switch (migrationVersion) {
            case 8:
                SharedPreferences preferences =
                        PreferenceManager.getDefaultSharedPreferences(App.getContext());
                // Drops four keys in one synchronous commit; keys that are not present stay
                // absent.
                preferences.edit().
                        remove("confirm_archive_restore").
                        remove("show_welcome_screen").
                        remove("WelcomeCoachMarkDialogFragment").
                        remove("APP_RATER_LAUNCH_COUNT").
                        commit();
                // The old theme is a number stored as a string, and a missing key reads as "0". A
                // stored value that is not a whole number makes parseInt throw
                // NumberFormatException, which propagates out through migrationStatements.
                int themeNumber = Integer.parseInt(preferences.
                        getString("current_theme", "0"));
                // The old key is removed before a new string is written under the same name, so
                // the theme ends up as exactly one of two words.
                preferences.edit().remove("current_theme").commit();
                // 0, or no stored theme, becomes dark; any other number, for example 1 or 2,
                // becomes light.
                if (themeNumber == 0) {
                    preferences.edit().putString("current_theme", "dark").apply();
                } else {
                    preferences.edit().putString("current_theme", "light").apply();
                }
                // Only a Daily cadence, in any letter case, is converted: "daily" removes
                // Reminder_type and sets Reminder_on to true. Any other value, including the
                // default "none" when the key is missing, leaves both keys untouched.
                String reminderCadence = preferences.getString("Reminder_type", "none");
                if (reminderCadence.equalsIgnoreCase("Daily")) {
                    preferences.edit().remove("Reminder_type").commit();
                    preferences.edit().putBoolean("Reminder_on", true).apply();
                }
                break;

            default:
                break;
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the database has no schema yet. It builds the current
     * table in one step, so a new install runs neither the migrations nor the preference rewrite.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
    database.execSQL(createTableStatement());
  }

    /**
     * Runs the statements in list order. SQLiteOpenHelper calls this inside a transaction, so a
     * statement that throws rolls back the whole upgrade and the stored version stays at
     * oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        ArrayList<String> upgradeStatements = ExperienceDatabase.
                migrationStatements(oldVersion, newVersion);
        for (String statement : upgradeStatements) {
            database.execSQL(statement);
    }
  }

}
