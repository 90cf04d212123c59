/*
 * Inflates the mood card into a MoodViewHolder. The parent supplies layout params, and
 * attachToRoot is false because the RecyclerView adds the row view itself.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import uk.co.pridania.aventurine.R;

final class MoodCardViewHolderFactory extends EntryViewHolders.ViewHolderFactory {
	@Override
	public RecyclerView.ViewHolder create(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new EntryViewHolders.MoodViewHolder(inflater.inflate(R.layout.card_mood, parent, false));
	}
}
