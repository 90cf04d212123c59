package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

/**
 * Listener attached to a list item
 * the purpose is to catch clicks on delete button
 * and toggle the item's selection
 */
class ItemDeleteClickListener implements View.OnClickListener {

    final BinderFactory.ListItemBinder binder;

    ItemDeleteClickListener(BinderFactory.ListItemBinder binder){
        this.binder = binder;
    }
    /**
     * This only toggles the row's selection. Nothing is deleted here.
     */
    @Override
    public void onClick(View v) {
        int position = binder.holder.getAdapterPosition();
        binder.adapter.selectPosition(position);
    }
}
