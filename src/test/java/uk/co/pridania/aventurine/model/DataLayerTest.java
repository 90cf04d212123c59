/*
 * Tests of the model layer against the app's SQLite database and content provider. They cover a
 * full save and reload of an Experience with its mood, thoughts and impulse fields, and first-run
 * seeding of the examples. They also cover upgrades from old database versions, including the
 * preference changes made with them, updates and deletes through a row URI, and the in-memory
 * filters. Most tests store data through loadedRepository and saveEntry, then check both the
 * repository and raw counts from countRows. The upgrade tests write an old-schema database file by
 * hand and then open it through ExperienceDatabase, so the upgrade runs on that first access.
 */
package uk.co.pridania.aventurine.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.AppTestBase;
import uk.co.pridania.aventurine.model.database.ExperienceDatabase;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.model.filter.FolderFilter;
import uk.co.pridania.aventurine.model.filter.MonthFilter;
import uk.co.pridania.aventurine.model.filter.SameDayFilter;
import uk.co.pridania.aventurine.model.filter.TitleFilter;
import uk.co.pridania.aventurine.utils.CollectionUtils;

public class DataLayerTest extends AppTestBase {

    @Test
    public void savedExperienceComesBackAfterRestartAndDeletedOneIsPurged() throws Exception {
        loadedRepository();
        DateTime date = new DateTime(2026, 3, 14, 9, 30);
        // The number given to the constructor is the folder, as the later getFolderId check shows.
        Experience experience = new Experience(1);
        experience.setTitle("Missed the bus");
        experience.setDescription("It left early");
        experience.setDateTime(date);
        experience.getMood().setInitialRating(-40);
        experience.getMood().setNewRating(20);
        // Mask 0b101 sets bits 0 and 2. The later check that mood item 2 is checked shows bit i
        // stands for item i.
        experience.getMood().setMask(0b101);
        experience.getThoughts().setRating(60);
        experience.getThoughts().setAffectOnMood(-30);
        experience.getThoughts().setMask(0b1000);
        experience.getThoughts().setAnotherPov("Buses come often");
        experience.getImpulse().setPlannedAction("Leave earlier");
        experience.getImpulse().setInitialRating(50);
        // The save runs in the background. The polling below relies on the id staying negative
        // until the row has been written.
        experience.saveAsync();
        // Folder -1 marks a permanently deleted entry.
        Experience gone = saveEntry(-1, "In the bin", 0, date);
        waitUntil(() -> experience.getId() >= 0);

        restartApp();
        EntryRepository repository = loadedRepository();

        Experience loaded = repository.getEntry(experience.getId());
        assertEquals("Missed the bus", loaded.getTitle());
        assertEquals("It left early", loaded.getDescription());
        assertEquals(date, loaded.getDate());
        assertEquals(1, loaded.getFolderId());
        assertEquals(-40, loaded.getMood().getInitialRating());
        assertEquals(20, loaded.getMood().getNewRating());
        assertEquals(0b101, loaded.getMood().getMask());
        assertTrue(loaded.getMood().items.get(2).isChecked());
        assertEquals(60, loaded.getThoughts().getRating());
        assertEquals(-30, loaded.getThoughts().getAffectOnMood());
        assertEquals(0b1000, loaded.getThoughts().getMask());
        assertEquals("Buses come often", loaded.getThoughts().getAnotherPov());
        assertEquals("Leave earlier", loaded.getImpulse().getPlannedAction());
        assertEquals(50, loaded.getImpulse().getInitialRating());

        // The repository leaves out the -1 entry at once, but its row is only removed later, so
        // that count is polled.
        assertNull(repository.getEntry(gone.getId()));
        waitUntil(() -> countRows("_id=" + gone.getId()) == 0);
    }

