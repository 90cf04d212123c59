/*
 * Makes the adapter rebind every row; clearSelection posts it with a 500 ms delay after
 * unselecting entries.
 */
package uk.co.pridania.aventurine.controller.fragments;

class AdapterRefreshTask implements Runnable {
    final ListFragment.EntryAdapter adapter;

    AdapterRefreshTask(ListFragment.EntryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
