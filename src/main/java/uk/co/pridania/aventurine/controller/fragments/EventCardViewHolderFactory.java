/*
 * Inflates the event card layout and wraps it in an EventCardViewHolder, whose constructor finds
 * its views; attachToRoot is false so the RecyclerView attaches the view itself.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import uk.co.pridania.aventurine.R;

final class EventCardViewHolderFactory extends EntryViewHolders.ViewHolderFactory {
	@Override
	public RecyclerView.ViewHolder create(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new EntryViewHolders.EventCardViewHolder(inflater.inflate(R.layout.card_event, parent, false));
	}
}