    @Test
    public void firstRunSeedsTheSevenExamplesOnlyOnce() throws Exception {
        EntryRepository repository = loadedRepository();
        // On first load the seven examples are in folder 2 and Main list is empty.
        assertEquals(7, entriesIn(repository, 2).size());
        assertEquals(0, entriesIn(repository, 0).size());

        restartApp();
        repository = loadedRepository();
        // After a restart the table still holds exactly seven rows, so seeding did not run a
        // second time.
        assertEquals(7, countRows(null));
        assertEquals(7, entriesIn(repository, 2).size());
    }

    @Test
    public void version7DatabaseIsUpgradedKeepingRowsAndMovingPreferences() {
        SharedPreferences preferences = App.getSharedPreferences();
        // commit writes the preferences at once, before the upgrade reads them.
        preferences.edit().putString("current_theme", "1").putString("Reminder_type", "Daily")
                .putString("show_welcome_screen", "x").commit();
        createOldDatabase("Experience", 7);

        // Opening through the helper compares the stored user_version, 7 here, with the current
        // version, 8, and runs the upgrade.
        SQLiteDatabase database = new ExperienceDatabase(App.getContext()).getReadableDatabase();
        assertEquals(8, database.getVersion());
        assertOldRowKept(database);
        // In a version 7 upgrade theme "1" becomes "light". A Daily reminder type becomes
        // Reminder_on true and its key is removed, and the welcome-screen key is removed too.
        assertEquals("light", preferences.getString("current_theme", null));
        assertTrue(preferences.getBoolean("Reminder_on", false));
        assertFalse(preferences.contains("Reminder_type"));
        assertFalse(preferences.contains("show_welcome_screen"));
    }

    @Test
    public void version5DatabaseWithTableAIsUpgradedToo() {
        SharedPreferences preferences = App.getSharedPreferences();
        preferences.edit().putString("current_theme", "0").putString("Reminder_type", "Weekly").commit();
        createOldDatabase("a", 5);

        SQLiteDatabase database = new ExperienceDatabase(App.getContext()).getReadableDatabase();
        assertEquals(8, database.getVersion());
        assertOldRowKept(database);
        // From version 5, theme "0" becomes "dark". The Weekly reminder type is left as it is and
        // Reminder_on reads false.
        assertEquals("dark", preferences.getString("current_theme", null));
        assertEquals("Weekly", preferences.getString("Reminder_type", null));
        assertFalse(preferences.getBoolean("Reminder_on", false));
    }

