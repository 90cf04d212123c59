/*
 * Restores the selection saved by the last move and moves it back into the shown folder, which
 * shows no further snackbar.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final ListFragment.EntryAdapter adapter;

    UndoClickListener(ListFragment.EntryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.selection.restoreSelection();
        adapter.moveSelectedTo(adapter.fragment.getFolderId());
    }
}
