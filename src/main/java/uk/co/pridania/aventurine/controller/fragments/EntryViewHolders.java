/*
 * Creates the RecyclerView holder for each item view type and gives binders typed access to its
 * views. A static map keyed by the same layout ids as BinderFactory picks a factory, which
 * inflates that layout and wraps it in the matching holder class. Binders then cast the holder to
 * that class, so both maps must agree on which holder belongs to each id. Each holder looks up its
 * views once in its constructor and hands them out through getters, so binding a recycled row
 * needs no further searching. Seek bars are found inside a named container because several
 * containers hold a bar with the same inner id.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.utils.ThemeUtils;
import uk.co.pridania.aventurine.views.custom.ToggleDrawable;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

public class EntryViewHolders {

	/**
	 * The default create throws IllegalStateException; each registered factory overrides it to
	 * inflate its own layout.
	 */
	public static abstract class ViewHolderFactory {
		RecyclerView.ViewHolder create(ViewGroup parent) {
			throw new IllegalStateException("ViewHolderFactory.create(ViewGroup) is not implemented for this itemViewType");
		}
	}

	/**
	 * Filled once in the static block. An id with no entry makes createViewHolder throw
	 * IllegalArgumentException.
	 */
	private static Map<Integer, ViewHolderFactory> viewHolderFactories = new HashMap<>();

	static {
		viewHolderFactories.put(R.layout.empty_detail_fragment, new EmptyViewHolderFactory());
		viewHolderFactories.put(R.layout.card_event, new EventCardViewHolderFactory());
		viewHolderFactories.put(R.layout.card_mood, new MoodCardViewHolderFactory());
		viewHolderFactories.put(R.layout.card_mood_analysis, new MoodAnalysisViewHolderFactory());
		viewHolderFactories.put(R.layout.card_thoughts, new ThoughtsCardViewHolderFactory());
		viewHolderFactories.put(R.layout.card_thoughts_analysis, new ThoughtsAnalysisViewHolderFactory());
		viewHolderFactories.put(R.layout.card_thoughts_planning, new ThoughtsPlanViewHolderFactory());
		viewHolderFactories.put(R.layout.card_impulse, new ImpulseViewHolderFactory());
		viewHolderFactories.put(R.layout.list_item, new ListItemViewHolderFactory());
	}

	/**
	 * itemViewType must be one of the registered layout ids; for example, R.layout.card_event
	 * yields an EventCardViewHolder.
	 */
	public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int itemViewType) {
		if (viewHolderFactories.get(itemViewType) == null) {
			throw new IllegalArgumentException("ViewHolderFactory" + String.format(
					".createViewHolder(): unknown viewType: %d", itemViewType));
		}

		return viewHolderFactories.get(itemViewType).create(parent);
	}

	/**
	 * Holder for a list row. Its fields are public and also reachable through getters, which
	 * ListItemBinder uses.
	 */
	public static class EntryViewHolder extends RecyclerView.ViewHolder {
		public View bottomLine;
		public TextView dateView;
		public View eventTextFrame;
		public View listItemFrame;
		public TextView notesView;
		public View trafficLight;
		public TextView titleView;

		public EntryViewHolder(View view) {
			super(view);
			Resources resources = view.getResources();
			this.listItemFrame = view.findViewById(R.id.list_item_frame);
			// Looked up first within the row frame and then within the text frame, so these views
			// must sit inside those frames in the layout.
			this.eventTextFrame = this.listItemFrame.findViewById(R.id.event_text_frame);
			this.bottomLine = this.eventTextFrame.findViewById(R.id.bottom_line);
			this.trafficLight = this.listItemFrame.findViewById(R.id.event_traffic_light);
			// Gives the traffic light a ToggleDrawable built from circle_red_layered and the
			// check_flip_duration integer. ListItemBinder later casts this background back to
			// ToggleDrawable and tints its layers, so it must be set before any bind.
			this.trafficLight.setBackgroundDrawable(new ToggleDrawable(resources,
					resources.getDrawable(R.drawable.circle_red_layered),
					resources.getInteger(R.integer.check_flip_duration)));
			// The title, notes and date are found from the row root rather than from a frame.
			this.titleView = (TextView) view.findViewById(R.id.event_title);
			this.notesView = (TextView) view.findViewById(R.id.event_notes);
			this.dateView = (TextView) view.findViewById(R.id.event_date_text);
		}

		public View getBottomLine() {
			return bottomLine;
		}

		public TextView getDateText() {
			return dateView;
		}

		public View getListItemFrame() {
			return listItemFrame;
		}

		public TextView getNotesText() {
			return notesView;
		}

		public View getEventTextFrame() {
			return eventTextFrame;
		}

		public TextView getTitleText() {
			return titleView;
		}

		public View getTrafficLight() {
			return trafficLight;
		}
	}

	/**
	 * Holder for the event card. Its title and notes are EditTexts so that BinderFactory can
	 * attach text watchers that save edits.
	 */
	public static class EventCardViewHolder extends RecyclerView.ViewHolder {
		private TextView dateText;
		private TextView datePrefix;
		private EditText titleEdit;
		private EditText notesEdit;
		private ImageButton helpButton;
		private ImageButton shareButton;

		public EventCardViewHolder(View view) {
			super(view);
			this.helpButton = (ImageButton) view.findViewById(R.id.help_button);
			this.shareButton = (ImageButton) view.findViewById(R.id.share_button);
			this.dateText = (TextView) view.findViewById(R.id.event_date_text);
			this.datePrefix = (TextView) view.findViewById(R.id.event_date_prefix);
			// Tints the date text's compound drawables with the theme's colorToolbarIcon
			// attribute, read from the view's context.
			ThemeUtils.tintCompoundDrawables(this.dateText, ThemeUtils
					.getThemeAttrData(view.getContext(), R.attr.colorToolbarIcon));
			this.titleEdit = (EditText) view.findViewById(R.id.event_title);
			this.notesEdit = (EditText) view.findViewById(R.id.event_notes);
		}

		public ImageButton getHelpButton() {
			return helpButton;
		}

		public ImageButton getShareButton() {
			return shareButton;
		}

		public TextView getDateText() {
			return dateText;
		}

		public TextView getDatePrefix() {
			return datePrefix;
		}

		public EditText getEventTitle() {
			return titleEdit;
		}

		public EditText getEventNotes() {
			return notesEdit;
		}
	}

	/**
	 * Holds the empty detail layout, which has no views to bind.
	 */
	public static class EmptyViewHolder extends RecyclerView.ViewHolder {
		public EmptyViewHolder(View view) {
			super(view);
		}
	}

	public static class MoodViewHolder extends RecyclerView.ViewHolder {
		private TextView cardLabel;
		private TwoWaySeekBar initialMoodBar;
		private ImageButton helpButton;
		private EditText moodNotes;

		public MoodViewHolder(View view) {
			super(view);
			this.cardLabel = (TextView) view.findViewById(R.id.card_label);
			this.helpButton = (ImageButton) view.findViewById(R.id.help_button);
			this.moodNotes = (EditText) view.findViewById(R.id.mood_notes);
			// The initial_mood container holds a mirrored_seek_bar. Searching inside that
			// container picks this card's bar even where other containers reuse the inner id.
			this.initialMoodBar = (TwoWaySeekBar) view.findViewById(R.id.initial_mood).findViewById(R.id
					.mirrored_seek_bar);
		}

		public TextView getCardLabel() {
			return cardLabel;
		}

		public EditText getMoodNotes() {
			return moodNotes;
		}

		public TwoWaySeekBar getInitialMoodBar() {
			return initialMoodBar;
		}

		public ImageButton getHelpButton() {
			return helpButton;
		}

	}

	public static class MoodAnalysisViewHolder extends RecyclerView.ViewHolder {
		private TextView cardLabel;
		/**
		 * A LinearLayout that the mood model fills in bindViews.
		 */
		private LinearLayout moodChecklist;
		private ImageButton helpButton;

		public MoodAnalysisViewHolder(View view) {
			super(view);
			this.cardLabel = (TextView) view.findViewById(R.id.card_label);
			this.helpButton = (ImageButton) view.findViewById(R.id.help_button);
			this.moodChecklist = (LinearLayout) view.findViewById(R.id.mood_checklist);
		}

		public TextView getCardLabel() {
			return cardLabel;
		}

		public LinearLayout getMoodChecklist() {
			return moodChecklist;
		}

		public ImageButton getHelpButton() {
			return helpButton;
		}

	}

	public static class ThoughtsViewHolder extends RecyclerView.ViewHolder {
		private TextView cardLabel;
		private ImageButton helpButton;
		private EditText thoughtNotes;
		private TwoWaySeekBar initialThoughtsBar;
		private TwoWaySeekBar initialThoughtsImpactBar;

		public ThoughtsViewHolder(View view) {
			super(view);
			this.cardLabel = (TextView) view.findViewById(R.id.card_label);
			this.helpButton = (ImageButton) view.findViewById(R.id.help_button);
			this.thoughtNotes = (EditText) view.findViewById(R.id.thought_notes);
			// Both bars share the inner id mirrored_seek_bar, so each is found through its own
			// container, initial_thoughts or initial_thoughts_impact.
			this.initialThoughtsBar = (TwoWaySeekBar) view.findViewById(R.id.initial_thoughts).findViewById(R.id
					.mirrored_seek_bar);
			this.initialThoughtsImpactBar = (TwoWaySeekBar) view.findViewById(R.id.initial_thoughts_impact).findViewById(R.id
					.mirrored_seek_bar);
		}

		public TextView getCardLabel() {
			return cardLabel;
		}

		public EditText getThoughtNotes() {
			return thoughtNotes;
		}

		public TwoWaySeekBar getInitialThoughtsBar() {
			return initialThoughtsBar;
		}

		public ImageButton getHelpButton() {
			return helpButton;
		}

		public TwoWaySeekBar getInitialThoughtsImpactBar() {
			return initialThoughtsImpactBar;
		}

	}

	public static class ThoughtsAnalysisViewHolder extends RecyclerView.ViewHolder {
		private TextView cardLabel;
		/**
		 * Filled by the thoughts model's bindViews.
		 */
		private LinearLayout thoughtsChecklist;
		private ImageButton helpButton;

		public ThoughtsAnalysisViewHolder(View view) {
			super(view);
			this.cardLabel = (TextView) view.findViewById(R.id.card_label);
			this.helpButton = (ImageButton) view.findViewById(R.id.help_button);
			this.thoughtsChecklist = (LinearLayout) view.findViewById(R.id.thoughts_checklist);
		}

		public TextView getCardLabel() {
			return cardLabel;
		}

		public LinearLayout getThoughtsChecklist() {
			return thoughtsChecklist;
		}

		public ImageButton getHelpButton() {
			return helpButton;
		}

	}

	public static class ThoughtsPlanViewHolder extends RecyclerView.ViewHolder {
		private TextView cardLabel;
		private EditText preferredThoughts;
		private ImageButton helpButton;
		private TwoWaySeekBar newMoodBar;
		private TwoWaySeekBar newThoughtsBar;

		public ThoughtsPlanViewHolder(View view) {
			super(view);
			this.cardLabel = (TextView) view.findViewById(R.id.card_label);
			this.helpButton = (ImageButton) view.findViewById(R.id.help_button);
			this.preferredThoughts = (EditText) view.findViewById(R.id.preferred_thoughts);
			// The new_mood and new_thoughts containers each hold a mirrored_seek_bar; looking up
			// through the container keeps the two bars apart.
			this.newMoodBar = (TwoWaySeekBar) view.findViewById(R.id.new_mood).findViewById(R.id.mirrored_seek_bar);
			this.newThoughtsBar = (TwoWaySeekBar) view.findViewById(R.id.new_thoughts).findViewById(R.id.mirrored_seek_bar);
		}

		public TextView getCardLabel() {
			return cardLabel;
		}

		public EditText getPreferredThoughts() {
			return preferredThoughts;
		}

		public TwoWaySeekBar getNewMoodBar() {
			return newMoodBar;
		}

		public TwoWaySeekBar getNewThoughtsBar() {
			return newThoughtsBar;
		}

		public ImageButton getHelpButton() {
			return helpButton;
		}

	}

	public static class ImpulsePlanViewHolder extends RecyclerView.ViewHolder {
		private TextView cardLabel;
		private EditText plannedAction;
		private ImageButton helpButton;
		private TwoWaySeekBar initialImpulseBar;
		private TwoWaySeekBar newImpulseBar;

		public ImpulsePlanViewHolder(View view) {
			super(view);
			this.cardLabel = (TextView) view.findViewById(R.id.card_label);
			this.helpButton = (ImageButton) view.findViewById(R.id.help_button);
			this.plannedAction = (EditText) view.findViewById(R.id.planned_action);
			// Same container lookup as the other cards, for the initial and new impulse bars.
			this.initialImpulseBar = (TwoWaySeekBar) view.findViewById(R.id.initial_impulse).findViewById(R.id
					.mirrored_seek_bar);
			this.newImpulseBar = (TwoWaySeekBar) view.findViewById(R.id.new_impulse).findViewById(R.id.mirrored_seek_bar);
		}

		public TextView getCardLabel() {
			return cardLabel;
		}

		public TwoWaySeekBar getInitialImpulseBar() {
			return initialImpulseBar;
		}

		public TwoWaySeekBar getNewImpulseBar() {
			return newImpulseBar;
		}

		public EditText getPlannedAction() {
			return plannedAction;
		}

		public ImageButton getHelpButton() {
			return helpButton;
		}

	}

}
