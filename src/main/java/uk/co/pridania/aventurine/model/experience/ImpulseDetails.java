/*
 * Holds the impulse part of an experience: two ratings and a planned action, which getValues turns
 * into content-provider columns and readFrom loads from a cursor.
 */
package uk.co.pridania.aventurine.model.experience;

import android.content.ContentValues;
import android.database.Cursor;

public class ImpulseDetails {

    private int initialRating = 0;
    private int newRating = 0;
    private String plannedAction = "";
    private Experience experience = null;

    protected ImpulseDetails(Experience experience) {
        this.experience = experience;
    }

    /**
     * The keys are the column names written by the Experience insert and update.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("impulse_initial_rating", getInitialRating());
        values.put("impulse_new_rating", getNewRating());
        values.put("planned_action", getPlannedAction());
        return values;
    }

    public int getInitialRating() {
        return initialRating;
    }

    public void setInitialRating(int initialRating) {
        this.initialRating = initialRating;
        // Each setter posts a field change named after the column it fills, so observers can match
        // field ids to the getValues keys.
        Experience.notifyFieldChanged(experience, "impulse_initial_rating");
    }

    public int getNewRating() {
        return newRating;
    }

    public void setNewRating(int newRating) {
        this.newRating = newRating;
        Experience.notifyFieldChanged(experience, "impulse_new_rating");
    }

    public String getPlannedAction() {
        return plannedAction;
    }

    public void setPlannedAction(String plannedAction) {
        this.plannedAction = (plannedAction == null) ? "" : plannedAction;
        Experience.notifyFieldChanged(experience, "planned_action");
    }

    /**
     * Fields are assigned directly, not through the setters, so loading a row posts no
     * field-change notices.
     */
    public void readFrom(Cursor cursor) {
        initialRating = cursor.getInt(cursor.getColumnIndex("impulse_initial_rating"));
        newRating = cursor.getInt(cursor.getColumnIndex("impulse_new_rating"));
        plannedAction =  cursor.getString(cursor.getColumnIndex("planned_action"));
    }
}
