/*
 * Models one diary entry with a title, a description, a dated moment and mood, thought and impulse
 * details, and stores it through the app's content provider. Setters post field-changed notices to
 * the static observer set on the main thread, and saving or deleting posts saved or removed
 * notices; every notice is skipped while the id is negative or the entry is silent. saveAsync
 * inserts a new row on a background thread and takes the new id, while save updates the row
 * matching the current id. Most accessors are synchronized on the instance.
 */
package uk.co.pridania.aventurine.model.experience;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.App;
import uk.co.pridania.aventurine.R;

/**
 * Represents coherent experience of mood, thoughts and impulse.
 */
public class Experience implements Comparable {

    /**
     * Shared by every Experience; the notify tasks deliver to it on the main thread.
     */
    static ExperienceObservable observers = new ExperienceObservable();
    /**
     * Stays -1 until an insert assigns a row id; notices are suppressed while it is negative.
     */
    protected long id = -1L;
    private String title = "";
    private String description = "";
    private int folderId;
    private MoodDetails mood;
    private ThoughtDetails thoughts;
    private ImpulseDetails impulse;
    private DateTime date;
    private DateTime createdDate;
    private DateTime datestamp;
    private boolean silent;

    /**
     * The delegated constructor first creates empty details and sets the folder from the archived
     * column, then each field is overwritten from the cursor's current row. A saved notice is
     * posted when the loaded id is not negative.
     */
    public Experience(Cursor cursor) {
        this(cursor.getInt(cursor.getColumnIndex("archived")));
        this.id = cursor.getLong(cursor.getColumnIndex("_id"));
        this.title = cursor.getString(cursor.getColumnIndex("experience_summary"));
        this.description = cursor.getString(cursor.getColumnIndex("experience_description"));
        this.date = new DateTime(cursor.getLong(cursor.getColumnIndex("date_in_millis")));
        this.createdDate = new DateTime(cursor.getLong(cursor.getColumnIndex("date_created_in_millis")));
        this.datestamp = new DateTime(cursor.getLong(cursor.getColumnIndex("datestamp_in_millis")));
        getMood().readFrom(cursor);
        getThoughts().readFrom(cursor);
        getImpulse().readFrom(cursor);
        notifySaved(this);
    }

    public Experience(int folderId) {
        this.folderId = folderId;
        this.mood = new MoodDetails(this);
        this.thoughts = new ThoughtDetails(this);
        this.impulse = new ImpulseDetails(this);
        this.date = new DateTime();
        this.createdDate = date;
        this.datestamp = date;
    }

