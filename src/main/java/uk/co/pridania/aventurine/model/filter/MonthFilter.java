/*
 * Accepts experiences in the same calendar month as the given date by truncating both to the first
 * day of the month at midnight; a date on the 17th at 14:05 becomes the 1st at 00:00.
 */
package uk.co.pridania.aventurine.model.filter;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.model.experience.Experience;

/**
 * The filter limits experiences to match selected month.
 */
public class MonthFilter implements EventFilter {
    private final DateTime monthStart;

    public MonthFilter(DateTime date) {
        monthStart= date.withDayOfMonth(1).withMillisOfDay(0);
    }

    @Override public boolean apply(Object o) {
        return matches((Experience) o);
    }

    public boolean matches(Experience experience) {
        return experience.getDate().withDayOfMonth(1).withMillisOfDay(0).equals(monthStart);
    }
}
