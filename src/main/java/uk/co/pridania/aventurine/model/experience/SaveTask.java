/*
 * Inserts the experience as a new row, then gives it the generated id, adds it to the
 * EntryRepository and posts a saved notice; saveAsync runs it on a new thread.
 */
package uk.co.pridania.aventurine.model.experience;

import android.content.ContentUris;
import android.net.Uri;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.model.EntryRepository;

class SaveTask implements Runnable {
    final Experience experience;

    SaveTask(Experience experience) {
        this.experience = experience;
    }

    @Override
    public void run() {
        EntryRepository repository = EntryRepository.create();
        Uri uri = App.getContext().getContentResolver()
                .insert(Uri.parse("content://uk.co.pridania.aventurine/Experience"), experience.toContentValues());
        if (uri != null) {
            // The id is set before notifySaved, which skips experiences with a negative id.
            experience.setId(ContentUris.parseId(uri));
            // Update list
            repository.addEntry(experience);
            Experience.notifySaved(experience);
        } else {
            throw new IllegalStateException("Event not saved to DB: " + this.toString());
        }
    }
}
