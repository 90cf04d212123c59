/*
 * Accepts experiences on the same calendar day as the given date by truncating both to midnight
 * before comparing; apply casts its argument to Experience.
 */
package uk.co.pridania.aventurine.model.filter;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.model.experience.Experience;

public class SameDayFilter implements EventFilter {
    private final DateTime day;

    public SameDayFilter(DateTime date) {
        day = date.withMillisOfDay(0);
    }

    @Override public boolean apply(Object o) {
        return matches((Experience) o);
    }

    public boolean matches(Experience experience) {
        return experience.getDate().withMillisOfDay(0).equals(day);
    }
}
