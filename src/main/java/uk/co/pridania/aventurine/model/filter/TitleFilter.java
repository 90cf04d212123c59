package uk.co.pridania.aventurine.model.filter;

import java.util.regex.Pattern;

import uk.co.pridania.aventurine.model.experience.Experience;

/**
 * Case-insensitive substring match against title or description.
 */
public class TitleFilter implements EventFilter {
    private final String pattern;

    public TitleFilter(String text) {
        // Quoting makes regex characters in the text literal, and the surrounding ".*" turns a
        // full match into a contains test; "(?s)" lets the dots match the line breaks of
        // multi-line notes. An empty text matches every experience.
        pattern = "(?s).*"+ Pattern.quote(text.toLowerCase()) +".*";
    }

    @Override public boolean apply(Object o) {
        return matches((Experience) o);
    }

    public boolean matches(Experience experience) {
        // The title is tested first. The description is only checked when the title does not
        // match.
        return experience.getTitle().toLowerCase().matches(pattern) ||
               experience.getDescription().toLowerCase().matches(pattern);
    }
}
