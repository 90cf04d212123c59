package uk.co.pridania.aventurine.model.experience;

/**
 * Runnable posted to the main looper by Experience.notifySaved; it forwards the experience to the
 * shared observer set.
 */
final class NotifySavedTask implements Runnable {
    final Experience experience;

    NotifySavedTask(Experience experience) {
        this.experience = experience;
    }

    @Override
    public void run() {
        Experience.observers.notifySaved(experience);
    }
}
