/*
 * Opens the new-event dialog from the floating button, passing the fragment's day filter, which is
 * null when no day is filtered.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

class FabClickListener implements View.OnClickListener {
    final ListFragment fragment;

    FabClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View fab) {
        fragment.showEventDialog(fragment.filterDate);
    }
}
