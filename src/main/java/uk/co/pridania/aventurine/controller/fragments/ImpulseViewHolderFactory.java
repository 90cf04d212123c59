/*
 * Creates list view holders for impulse plan cards by inflating the card_impulse layout.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import uk.co.pridania.aventurine.R;

final class ImpulseViewHolderFactory extends EntryViewHolders.ViewHolderFactory {
  @Override
  public RecyclerView.ViewHolder create(ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Passing false with the parent gives correct layout params but leaves attaching the view to
    // the RecyclerView.
    return new EntryViewHolders.ImpulsePlanViewHolder(inflater.inflate(R.layout.card_impulse, parent, false));
  }
}
