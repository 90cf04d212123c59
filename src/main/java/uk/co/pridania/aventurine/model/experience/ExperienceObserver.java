package uk.co.pridania.aventurine.model.experience;

import android.database.DataSetObserver;

/**
 * call back to be notified about changes to experiences
 */
public abstract class ExperienceObserver extends DataSetObserver {

    /**
     * callback method when an experience has been saved.
     *
     * @param experience the Experience that has been saved
     */
    public void onSaved(Object experience) {
    }

    /**
     * callback method when a field of an experience has changed.
     *
     * @param experience the Experience that has been modified
     * @param fieldId    the ID of the field that changed
     */
    public void onFieldChanged(Object experience, String fieldId) {
    }

    /**
     * callback method when an experience has been removed
     *
     * @param experience the Experience that has been removed
     */
    public void onRemoved(Object experience) {
    }
}
