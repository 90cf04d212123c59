/*
 * Reads every stored experience through the app's content provider, newest date first, on the
 * thread that ExperienceDatabase.init starts. Rows in folder -1 are set aside, and the rest go
 * into ExperienceDatabase.repository. Afterwards it closes the cursor, removes and deletes the
 * set-aside experiences, and runs the sample seed check.
 */
package uk.co.pridania.aventurine.model.database;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.model.EntryRepository;
import uk.co.pridania.aventurine.model.experience.Experience;

final class LoadExperiencesTask implements Runnable {

  @Override public void run() {
    Cursor cursor = null;
    List<Experience> oldExperiences = new ArrayList<Experience>();
    try {
      cursor = App.getContext().getContentResolver().query(
          Uri.parse("content://uk.co.pridania.aventurine/" + ExperienceDatabase.DatabaseInteraction.TABLE_NAME),
          null, null, null,
          ExperienceDatabase.DatabaseInteraction.DATE_IN_MILLIS + " DESC");
      // A null cursor or an empty result skips the loop and still sets the loaded flag.
      if (cursor != null && cursor.moveToFirst()) {
        do {
          Experience experience = new Experience(cursor);
          // Experiences left in folder -1 are discarded after loading.
          if (experience.getFolderId() == -1) {
            oldExperiences.add(experience);
          } else {
            ExperienceDatabase.repository.addEntry(experience);
          }
          // The one-millisecond pause on each row is where an interrupt can land; it stops the
          // load but still counts as loaded.
          Thread.sleep(1);
        } while (cursor.moveToNext());
      }
      ExperienceDatabase.experiencesLoaded = true;
    } catch (InterruptedException ignored) {
      ExperienceDatabase.experiencesLoaded = true;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      for (Experience experience : oldExperiences) {
        EntryRepository.create().removeEntry(experience);
        experience.deleteAsync();
      }
      ExperienceDatabase.seedSamplesIfFirstRun();
    }

  }

}
