/*
 * Inflates card_thoughts_planning into a ThoughtsPlanViewHolder, using the parent for layout
 * params and leaving attachment of the view to the RecyclerView.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import uk.co.pridania.aventurine.R;

final class ThoughtsPlanViewHolderFactory extends EntryViewHolders.ViewHolderFactory {
	@Override
	public RecyclerView.ViewHolder create(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new EntryViewHolders.ThoughtsPlanViewHolder(inflater.inflate(R.layout.card_thoughts_planning, parent, false));
	}
}
