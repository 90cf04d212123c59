/*
 * Deletes the experience's row from the content provider by its _id; deleteAsync runs it on a new
 * thread, and it posts no notification itself.
 */
package uk.co.pridania.aventurine.model.experience;

import android.net.Uri;

import uk.co.pridania.aventurine.App;

class DeleteTask implements Runnable {
    final Experience experience;

    DeleteTask(Experience experience) {
        this.experience = experience;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse("content://uk.co.pridania.aventurine/Experience");
        App.getContext().getContentResolver().delete(uri, "_id=?",
                new String[]{"" + experience.getId()});
    }
}
