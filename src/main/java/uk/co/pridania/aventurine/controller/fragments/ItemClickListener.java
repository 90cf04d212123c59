package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

/**
 * Listener attached to a list item
 * the purpose is to catch clicks
 * in selection mode, we select the list item, not open it
 * in normal mode, we open the item
 */
class ItemClickListener implements View.OnClickListener {

    final BinderFactory.ListItemBinder binder;

    ItemClickListener(BinderFactory.ListItemBinder binder){
        this.binder = binder;
    }

    /**
     * Selection mode simply means at least one item is selected. Once the selection empties,
     * clicks open entries again, using eventId rather than the position.
     */
    @Override
    public void onClick(View v) {
        //if the user has selected some items,
        //clicking on item should only highlight it
        if (binder.adapter.getSelection().size() > 0) {
            int position = binder.holder.getAdapterPosition();
            binder.adapter.selectPosition(position);
        } else {
            //otherwise, clicking on item opens it
            binder.adapter.openEntry(binder.eventId);
        }
    }
}
