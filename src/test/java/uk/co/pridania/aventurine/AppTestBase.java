package uk.co.pridania.aventurine;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.pridania.aventurine.model.EntryRepository;
import uk.co.pridania.aventurine.model.database.ExperienceDatabase;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.model.experience.ExperienceObservable;

/**
 * Base of the Robolectric tests: each test starts with an empty database and forgets the entries
 * and observers that the app keeps in static fields.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The provider URI that countRows queries, bypassing the repository.
     */
    protected static final Uri EXPERIENCES = Uri.parse("content://uk.co.pridania.aventurine/Experience");

    @Before
    public void forgetStaticState() throws Exception {
        // Static fields outlive a single test in the same JVM. Setting them to null makes the next
        // EntryRepository.create() load the database again.
        setStatic(EntryRepository.class, "entries", null);
        setStatic(EntryRepository.class, "entriesById", null);
        setStatic(ExperienceDatabase.class, "repository", null);
        // A fresh observable drops observers registered by earlier tests' activities, so they
        // receive no events.
        setStatic(Experience.class, "observers", new ExperienceObservable());
    }

    /** As after a restart of the app: the next EntryRepository.create() loads the database again. */
    protected static void restartApp() throws Exception {
        // Lets pending saves finish first, so they cannot write into the state after it is
        // cleared.
        waitForBackgroundWork();
        setStatic(EntryRepository.class, "entries", null);
        setStatic(EntryRepository.class, "entriesById", null);
        // Unlike forgetStaticState, observers are kept, as they would be across a real restart.
        setStatic(ExperienceDatabase.class, "repository", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed because the fields are private.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, while the app's worker threads go on. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the callbacks the worker threads posted to the main looper, which the condition
            // often depends on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            sleep(10);
        }
    }

    /** The app's saves, deletes and loads run on plain threads; this lets them finish. */
    protected static void waitForBackgroundWork() {
        // A fixed wait of about 30 × 10 ms = 300 ms, not tied to any condition.
        for (int i = 0; i < 30; i++) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted wait fails the test rather than returning early.
            throw new AssertionError(e);
        }
    }

    /** Loads the repository and waits for the seven examples, which the load seeds on first run. */
    protected static EntryRepository loadedRepository() {
        final EntryRepository repository = EntryRepository.create();
        // Both the database rows in folder 2 and the repository's copy must reach seven. One can
        // lag behind the other.
        waitUntil(() -> countRows("archived=2") == 7 && entriesIn(repository, 2).size() == 7);
        // Lets the rest of the load's background work finish after the seven are visible.
        waitForBackgroundWork();
        return repository;
    }

    protected static List<Experience> entriesIn(EntryRepository repository, int folder) {
        List<Experience> result = new java.util.ArrayList<>();
        for (Object entry : repository.getEntries()) {
            if (((Experience) entry).getFolderId() == folder) {
                result.add((Experience) entry);
            }
        }
        return result;
    }

    protected static int countRows(String selection) {
        Cursor cursor = App.getContext().getContentResolver().query(EXPERIENCES, null, selection, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** Saves an experience through the app and waits until the repository holds it. */
    protected static Experience saveEntry(int folder, String title, int moodRating, org.joda.time.DateTime date) {
        final Experience experience = new Experience(folder);
        experience.setTitle(title);
        experience.setDateTime(date);
        experience.getMood().setInitialRating(moodRating);
        experience.saveAsync();
        // Waits for the save to give a non-negative id, then for the repository to hold that id.
        waitUntil(() -> experience.getId() >= 0
                && EntryRepository.create().getEntry(experience.getId()) != null);
        return experience;
    }
}
