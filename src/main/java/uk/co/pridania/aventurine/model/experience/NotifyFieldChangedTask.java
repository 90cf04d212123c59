/*
 * Runnable posted to the main looper by Experience.notifyFieldChanged; it passes the experience
 * and the changed column name to the shared observer set.
 */
package uk.co.pridania.aventurine.model.experience;

final class NotifyFieldChangedTask implements Runnable {
    final Experience experience;
    final String fieldId;

    NotifyFieldChangedTask(Experience experience, String fieldId) {
        this.experience = experience;
        this.fieldId = fieldId;
    }

    @Override
    public void run() {
        Experience.observers.notifyFieldChanged(experience, fieldId);
    }
}
