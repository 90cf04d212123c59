/*
 * Accepts experiences whose folder id equals the one given; apply casts its argument, so a
 * non-Experience object throws ClassCastException.
 */
package uk.co.pridania.aventurine.model.filter;

import uk.co.pridania.aventurine.model.experience.Experience;

public class FolderFilter implements EventFilter {
    private final int folderId;

    public FolderFilter(int folderId) {
        this.folderId = folderId;
    }

    @Override public boolean apply(Object o) {
        return matches((Experience) o);
    }

    public boolean matches(Experience experience) {
        return experience.getFolderId() == folderId;
    }
}
