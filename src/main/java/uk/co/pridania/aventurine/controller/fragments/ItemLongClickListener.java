package uk.co.pridania.aventurine.controller.fragments;

import android.view.View;

/**
 * Listener attached to a list item
 * the purpose is to toggle the item's selection on long click
 */
class ItemLongClickListener implements View.OnLongClickListener {

    final BinderFactory.ListItemBinder binder;

    ItemLongClickListener(BinderFactory.ListItemBinder binder) {
        this.binder = binder;
}

    /**
     * Returning true consumes the long press so a normal click is not also delivered.
     */
    @Override
    public boolean onLongClick(View v) {
        int position = binder.holder.getAdapterPosition();
        binder.adapter.selectPosition(position);
        return true;
    }
}
