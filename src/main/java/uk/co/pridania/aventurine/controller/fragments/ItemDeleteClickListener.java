package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

/**
 * Listener attached to a list item
 * the purpose is to catch clicks on delete button
 * and toggle the item's selection
 */
class ItemDeleteClickListener implements View.OnClickListener {

    final BinderFactory.ListItemBinder listHolder;

    ItemDeleteClickListener(BinderFactory.ListItemBinder listHolder){
        this.listHolder = listHolder;
    }
    /**
     * This only toggles the row's selection. Nothing is deleted here.
     */
    @Override
    public void onClick(View v) {
        int position = listHolder.holder.getAdapterPosition();
        listHolder.adapter.selectPosition(position);
    }
}
