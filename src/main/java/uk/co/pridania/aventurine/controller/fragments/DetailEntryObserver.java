/*
 * Refreshes a DetailAdapter when the experience it shows changes. Observer callbacks arrive as
 * Object and are cast to Experience, and the base handling runs before the id check.
 */
package uk.co.pridania.aventurine.controller.fragments;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.model.experience.ExperienceObserver;

class DetailEntryObserver extends ExperienceObserver {
    final DetailFragment.DetailAdapter detailAdapter;

    DetailEntryObserver(DetailFragment.DetailAdapter detailAdapter) {
        this.detailAdapter = detailAdapter;
    }

    @Override
    public void onSaved(Object object) { onEntryChanged((Experience)object); }
    @Override
    public void onFieldChanged(Object sender, String fieldName) { onEntryFieldChanged((Experience) sender, fieldName); }

    public void onEntryChanged(Experience experience) {
        super.onSaved(experience);
        if (experience.getId() == detailAdapter.entryId) {
            detailAdapter.notifyDataSetChanged();
        }
    }
    public void onEntryFieldChanged(Experience entry, String field) {
        super.onFieldChanged(entry, field);
        // Of field changes, only the date triggers a refresh, and only for the shown entry; other
        // fields leave the cards as bound.
        if (entry.getId() == detailAdapter.entryId && field.equals("date_in_millis")) {
            detailAdapter.notifyDataSetChanged();
        }
    }
}