    public static String formatDate(DateTime date) {
        return formatDateTime(date, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    public static String formatDateTime(DateTime date, int flags) {
        return DateUtils.formatDateTime(App.getContext(),
                date.getMillis(),
                flags);
    }

    /**
     * Get UI display date
     * @return display date
     */
    public synchronized String getDisplayDate() {
        return formatDisplayDate(DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * Format the display date. Where applicable use abbreviated names like Yesterday or Today
     */
    public synchronized String formatDisplayDate(int flags) {
        // Cases are checked in order: the future label, then today, then yesterday, then a weekday
        // name for earlier days within the last week, else the date formatted with flags; an entry
        // from two days ago shows its weekday name.
        return isFuture() ? App.getInstance().getString(R.string.future_date) :
                isToday() ? App.getInstance().getString(R.string.today) :
                isYesterday() ? App.getInstance().getString(R.string.yesterday) :
                isWithinLastWeek() ? getDate().dayOfWeek().getAsText() : formatDateTime(date, flags);
    }

    public synchronized boolean isFuture() {
        return getDate().isAfterNow();
    }

    public synchronized boolean isToday() {
        // Truncating both values to midnight compares calendar days, not instants.
        return getDate().withMillisOfDay(0).equals(new DateTime().withMillisOfDay(0));
    }

    public synchronized boolean isYesterday() {
        return getDate().withMillisOfDay(0).equals(new DateTime().withMillisOfDay(0).minusDays(1));
    }

    public synchronized boolean isWithinLastWeek() {
        long millis = new DateTime().withMillisOfDay(0).getMillis();
        // Midnight today minus the entry's midnight must be under 7 days (604,800,000 ms): six
        // days back passes, seven fails; future dates are excluded by isBeforeNow.
        return getDate().isBeforeNow() && millis - getDate().withMillisOfDay(0).getMillis() < 7*24*3600*1000;
    }

    public synchronized MoodDetails getMood() {
        return mood;
    }

    public synchronized ThoughtDetails getThoughts() {
        return thoughts;
    }

    public synchronized ImpulseDetails getImpulse() {
        return impulse;
    }

    /**
     * Updates the row whose _id equals the current id; an entry with folder id 2 is not written,
     * and no saved notice is posted here.
     */
    public synchronized void save() {
        if (folderId != 2) {
            App.getContext().getContentResolver().update(
                    Uri.parse("content://uk.co.pridania.aventurine/Experience"),
                    toContentValues(),
                    "_id=?",
                    new String[]{"" + getId()});
        }
    }

    /**
     * The datestamp is refreshed to now before the values are collected, so the stored datestamp
     * is the time of each insert or update; the base columns are then joined with the impulse,
     * mood and thought columns, whose keys do not overlap.
     */
    final ContentValues toContentValues() {
        setDatestamp(new DateTime());
        ContentValues values = new ContentValues();
        values.putAll(getBaseValues());
        values.putAll(getImpulse().getValues());
        values.putAll(getMood().getValues());
        values.putAll(getThoughts().getValues());
        return values;
    }

    public synchronized long getId() {
        return id;
    }

    protected synchronized void setId(long id) {
        this.id = id;
    }

    public synchronized int getFolderId() {
        return folderId;
    }

    /**
     * @return a mapping from the SQL table column names to the field values.
     */
    public synchronized ContentValues getBaseValues() {
        ContentValues values = new ContentValues();
        values.put("experience_summary", getTitle());
        values.put("experience_description", getDescription());
        values.put("date_in_millis", getDate().getMillis());
        values.put("date_created_in_millis", getCreatedDate().getMillis());
        values.put("datestamp_in_millis", getDatestamp().getMillis());
        values.put("archived", getFolderId());
        return values;
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized void setTitle(String title) {
        this.title = title == null ? "" : title;
        // The field id passed to observers is the column name used in getBaseValues.
        notifyFieldChanged(this, "experience_summary");
    }

    public synchronized String getDescription() {
        return description;
    }

    public synchronized void setDescription(String description) {
        this.description = description == null ? "" : description;
        notifyFieldChanged(this, "experience_description");
    }

    public synchronized DateTime getDate() {
        return new DateTime(date); // DateTime is immutable
    }

    public synchronized DateTime getCreatedDate() {
        return createdDate;
    }

    public synchronized DateTime getDatestamp() {
        return datestamp;
    }

    public synchronized void setDatestamp(DateTime datestamp) {
        this.datestamp = datestamp;
    }

    public synchronized void setDate(long date) {
        setDateTime(new DateTime(date));
    }

    public synchronized void setDateTime(DateTime date) {
        this.date = date;
        notifyFieldChanged(this, "date_in_millis");
    }

    public synchronized void setFolderId(int folderId) {
        // Values below -1 are ignored and post no notice.
        if (folderId >= -1) {
            this.folderId = folderId;
            notifyFieldChanged(this, "archived");
        }
    }

    public synchronized void saveAsync() {
        // Always inserts a new row through SaveTask, which then assigns the id, adds the entry to
        // the repository and posts the saved notice.
        new Thread(new SaveTask(this)).start();
    }

    public void deleteAsync() {
        new Thread(new DeleteTask(this)).start();
        // Posted without waiting for the delete thread, so observers can run before the row is
        // gone.
        notifyRemoved(this);
    }

    @Override
    public synchronized int compareTo(Object another) {
        // Negated so that later dates sort first.
        return -getDate().compareTo(((Experience) another).getDate());
    }

    @Override
    public synchronized boolean equals(Object o) {
        // Identity is the row id only, so two unsaved entries (both -1) are equal.
        return o instanceof Experience && getId() == ((Experience) o).getId();
    }

    @Override
    public int hashCode() {
        return (int) getId();
    }

    public static boolean hasObserver(ExperienceObserver observer) {
        return observers.hasObserver(observer);
    }

    public static void registerObserver(ExperienceObserver newObserver) {
        observers.registerObserver(newObserver);
    }

    public static void unregisterObserver(ExperienceObserver newObserver) {
        observers.unregisterObserver(newObserver);
    }

    public static void notifySaved(Experience experience) {
        // Posting through a main-looper Handler delivers the callback on the main thread,
        // whichever thread made the call.
        if (experience.getId() >= 0 && !experience.silent) {
            new Handler(Looper.getMainLooper()).post(new NotifySavedTask(experience));
        }
    }

    public static void notifyFieldChanged(Experience experience, String fieldId) {
        if (experience.getId() >= 0 && !experience.silent) {
            new Handler(Looper.getMainLooper()).post(new NotifyFieldChangedTask(experience, fieldId));
        }
    }

    public static void notifyRemoved(Experience experience) {
        if (experience.getId() >= 0 && !experience.silent) {
            new Handler(Looper.getMainLooper()).post(new NotifyRemovedTask(experience));
        }
    }

    /**
     * Suppresses observer notifications for this experience.
     * Does NOT prevent the model from saving itself!
     */
    public void setSilent(boolean silent) {
        // Read each time a notice is requested, so tasks that were already posted still run.
        this.silent = silent;
    }
}