    private static void createOldDatabase(String table, int version) {
        // The file is written under the name Aventurine.db in the app's database folder, which is
        // where ExperienceDatabase must find it for the upgrade to run.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(App.getContext().getDatabasePath("Aventurine.db"), null);
        old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, experience_summary TEXT,"
                + " date_in_millis INTEGER, date_created_in_millis INTEGER, datestamp_in_millis INTEGER,"
                + " archived BOOLEAN, mood_summary TEXT, mood_initial_rating INTEGER, mood_new_rating INTEGER,"
                + " mood_style INTEGER, impulse_initial_rating INTEGER, planned_action TEXT, impulse_new_rating INTEGER,"
                + " thoughts_summary TEXT, thoughts_rating INTEGER, thoughts_new_rating INTEGER, thought_style INTEGER,"
                + " thoughts_affect_on_mood INTEGER, another_pov TEXT)");
        // One row with _id 42 and distinct values in each column, so the checks after the upgrade
        // can tell which old column fed which field.
        old.execSQL("INSERT INTO " + table + " VALUES (42, 'Old entry', 1000, 900, 1100, 1, 'tense', -30, 10, 5,"
                + " 40, 'walk', 20, 'worry', 70, 30, 3, -20, 'calm')", new Object[0]);
        // setVersion stores user_version, which decides the upgrade path taken when the helper
        // opens the file.
        old.setVersion(version);
        old.close();
    }

    private static void assertOldRowKept(SQLiteDatabase database) {
        // Both upgrades must end with the row in a table named Experience, including the version 5
        // case whose table was named a.
        Cursor cursor = database.rawQuery("SELECT * FROM Experience WHERE _id = ?", new String[]{"42"});
        assertTrue(cursor.moveToFirst());
        Experience old = new Experience(cursor);
        cursor.close();
        assertEquals("Old entry", old.getTitle());
        // The old row gives an empty description. date_in_millis becomes the date, archived 1
        // becomes folder 1 and mood_style 5 becomes the mood mask.
        assertEquals("", old.getDescription());
        assertEquals(1000, old.getDate().getMillis());
        assertEquals(1, old.getFolderId());
        assertEquals(-30, old.getMood().getInitialRating());
        assertEquals(5, old.getMood().getMask());
        assertEquals("walk", old.getImpulse().getPlannedAction());
        assertEquals(70, old.getThoughts().getRating());
        assertEquals(-20, old.getThoughts().getAffectOnMood());
        assertEquals("calm", old.getThoughts().getAnotherPov());
    }

    @Test
    public void rowUriUpdatesAndDeletesThatRowOnlyWhateverTheSelection() {
        loadedRepository();
        // The id of the first example is appended to the table URI.
        Uri row = ContentUris.withAppendedId(EXPERIENCES, entriesIn(EntryRepository.create(), 2).get(0).getId());
        ContentValues values = new ContentValues();
        values.put("archived", 1);
        ContentResolver resolver = App.getContext().getContentResolver();
        // The selection matches every example row, but only 1 row changes, so the id in the URI
        // limits both the update and the delete.
        assertEquals(1, resolver.update(row, values, "archived = ? OR archived = ?", new String[]{"1", "2"}));
        assertEquals(1, countRows("archived=1"));
        assertEquals(1, resolver.delete(row, "archived = ? OR archived = ?", new String[]{"1", "2"}));
        // Seven seeded rows less the one deleted leaves 6.
        assertEquals(6, countRows(null));
    }

    @Test
    public void filtersSelectByFolderTextDayAndMonth() {
        // Three unsaved entries: two on 14 March, at 09:00 and 23:00, in folders 0 and 1, and one
        // on 14 April in folder 0.
        Experience march = entry(0, "Lost my KEYS", "", new DateTime(2026, 3, 14, 9, 0));
        Experience marchLater = entry(1, "Party", "went out\nfound the keys there", new DateTime(2026, 3, 14, 23, 0));
        Experience april = entry(0, "Rain", "", new DateTime(2026, 4, 14, 9, 0));
        List all = java.util.Arrays.asList(march, marchLater, april);

        assertEquals("Lost my KEYS,Rain", titles(CollectionUtils.filter(new FolderFilter(0), all)));
        // "keys" matches the upper-case title and Party's description, so matching ignores case
        // and looks at the notes as well as the title. "k.ys" matches nothing, so the dot is taken
        // literally.
        assertEquals("Lost my KEYS,Party", titles(CollectionUtils.filter(new TitleFilter("keys"), all)));
        assertEquals("", titles(CollectionUtils.filter(new TitleFilter("k.ys"), all)));
        assertEquals("Lost my KEYS,Party",
                titles(CollectionUtils.filter(new SameDayFilter(new DateTime(2026, 3, 14, 12, 0)), all)));
        assertEquals("Rain", titles(CollectionUtils.filter(new MonthFilter(new DateTime(2026, 4, 30, 0, 0)), all)));
    }

    private static String titles(List entries) {
        StringBuilder result = new StringBuilder();
        for (Object entry : entries) {
            // A comma goes before every title but the first; an empty list gives "".
            result.append(result.length() == 0 ? "" : ",").append(((Experience) entry).getTitle());
        }
        return result.toString();
    }

    private static Experience entry(int folder, String title, String notes, DateTime date) {
        // Builds an Experience in memory only; nothing is saved.
        Experience experience = new Experience(folder);
        experience.setTitle(title);
        experience.setDescription(notes);
        experience.setDateTime(date);
        return experience;
    }
}
