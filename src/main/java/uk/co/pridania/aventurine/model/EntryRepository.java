/*
 * Holds one process-wide list of experiences, kept sorted, plus an id index. Both are static and
 * guarded by one lock, so every instance from create shares the same data. The first construction
 * creates the collections and hands the new instance to ExperienceDatabase.init.
 */
package uk.co.pridania.aventurine.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.pridania.aventurine.model.database.ExperienceDatabase;
import uk.co.pridania.aventurine.model.experience.Experience;

public class EntryRepository extends EntrySource {

  private static final Object lock = new Object();
  static private List entries;
  static private Map<Long, Experience> entriesById;

  private EntryRepository() {
    synchronized (lock) {
      // Only the first instance allocates the collections. Later constructions reuse them and do
      // not call init again.
      if (entries == null) {
        entries = new ArrayList<Experience>();
        entriesById = new HashMap<Long, Experience>();
        ExperienceDatabase.init(this);
      }
    }
  }

  static public EntryRepository create() {
    return new EntryRepository();
  }

  public void addEntry(Experience experience) {
    if (experience != null) {
      synchronized (lock) {
        entries.add(experience);
        // Re-sorting on each add keeps the list in Experience's natural order, so removals and
        // copies keep that order too.
        Collections.sort(entries);
        // If an id is already mapped, this replaces the map entry, while the list keeps both
        // objects.
        entriesById.put(experience.getId(), experience);
      }
    }
  }

  public void removeEntry(Experience experience) {
    if (experience != null) {
      synchronized (lock) {
        entries.remove(experience);
        entriesById.remove(experience.getId());
      }
    }
  }

  @Override
  public List getEntries() {
    synchronized (lock) {
      // Returns a shallow copy, so callers can iterate outside the lock while the Experience
      // objects stay shared.
      return new ArrayList(entries);
    }
  }

  public Experience getEntry(Long id) {
    synchronized (lock) {
      return entriesById.get(id);
    }
  }

}
