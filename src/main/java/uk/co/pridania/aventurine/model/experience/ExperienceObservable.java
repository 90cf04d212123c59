package uk.co.pridania.aventurine.model.experience;

import android.database.Observable;

/**
 * The observers of all experiences. Each notify method calls every registered observer.
 */
public class ExperienceObservable extends Observable<ExperienceObserver> {

    /**
     * @return true when the observer is registered now.
     */
    public boolean hasObserver(ExperienceObserver observer) {
        synchronized (mObservers) {
            return mObservers.contains(observer);
        }
    }

    public void notifySaved(Experience experience) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onSaved(experience);
            }
        }
    }

    public void notifyFieldChanged(Experience experience, String fieldId) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onFieldChanged(experience, fieldId);
            }
        }
    }

    public void notifyRemoved(Experience experience) {
        synchronized (mObservers) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onRemoved(experience);
            }
        }
    }
}
