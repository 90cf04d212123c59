/*
 * Tracks selected ids, toggled one at a time, with one saved snapshot for saveSelection and
 * restoreSelection. The selection can also be written to and read from a Bundle under the key
 * SELECTED_IDS.
 */
package uk.co.pridania.aventurine.model;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Contains the ids of selected Experiences.
 */
public class SelectionSet implements Iterable<Long> {

  Set<Long> selectedIds = new HashSet<>();
  Set<Long> savedIds = new HashSet<>();

  public void toggle(Long id) {
    if (selectedIds.contains(id)) {
      selectedIds.remove(id);
    } else {
      selectedIds.add(id);
    }
  }

  public int size() {
    return selectedIds.size();
  }

  public boolean contains(Object o){
    return selectedIds.contains(o);
  }

  public Set<Long> getSelected() {
    // Returns a copy, so callers can change it without affecting the selection.
    return new HashSet<>(selectedIds);
  }

  public void clear() {
    selectedIds.clear();
  }

  public void saveSelection() {
    this.savedIds = new HashSet<>(selectedIds);
  }

  public void restoreSelection() {
    // Assigns the saved set itself, not a copy. Toggles after a restore also change the saved set
    // until saveSelection runs again.
    this.selectedIds = savedIds;
  }

  public void saveInstanceState(Bundle outState) {
    Iterator<Long> i = selectedIds.iterator();
    // Fills the array in the HashSet's iteration order, which is unspecified.
    long[] longs = new long[selectedIds.size()];
    int j = 0;
    while (i.hasNext()) {
      longs[j++] = i.next();
    }

    outState.putLongArray("SELECTED_IDS", longs);
  }

  /**
   * Adds the stored ids to the current selection rather than replacing it. A null bundle leaves
   * the selection unchanged.
   */
  public void restoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      long[] longs = savedInstanceState.getLongArray("SELECTED_IDS");
      for (long l : longs) {
        Long id = l;
        if (id != null) {
          this.selectedIds.add(id);
        }
      }
    }
  }

  @Override
  public Iterator<Long> iterator() {
    // This iterator walks the live set, so removing through it changes the selection.
    return selectedIds.iterator();
  }
}
