/*
 * Default ReminderManager callback that ignores change notifications, so the callback is never
 * left null.
 */
package uk.co.pridania.aventurine.utils;

final class NoOpCallback implements ReminderManager.Callback {
    @Override public void onChanged() {
        // nothing
    }
}
