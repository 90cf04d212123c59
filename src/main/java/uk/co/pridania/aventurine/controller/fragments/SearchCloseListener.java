package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    final ListFragment fragment;

    SearchCloseListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        boolean handled = true;
        // While the selection toolbar is shown the close is not handled here, so the filter stays.
        if (!fragment.isActionModeActive()) {
            fragment.clearSearchFilter();
        } else {
            handled = false;
        }
        return handled;
    }
}
