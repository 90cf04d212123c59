/*
 * Holds the mood part of an experience: a summary, two ratings and eleven mood-style check items,
 * whose states are stored together as one bit mask in the mood_style column. Setters post
 * field-change notices named after their columns, while readFrom loads a row without notices.
 */
package uk.co.pridania.aventurine.model.experience;

import android.content.ContentValues;
import android.database.Cursor;

import uk.co.pridania.aventurine.R;

/**
 * Represent mood type
 * 1. Style
 * 2. Initial rating
 * 3. Summary
 * 4. New rating
 */
public class MoodDetails extends CheckItemGroup {
    private String summary = "";
    private int initialRating = 0;
    private int newRating = 0;
    private Experience experience = null;

    protected MoodDetails(Experience experience) {
        // Add order fixes each style's bit, from sad at bit 0 to enthusiastic at bit 10, so moving
        // or inserting an item changes how stored masks are read.
        items.add(new CheckItem(R.string.title_mood_style_sad, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_hopeless, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_guilty, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_angry, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_frustrated, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_anxious, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_inferior, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_lonely, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_content, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_happy, 0, false, this));
        items.add(new CheckItem(R.string.title_mood_style_enthusiastic, 0, false, this));
        this.experience = experience;
    }

    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("mood_summary", getSummary());
        // With sad and angry checked this is 1 | 8 = 9.
        values.put("mood_style", getMask());
        values.put("mood_initial_rating", getInitialRating());
        values.put("mood_new_rating", getNewRating());
        return values;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary == null ? "" : summary;
        Experience.notifyFieldChanged(experience, "mood_summary");
    }

    public int getInitialRating() {
        return initialRating;
    }

    public void setInitialRating(int initialRating) {
        // Check-box changes on the style items only flip item flags and post nothing, so only
        // these setters report mood changes to observers.
        this.initialRating = initialRating;
        Experience.notifyFieldChanged(experience, "mood_initial_rating");
    }

    public int getNewRating() {
        return newRating;
    }

    public void setNewRating(int newRating) {
        this.newRating = newRating;
        Experience.notifyFieldChanged(experience, "mood_new_rating");
    }

    public void readFrom(Cursor cursor) {
        summary = cursor.getString(cursor.getColumnIndex("mood_summary"));
        // Restores the check items from the stored mask, so 9 rechecks sad and angry and clears
        // all the others.
        setMask(cursor.getInt(cursor.getColumnIndex("mood_style")));
        initialRating = cursor.getInt(cursor.getColumnIndex("mood_initial_rating"));
        newRating = cursor.getInt(cursor.getColumnIndex("mood_new_rating"));
    }

}
