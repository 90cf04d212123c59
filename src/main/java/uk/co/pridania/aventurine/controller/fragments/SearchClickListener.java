/*
 * Opening the search box first clears any day filter, then re-applies the stored filter text to
 * the expanded search view.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ListFragment fragment;

    SearchClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearDateFilter();
        fragment.applySearchQuery();
    }
}
