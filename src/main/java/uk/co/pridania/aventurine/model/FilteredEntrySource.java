/*
 * Builds, at construction, a fixed snapshot of the entries from another source that pass a filter.
 * Later changes to the source are not reflected, and getEntries hands out copies of the snapshot.
 */
package uk.co.pridania.aventurine.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.pridania.aventurine.model.filter.EventFilter;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.utils.CollectionUtils;

public class FilteredEntrySource extends EntrySource {

  /**
   * The lock is static, so construction and reads of every instance share one monitor.
   */
  private static final Object lock = new Object();

  private List<Experience> entries = new ArrayList<Experience>();
  private Map entriesById = new HashMap<Long, Experience>();
  private EventFilter filter = null;

  public FilteredEntrySource(EntrySource source, EventFilter filter) {
    synchronized (lock) {
      this.filter = filter;
      // source.getEntries is called once, here; CollectionUtils.filter applies the filter to that
      // list.
      entries.addAll(CollectionUtils.filter(filter, source.getEntries()));

      for (Experience experience : entries) {
        entriesById.put(experience.getId(), experience);
      }
    }
  }

  @Override
  public List getEntries() {
    synchronized (lock) {
      // Returns a fresh list each call, so callers cannot alter the snapshot.
      return new ArrayList(entries);
    }
  }
}
