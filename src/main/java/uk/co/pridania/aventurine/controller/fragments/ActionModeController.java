/*
 * Swaps the activity's normal toolbar for a selection toolbar while the list adapter has selected
 * entries, and swaps back when the selection empties. The two toolbars are looked up from the
 * fragment's activity the first time they are shown; at that point the folder's action menu and
 * both click listeners are attached. After each selection change, onSelectionChanged decides
 * whether to start, update the "N selected" subtitle or end. The active flag records which toolbar
 * is visible, and every update and hide checks it first.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.model.EntrySource;

public class ActionModeController {
    /**
     * True only after both toolbars were found and swapped; hideActionToolbar is the only place
     * that resets it.
     */
    private boolean active;
    private Toolbar actionToolbar;
    private Toolbar normalToolbar;
    ListFragment fragment;
    private int folderId;
    ListFragment.EntryAdapter adapter;

    /**
     * start, onSelectionChanged and findToolbars dereference adapter and fragment, so they need
     * the three-argument constructor.
     */
    public ActionModeController() {
    }

    public ActionModeController(ListFragment fragment, int folderId,
                                ListFragment.EntryAdapter adapter) {
        this.fragment = fragment;
        this.folderId = folderId;
        this.adapter = adapter;
    }

    /**
     * Clearing first keeps items from stacking if the menu is inflated again. Folder ids 0 to 3
     * each pick their own menu resource; any other id leaves the menu empty but still wires the
     * navigation icon.
     */
    private void inflateActionMenu() {
        Menu menu = actionToolbar.getMenu();
        menu.clear();

        if (folderId == 0) {
            actionToolbar.inflateMenu(R.menu.list_action_mode_main);
        } else if (folderId == 1) {
            actionToolbar.inflateMenu(R.menu.list_action_mode_archive);
        } else if (folderId == 2) {
            actionToolbar.inflateMenu(R.menu.list_action_mode_examples);
        } else if (folderId == 3) {
            actionToolbar.inflateMenu(R.menu.list_action_mode_waste_bin);
        }

        actionToolbar.setNavigationOnClickListener(new ActionModeNavClickListener(this));
    }

    private void setMenuListener() {
        actionToolbar.setOnMenuItemClickListener(new ActionModeMenuListener(this));
    }

    public void start() {
        int count = adapter.getSelection().size();

        // With nothing selected nothing is shown; if the toolbars cannot be found, active stays
        // false and setSelectedCount does nothing.
        if (count > 0) {
            showActionToolbar();
            setSelectedCount(count);
        }
    }

    public void setSelectedCount(int count) {
        if (active) {
            // The title is the folder name, and the subtitle counts the selection; for example,
            // three selected entries give "3 selected".
            actionToolbar.setTitle(
                    EntrySource.folderName(actionToolbar.getContext(),
                            folderId));
            actionToolbar.setSubtitle(count + " selected");
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * For example, a count of 2 while inactive starts the mode, a count of 2 while active only
     * updates the subtitle, and a count of 0 ends it.
     */
    public void onSelectionChanged() {
        int count = adapter.getSelection().size();

        if (count > 0 && !active) {
            start();
        } else if (count > 0) {
            setSelectedCount(count);
        } else {
            end();
        }
    }

    /**
     * Works only while active; the toolbar is hidden last, after the adapter has cleared the
     * selection.
     */
    public void end() {
        if (active) {
            fragment.reselectIfMissing();
            clearSelection();
            hideActionToolbar();
        }
    }

    /**
     * Hides the selection toolbar without touching the selection, which is how onPause leaves it
     * for the next resume.
     */
    public void hideActionToolbar() {
        if (active) {
            actionToolbar.setVisibility(View.GONE);
            normalToolbar.setVisibility(View.VISIBLE);

            active = false;
        }
    }

    private void showActionToolbar() {
        findToolbars();

        // active is set only when both toolbars exist, so a missing container leaves the normal
        // toolbar in place.
        if (actionToolbar != null && normalToolbar != null) {
            normalToolbar.setVisibility(View.GONE);
            actionToolbar.setVisibility(View.VISIBLE);

            active = true;
        }
    }

    private void findToolbars() {
        // The lookup runs until both toolbars are cached, and the menu and menu listener are
        // attached only when it runs.
        if (normalToolbar == null || actionToolbar == null) {
            View container = fragment.getActivity().findViewById(R.id.main_toolbar_container);

            if (container != null) {
                normalToolbar = (Toolbar) container.findViewById(R.id.toolbar);
                actionToolbar = (Toolbar) container.findViewById(R.id.action_mode_toolbar);

                inflateActionMenu();

                setMenuListener();
            }
        }
    }

    public void clearSelection() {
        // A controller built with the no-argument constructor has no adapter, so there is nothing
        // to clear.
        if (adapter != null) {
            adapter.clearSelection();
        }
    }
}
