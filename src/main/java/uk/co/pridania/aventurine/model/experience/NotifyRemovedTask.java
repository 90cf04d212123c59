/*
 * Runnable posted to the main looper by Experience.notifyRemoved; it forwards the experience to
 * the shared observer set.
 */
package uk.co.pridania.aventurine.model.experience;

final class NotifyRemovedTask implements Runnable {
    final Experience experience;

    NotifyRemovedTask(Experience experience) {
        this.experience = experience;
    }

    @Override
    public void run() {
        Experience.observers.notifyRemoved(experience);
    }
}
