/*
 * Base for sources that supply lists of experiences. Subclasses implement getEntries. The static
 * helpers chain FilteredEntrySource snapshots over the shared EntryRepository, for example to
 * count entries in a folder, optionally on one day. Every constructor run refills the static
 * folderIds map, which pairs folder numbers with menu action ids.
 */
package uk.co.pridania.aventurine.model;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.model.filter.EventFilter;
import uk.co.pridania.aventurine.model.filter.FolderFilter;
import uk.co.pridania.aventurine.model.filter.SameDayFilter;

public abstract class EntrySource {

  public static final Map<Integer, Integer> folderIds = new HashMap<>();

  abstract public List getEntries();

  public EntrySource(){
    // Repeated construction writes the same five pairs, so the map's content stays fixed. -1 maps
    // to itself rather than to an action id.
    folderIds.put(-1,-1);
    folderIds.put(0, R.id.action_main_list);
    folderIds.put(1, R.id.action_archive);
    folderIds.put(2, R.id.action_examples);
    folderIds.put(3, R.id.action_waste_bin);
  }

  public static int countEntriesOn(int folderId, DateTime date) {
    // Filters the repository by folder, then filters that snapshot by day. For example, three
    // folder-0 entries with one on the given date give 1.
    return createFilteredSource(createSource(new FolderFilter(folderId)), new SameDayFilter(date)).getEntries().size();
  }

  public static int countEntries(int folderId) {
    return createSource(new FolderFilter(folderId)).getEntries().size();
  }

  public static EntrySource createSource(EventFilter filter) {
    // EntryRepository.create runs its constructor, but the repository's data are shared statics,
    // so no copy is made.
    return new FilteredEntrySource(EntryRepository.create(), filter);
  }

  /**
   * Stacking sources applies the filters in sequence, each to the previous snapshot.
   */
  public static EntrySource createFilteredSource(EntrySource source, EventFilter filter) {
    return new FilteredEntrySource(source, filter);
  }

  /**
   * Folders 0 to 3 map to folder names; any other folder id gives an empty string.
   */
  public static String folderName(Context context, int folderId) {
    String result;

    switch (folderId) {
      case 0:
        result = context.getResources().getString(R.string.main_folder);
        break;
      case 1:
        result = context.getResources().getString(R.string.archive_folder);
        break;
      case 2:
        result = context.getResources().getString(R.string.examples_folder);
        break;
      case 3:
        result = context.getResources().getString(R.string.waste_folder);
        break;
      default:
        result = "";
    }

    return result;
  }
}
