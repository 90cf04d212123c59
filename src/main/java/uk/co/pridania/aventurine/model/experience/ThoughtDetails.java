/*
 * Holds the thought part of an experience: a summary, an alternative view, three integer scores
 * and ten thought-style check items, whose states are stored together as one bit mask in the
 * thought_style column. Every setter records its value and posts a field-change notice named after
 * its column. readFrom loads a row without notices, and getValues produces the columns written on
 * insert and update.
 */
package uk.co.pridania.aventurine.model.experience;

import android.content.ContentValues;
import android.database.Cursor;

import uk.co.pridania.aventurine.R;

/**
 * Represents thought type
 * 1. Summary
 * 2. Style
 * 3. Rating
 * 4. Another point of view
 * 5. New rating
 * 6. Affect on mood
 */
public class ThoughtDetails extends CheckItemGroup {

    private String summary = "";
    private String anotherPov = "";
    private int rating = 0;
    private int newRating = 0;
    private int affectOnMood = 0;
    /**
     * The owning experience, whose id and silent flag decide whether the setters' notices are
     * posted.
     */
    private Experience experience = null;

    protected ThoughtDetails(Experience experience) {
        // Add order fixes each style's bit, from labelling at bit 0 to over-generalising at bit 9,
        // so reordering items changes how stored masks are read. Each item also has an info text
        // that the help button shows as HTML.
        items.add(new CheckItem(R.string.title_thought_style_labelling, R.string.info_text_thought_style_labelling, false, this));
        items.add(new CheckItem(R.string.title_thought_style_should_statements, R.string.info_text_thought_style_should_statements, false, this));
        items.add(new CheckItem(R.string.title_thought_style_emotional_reasoning, R.string.info_text_thought_style_emotional_reasoning, false, this));
        items.add(new CheckItem(R.string.title_thought_style_catastrophising, R.string.info_text_thought_style_catastrophising, false, this));
        items.add(new CheckItem(R.string.title_thought_style_jumping_to_conclusions, R.string.info_text_thought_style_jumping_to_conclusions, false, this));
        items.add(new CheckItem(R.string.title_thought_style_personalising, R.string.info_text_thought_style_personalising, false, this));
        items.add(new CheckItem(R.string.title_thought_style_black_and_white_thinking, R.string.info_text_thought_style_black_and_white_thinking, false, this));
        items.add(new CheckItem(R.string.title_thought_style_discounting_positives, R.string.info_text_thought_style_discounting_positives, false, this));
        items.add(new CheckItem(R.string.title_thought_style_mental_filtering, R.string.info_text_thought_style_mental_filtering, false, this));
        items.add(new CheckItem(R.string.title_thought_style_over_generalising, R.string.info_text_thought_style_over_generalising, false, this));
        this.experience = experience;
    }

    /**
     * Check-box changes on the style items only flip item flags, so they reach these values
     * through getMask but post no notice.
     */
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        values.put("thoughts_summary", getSummary());
        // With catastrophising (index 3) and mental filtering (index 8) checked this is 8 + 256 =
        // 264.
        values.put("thought_style", getMask());
        values.put("thoughts_rating", getRating());
        values.put("another_pov", getAnotherPov());
        values.put("thoughts_new_rating", getNewRating());
        values.put("thoughts_affect_on_mood", getAffectOnMood());
        return values;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary == null ? "" : summary;
        // Field ids match the getValues keys, so an observer can tell which column a notice
        // concerns.
        Experience.notifyFieldChanged(experience, "thoughts_summary");
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        Experience.notifyFieldChanged(experience, "thoughts_rating");
    }

    public String getAnotherPov() {
        return anotherPov;
    }

    public int getNewRating() {
        return newRating;
    }

    public void setNewRating(int newRating) {
        this.newRating = newRating;
        Experience.notifyFieldChanged(experience, "thoughts_new_rating");
    }

    public int getAffectOnMood() {
        return affectOnMood;
    }

    public void setAffectOnMood(int affectOnMood) {
        this.affectOnMood = affectOnMood;
        Experience.notifyFieldChanged(experience, "thoughts_affect_on_mood");
    }

    public void setAnotherPov(String anotherPov) {
        this.anotherPov = (anotherPov == null) ? "" : anotherPov;
        Experience.notifyFieldChanged(experience, "another_pov");
    }

    /**
     * Fields are assigned directly, not through the setters, so no notices are posted while
     * loading; setMask resets every style item, turning 264 back into those two checks.
     */
    public void readFrom(Cursor cursor) {
        summary = cursor.getString(cursor.getColumnIndex("thoughts_summary"));
        setMask(cursor.getInt(cursor.getColumnIndex("thought_style")));
        rating = cursor.getInt(cursor.getColumnIndex("thoughts_rating"));
        anotherPov = cursor.getString(cursor.getColumnIndex("another_pov"));
        newRating = cursor.getInt(cursor.getColumnIndex("thoughts_new_rating"));
        affectOnMood = cursor.getInt(cursor.getColumnIndex("thoughts_affect_on_mood"));
    }
}
