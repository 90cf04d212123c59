/*
 * Filters the list by title on every keystroke; an empty query clears the filter. Submit returns
 * false so the search view keeps its default submit handling.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.SearchView;

class QueryTextListener implements SearchView.OnQueryTextListener {
    final ListFragment fragment;

    QueryTextListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filter as typing.
        fragment.setFilterText(s);
        return true;
    }
}
