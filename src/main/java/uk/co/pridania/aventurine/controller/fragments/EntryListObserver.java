package uk.co.pridania.aventurine.controller.fragments;

import java.util.Collections;

import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.model.experience.ExperienceObserver;
import uk.co.pridania.aventurine.model.filter.SameDayFilter;

/**
 * Keeps the adapter in step with saved or edited entries: it adds arrivals, drops entries moved
 * off the filtered day, and re-sorts.
 */
class EntryListObserver extends ExperienceObserver {
    final ListFragment.EntryAdapter adapter;

    EntryListObserver(ListFragment.EntryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSaved(Object entry) {
        addExperience((Experience) entry);
    }

    @Override
    public void onFieldChanged(Object entry, String field) {
        onExperienceChanged((Experience) entry, field);
    }

    public void onExperienceChanged(Experience experience, String field) {
        // Ignore entries not in this folder.
        if (experience.getFolderId() != adapter.fragment.getFolderId()) {
            return;
        } else if (!adapter.entries.contains(experience)) {
            addExperience(experience);
        // Ignore fields that aren't visible on screen.
        } else if (field.equals("experience_summary") || field.equals("experience_description")
                || field.equals("date_in_millis") || field.equals("mood_initial_rating")) {

            if (field.equals("date_in_millis")) {
                // Moved off the date filter
                if (adapter.fragment.filterDate != null && !new SameDayFilter(adapter.fragment.filterDate).matches(experience)) {
                    adapter.entries.remove(experience);
                    adapter.fragment.reselectIfMissing();
                }

                Collections.sort(adapter.entries);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds only entries that belong to this folder, and to the filtered day if there is one, and
     * are not already shown. Sorting keeps the list in order, then the view scrolls to the new row.
     */
    public void addExperience(Experience experience) {
        if (!adapter.entries.contains(experience)
                && experience.getFolderId() == adapter.fragment.getFolderId()
                && (adapter.fragment.filterDate == null || new SameDayFilter(adapter.fragment.filterDate).matches(experience))) {
            adapter.entries.add(experience);
            Collections.sort(adapter.entries);

            int position = adapter.entries.indexOf(experience);

            // Toggle the item if it is still selected.
            if (adapter.fragment.selection.contains(experience.getId())) {
                adapter.toggleItem(position);
            }

            adapter.notifyDataSetChanged();
            adapter.fragment.recyclerView.scrollToPosition(position);
        }
    }
}
