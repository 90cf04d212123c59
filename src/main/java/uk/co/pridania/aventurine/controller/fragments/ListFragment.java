/*
 * Shows one folder's entries in a RecyclerView, optionally narrowed by a title search and a single
 * day, and drives the detail pane, search view, floating button and multi-select action mode. The
 * folder id and optional day come from fragment arguments, while the selected id, search text and
 * selection survive recreation through the saved-state bundle. On each resume the list is rebuilt
 * from the repository through stacked filters, and EntryAdapter registers an observer that follows
 * entry saves and field changes until the next pause. EntryAdapter renders rows, keeps the
 * highlighted entry in step with the fragment, and performs selection toggles, folder moves and
 * undo through the shared SelectionSet.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.melnykov.fab.FloatingActionButton;

import java.util.List;

import org.joda.time.DateTime;

import uk.co.pridania.aventurine.Analytics;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.MainActivity;
import uk.co.pridania.aventurine.model.EntryRepository;
import uk.co.pridania.aventurine.model.EntrySource;
import uk.co.pridania.aventurine.model.FilteredEntrySource;
import uk.co.pridania.aventurine.model.SelectionSet;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.model.experience.ExperienceObserver;
import uk.co.pridania.aventurine.model.filter.FolderFilter;
import uk.co.pridania.aventurine.model.filter.SameDayFilter;
import uk.co.pridania.aventurine.model.filter.TitleFilter;
import uk.co.pridania.aventurine.views.dialogs.CalendarDialogFragment;
import uk.co.pridania.aventurine.views.dialogs.NewEventDialog;
import uk.co.pridania.aventurine.views.dialogs.PermanentDeleteDialog;
import uk.co.pridania.aventurine.views.custom.ToggleDrawable;

public class ListFragment extends BaseFragment {
    RecyclerView recyclerView;
    ActionModeController actionMode;
    boolean dualPane;
    /**
     * Ids of multi-selected entries, shared by the adapter, its observer and action mode; separate
     * from selectedId, the single entry opened in the detail pane.
     */
    SelectionSet selection = new SelectionSet();
    /**
     * Null means no day filter; it is set from the "date_in_millis" argument or cleared by
     * clearDateFilter.
     */
    DateTime filterDate;
    private EntryAdapter adapter;
    private MainActivity activity;
    private String filterText;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * -1 means none; setSelectedId replaces -1 with the first listed entry.
     */
    private long selectedId = -1;
    private FloatingActionButton fab;

    public static ListFragment newInstanceWithDate(int folderId, DateTime date) {
        ListFragment fragment = newInstance(folderId);

        Bundle args = fragment.getArguments();

        // A null date is stored as -1, which restoreState reads back as no day filter.
        long millis = date == null ? -1 : date.getMillis();
        args.putLong("date_in_millis", millis);

        fragment.setArguments(args);
        return fragment;
    }

    public static ListFragment newInstance(int folderId) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        // Stored under "archived" and read back by getFolderId and onActivityResult.
        args.putInt("archived", folderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the opened entry has dropped out of the list, for example after a move or a date
     * change, selection falls back to the first entry, or -1 if the list is empty; dual pane then
     * reopens the detail pane for it.
     */
    public void reselectIfMissing() {
        if (adapter != null && !adapter.contains(selectedId)) {
            setSelectedId(-1);
            if (dualPane) {
                selectEntry(getSelectedId());
            }
        }
    }

    /**
     * Persists the chosen id to default shared preferences under "_id". In single pane the detail
     * replaces and hides the list only while action mode is off; dual pane always shows the detail
     * beside the list.
     */
    public void selectEntry(long id) {
        setSelectedId(id);

        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        prefs.putLong("_id", getSelectedId()).apply();

        if (!dualPane) {
            if (!actionMode.isActive()) {
                showDetail(R.id.detail_fragment);
                hide();
            }
        } else {
            showDetail(R.id.detail_fragment);
        }
    }

    public void hide() {
        activity.getSupportFragmentManager().beginTransaction().hide(this).commit();
    }

    public void show() {
        activity.getSupportFragmentManager().beginTransaction().show(this).commit();
    }

    private void showDetail(int id) {
        // A fresh DetailFragment replaces whatever the container held each time, and the
        // activity's toolbar and navigation are refreshed afterwards.
        DetailFragment fragment = DetailFragment.newInstance(getSelectedId());
        String tag = getString(R.string.detail_fragment_tag);

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(id, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

        activity.updateToolbar();
        activity.updateNavigation();
    }

    public long getSelectedId() {
        return selectedId;
    }

    public long getFirstId() {
        // -1 when there is no adapter yet or the list is empty.
        return adapter == null || adapter.getItemCount() <= 0 ? -1 : adapter.getItemId(0);
    }

    private void setSelectedId(long id) {
        // For example, passing -1 while the list holds entries with ids 7 then 4 selects 7; with
        // an empty list selectedId stays -1.
        if (id != -1) {
            selectedId = id;
        } else {
            selectedId = getFirstId();
        }

        if (adapter != null) {
            adapter.setSelected(selectedId);
        }
    }

    public boolean isActionModeActive() {
        // actionMode is built by startActionMode from onResume and nulled in onDetach, so the
        // action-mode delegates need onResume to have run.
        return actionMode.isActive();
    }

    public void refreshActionMode() {
        actionMode.onSelectionChanged();
    }

    public void endActionMode() {
        actionMode.end();
    }

    public boolean isSearchOpen() {
        // A collapsed (iconified) search view counts as closed.
        return searchView != null && !searchView.isIconified();
    }

    public void setFilterText(String text) {
        // Both null and "" clear the title filter; the list and title are then rebuilt.
        filterText = text == null || text.isEmpty() ? null : text;
        refreshData();
    }

    public void applySearchQuery() {
        if (searchView != null && searchMenuItem != null) {
            MenuItemCompat.expandActionView(searchMenuItem);
            // Submitting with true sends the query through QueryTextListener, which stores it
            // again and refreshes the list.
            searchView.setQuery(filterText, true);
        }
    }

    public void clearSearchFilter() {
        // Does nothing while the selection toolbar is shown.
        if (isActionModeActive()) {
            return;
        }
        // Collapsing the view and dropping the stored text both happen only when action mode is
        // off.
        if (searchMenuItem != null) {
            MenuItemCompat.collapseActionView(searchMenuItem);
        }

        filterText = null;
        refreshData();
    }

    public void showCalendarDialog() {
        Analytics.track("Calendar");
        // The request code is the hash of "ListFragment", which onActivityResult checks to
        // recognise the calendar's reply.
        CalendarDialogFragment.show(this, "ListFragment".hashCode(), getFolderId(), new DateTime());
    }

    public boolean hasDateFilter() {
        return filterDate != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        if (requestCode == "ListFragment".hashCode()) {
            if (resultCode == "CalendarDialogFragment".hashCode()) {
                // The chosen day comes back as millis; the activity then opens a new list for the
                // same folder filtered to that day.
                DateTime selectedDate = new DateTime(resultIntent.getExtras().getLong("date_in_millis"));
                activity.showListForDate(getArguments().getInt("archived"), selectedDate);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment requires its host to be MainActivity; the cast fails otherwise.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupFab(view);
    }

    private void setupFab(View view) {
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.attachToRecyclerView(recyclerView);
        fab.setOnClickListener(new FabClickListener(this));

        updateFabVisibility();
    }

    public void showEventDialog(DateTime date) {
        NewEventDialog.showDialog(this, getFolderId(), date);
    }

    private void updateFabVisibility() {
        // INVISIBLE keeps the button's space in the layout. The button is hidden whenever a search
        // or day filter applies, and in folders 2 and 3.
        if (hasFilter() || getFolderId() == 3 || getFolderId() == 2) {
            fab.setVisibility(View.INVISIBLE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    public int getFolderId() {
        return getArguments().getInt("archived");
    }

    public boolean hasFilter() {
        return filterText != null || filterDate != null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // restoreState must run before createAdapter so the new adapter starts with the restored
        // selectedId; entries stay null until refreshData in onResume.
        restoreState(savedInstanceState);
        createAdapter();

        recyclerView.setAdapter(adapter);
    }

    private void restoreState(Bundle savedInstanceState) {
        // The dual-pane flag comes from a boolean resource, so it follows the current
        // configuration rather than saved state.
        dualPane = getResources().getBoolean(R.bool.dual_pane);

        long millis = getArguments().getLong("date_in_millis", -1);
        filterDate = millis == -1 ? null : new DateTime(millis);

        if (savedInstanceState == null) {
            // On first creation the id comes from the "_id" argument, which neither factory method
            // sets, so it is -1 unless a caller adds it.
            selectedId = getArguments().getLong("_id", -1);
        } else {
            selectedId = savedInstanceState.getLong("_id", -1);
            filterText = savedInstanceState.getString("FILTER_STRING");

            selection.restoreInstanceState(savedInstanceState);
        }
    }

    private void createAdapter() {
        // Pausing the old adapter unregisters its observer before it is replaced.
        if (adapter != null) {
            adapter.onPause();
        }
        adapter = new EntryAdapter(this);
        adapter.setHasStableIds(true);
        adapter.setSelected(selectedId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.track("ListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the list is filled before the observer registers, dual pane reopens the
        // detail, and startActionMode rebuilds the controller and shows the toolbar if a restored
        // selection is non-empty.
        refreshData();
        adapter.onResume();
        if (dualPane) {
            selectEntry(selectedId);
        }
        showBackArrow();
        startActionMode(selection.size());
    }

    public void refreshData() {
        applyFilters();
        updateTitle();
    }

    private void showBackArrow() {
        if (filterDate != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            }
        }
    }

    public void startActionMode(int selectedCount) {
        actionMode = new ActionModeController(this, getFolderId(), getAdapter());
        if (selectedCount > 0) {
            actionMode.start();
            actionMode.setSelectedCount(selectedCount);
        }
    }

    private void applyFilters() {
        // Each filter wraps the previous source. For example, folder 1 with text "walk" and a day
        // gives folder, then title, then same-day filtering. Before onActivityCreated there is no
        // adapter, so only the title is updated.
        EntrySource source = EntryRepository.create();

        source = new FilteredEntrySource(source, new FolderFilter(getFolderId()));

        if (filterText != null) {
            source = new FilteredEntrySource(source, new TitleFilter(filterText));
        }

        if (filterDate != null) {
            source = new FilteredEntrySource(source, new SameDayFilter(filterDate));
        }

        if (adapter != null) {
            adapter.setEntries(source.getEntries());
        }
    }

    private void updateTitle() {
        activity.setTitle(EntrySource.folderName(getActivity(), getFolderId()));

        if (filterDate != null) {
            // The subtitle is the events-on prefix followed by the formatted day; without a day
            // filter it is removed.
            activity.setToolbarSubtitle(getString(R.string.events_on_prefix) + Experience.formatDate(filterDate));
        } else {
            activity.setToolbarSubtitle(null);
        }
    }

    public EntryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones restoreState reads back.
        outState.putLong("_id", getSelectedId());
        outState.putString("FILTER_STRING", filterText);

        selection.saveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the selection toolbar but keeps the selection for the next resume, then stops the
        // adapter's observer.
        hideActionBar();
        adapter.onPause();
    }

    private void hideActionBar() {
        actionMode.hideActionToolbar();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
        actionMode = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.list_fragment, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null) {
            // Collapse a search view that is still expanded.
            if (MenuItemCompat.isActionViewExpanded(searchMenuItem)) {
                MenuItemCompat.collapseActionView(searchMenuItem);
            }

            searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            if (searchView != null) {
                searchView.setQueryHint("enter search text...");

                if (filterText != null) {
                    applySearchQuery();
                }

                searchView.setOnSearchClickListener(new SearchClickListener(this));

                searchView.setOnQueryTextListener(new QueryTextListener(this));

                searchView.setOnCloseListener(new SearchCloseListener(this));

                searchView.setBackgroundResource(R.drawable.abc_textfield_search_material);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == android.R.id.home) {
            // The home icon shows a back arrow while a day filter is active, and it leaves the
            // filtered list.
            clearDateFilter();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Clears the day filter, pops the back stack to the previous list and restores the menu icon;
     * this list is not refreshed here.
     */
    public void clearDateFilter() {
        if (filterDate != null) {
            filterDate = null;
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                activity.getSupportFragmentManager().popBackStack();
                actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            }
        }
    }

    /**
     * Raw list of Experience objects, null until setEntries; row positions map to entry ids
     * through getItemId.
     */
    public static class EntryAdapter extends RecyclerView.Adapter {
        ListFragment fragment;
        List entries;
        private long selectedId = -1;
        /**
         * One observer per adapter, registered in onResume and removed in onPause.
         */
        private ExperienceObserver observer = new EntryListObserver(this);

        public EntryAdapter(ListFragment fragment) {
            this.fragment = fragment;
        }

        public void setEntries(List entries) {
            this.entries = entries;

            notifyDataSetChanged();
        }

        public long getSelectedId() {
            return selectedId;
        }

        public void setSelected(long id) {
            // Both the old and the new row are notified so the highlight moves; rows are found by
            // looking the entry up in the repository and matching it in the list.
            if (id != selectedId) {
                if (entries != null && selectedId != -1) {
                    notifyItemChanged(entries.indexOf(EntryRepository.create().getEntry(selectedId)));
                }

                selectedId = id;

                if (entries != null && selectedId != -1) {
                    notifyItemChanged(entries.indexOf(EntryRepository.create().getEntry(selectedId)));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return EntryViewHolders.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding is delegated to BinderFactory with the row's entry id and view type.
            BinderFactory.createBinder(this, holder, getItemId(position), getItemViewType(position)).bind();
        }

        @Override
        public int getItemViewType(int position) {
            // There is only one view type, identified by the list_item layout id.
            return R.layout.list_item;
        }

        @Override
        public long getItemId(int position) {
            // With stable ids enabled, the item id is the entry's own id.
            return ((Experience) entries.get(position)).getId();
        }

        @Override
        public int getItemCount() {
            return entries != null ? entries.size() : 0;
        }

        public void onResume() {
            notifyDataSetChanged();

            Experience.registerObserver(observer);
        }

        public void onPause() {
            // Removes the observer only if it is registered.
            if (Experience.hasObserver(observer)) {
                Experience.unregisterObserver(observer);
            }
        }

        public void clearSelection() {
            // Toggling each selected entry still in the list removes it from the set and updates
            // its row; clear then drops ids not shown, and a full rebind follows 500 ms later.
            for (Long id : fragment.selection.getSelected()) {
                Experience experience = EntryRepository.create().getEntry(id);
                if (entries.contains(experience)) {
                    selectPosition(entries.indexOf(experience));
                }
            }

            fragment.selection.clear();
            notifyDelayed(500);
        }

        public void selectPosition(int position) {
            // Flips the id in the shared set, then updates the row and action mode through
            // toggleItem.
            getSelection().toggle(((Experience) entries.get(position)).getId());
            toggleItem(position);
        }

        private void notifyDelayed(int delay) {
            View view = fragment.getView();
            // Without a view, no delayed refresh is posted.
            if (view != null) {
                view.postDelayed(new AdapterRefreshTask(this), delay);
            }
        }

        public SelectionSet getSelection() {
            return fragment.selection;
        }

        final void toggleItem(int position) {
            EntryViewHolders.EntryViewHolder viewHolder = (EntryViewHolders.EntryViewHolder) fragment.recyclerView
                    .findViewHolderForAdapterPosition(position);

            if (viewHolder != null) {
                // An on-screen row with a visible traffic light flips its ToggleDrawable
                // background in place; otherwise the row is rebound. Action mode is refreshed in
                // every case, so it starts, updates the count or ends.
                if (viewHolder.trafficLight.getVisibility() == View.VISIBLE) {
                    // Visible item: toggle its background instead of rebinding it.
                    ToggleDrawable background = (ToggleDrawable) viewHolder.getTrafficLight().getBackground();
                    if (background != null) {
                        background.toggle();
                    }
                } else {
                    notifyItemChanged(position);
                }
            } else {
                notifyItemChanged(position);
            }

            fragment.refreshActionMode();
        }

        public void selectAll() {
            for (int i = 0; i < entries.size(); i++) {
                // Only unselected rows are toggled, because toggling an already-selected row would
                // unselect it.
                if (!getSelection().contains(((Experience) entries.get(i)).getId())) {
                    selectPosition(i);
                }
            }
        }

        public void moveToWasteBin() {
            moveSelectedTo(3);
        }

        public void showPermanentDeleteDialog(ListFragment listFragment) {
            PermanentDeleteDialog.show(listFragment);
        }

        public void moveSelectedTo(int dest) {
            // Each selected entry gets the destination folder, is saved and is dropped from this
            // list. The count is read afterwards and saveSelection keeps it for undo; for example,
            // three entries sent to 3 report "3 items sent to waste-bin.". The selection is not
            // cleared here.
            for (Long id : getSelection()) {
                Experience experience = EntryRepository.create().getEntry(id);
                experience.setFolderId(dest);
                experience.save();
                entries.remove(experience);
            }
            int count = getSelection().size();

            getSelection().saveSelection();

            showMovedSnackbar(count, dest);

            notifyDataSetChanged();
        }

        private void showMovedSnackbar(int count, int dest) {
            // Gives "1 item " for a count of 1 and "2 items " for a count of 2.
            String message = count + " item" + (count > 1 ? "s " : " ");

            // No snackbar when moving into the folder already shown.
            if (dest == fragment.getFolderId()) {
                return;
            } else if (dest == 3) {
                message = message + "sent to waste-bin.";
            } else if (dest == -1) {
                message = message + "deleted.";
            } else {
                String addendum = "sent to " + EntrySource.folderName(fragment.activity, dest) + ".";
                message = message + addendum;
            }

            // Undo restores the saved selection and moves those entries back into this folder.
            Snackbar.make(fragment.recyclerView, message, Snackbar.LENGTH_LONG)
                    .setAction("UNDO", new UndoClickListener(this))
                    .show();
        }

        public void openEntry(long id) {
            fragment.selectEntry(id);
        }

        public boolean contains(long id) {
            // False before entries are set; otherwise the entry is looked up by id and matched in
            // the list.
            return entries != null && entries.contains(EntryRepository.create().getEntry(id));
        }
    }
}
