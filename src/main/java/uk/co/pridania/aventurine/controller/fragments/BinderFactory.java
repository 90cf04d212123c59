/*
 * Builds the object that fills one RecyclerView row or card from one stored entry. A static map
 * keyed by layout resource id, which also serves as the item view type, picks a factory, and the
 * factory makes a BinderCommand from the holder, the entry id and, for list rows, the adapter.
 * Each binder's bind loads the entry from EntryRepository by id, copies its fields into the
 * holder's views, and attaches listeners that write user edits straight back into that same
 * Experience object. When no entry is found for the id, bind changes nothing. The map keys match
 * those in EntryViewHolders, since the holder each binder casts is created there.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.model.EntryRepository;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.views.custom.ToggleDrawable;
import uk.co.pridania.aventurine.views.custom.TwoWaySeekBar;

public class BinderFactory {

	/**
	 * Both overloads throw by default, and each registered factory overrides the one its view type
	 * needs. Calling the overload a type does not support ends in IllegalStateException rather
	 * than producing an empty binder.
	 */
	public static abstract class BinderCommandFactory {
		public BinderCommand create(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, long id) {
			throw new IllegalStateException("BinderFactory: BinderCommand.create(RecyclerView.Adapter, RecyclerView.ViewHolder, long) is not implemented for this itemViewType");
		}

		public BinderCommand create(RecyclerView.ViewHolder holder, long id) {
			throw new IllegalStateException("BinderFactory: BinderCommand.create(RecyclerView.ViewHolder, long) is not implemented for this itemViewType");
		}
	}

	/**
	 * Filled once in the static block below. Each key is a layout id, for example
	 * R.layout.card_mood, and the same nine ids are registered for holders in EntryViewHolders.
	 */
	private static Map<Integer, BinderCommandFactory> binders = new HashMap<>();

	static {
		binders.put(R.layout.empty_detail_fragment, new EmptyBinderFactory());
		binders.put(R.layout.card_event, new EventCardBinderFactory());
		binders.put(R.layout.card_mood, new MoodBinderFactory());
		binders.put(R.layout.card_mood_analysis, new MoodAnalysisBinderFactory());
		binders.put(R.layout.card_thoughts, new ThoughtsBinderFactory());
		binders.put(R.layout.card_thoughts_analysis, new ThoughtsAnalysisBinderFactory());
		binders.put(R.layout.card_thoughts_planning, new ThoughtsPlanBinderFactory());
		binders.put(R.layout.card_impulse, new ImpulsePlanBinderFactory());
		binders.put(R.layout.list_item, new ListItemBinderFactory());

	}

	/**
	 * An unregistered view type throws IllegalArgumentException. A registered one whose factory
	 * lacks this two-argument create throws IllegalStateException instead. ListItemBinder needs
	 * the adapter, so list rows go through the overload below.
	 */
	public static BinderCommand createBinder(RecyclerView.ViewHolder holder, long id, int itemViewType) {
		if (binders.get(itemViewType) == null) {
			throw new IllegalArgumentException("BinderFactory" + String.format(
					".createBinder(): unknown viewType: %d", itemViewType));
		}

		return binders.get(itemViewType).create(holder, id);
	}

	/**
	 * Same lookup as the holder-only overload, but it passes the adapter on; the list item binder
	 * casts it to ListFragment.EntryAdapter to read the selection state.
	 */
	public static BinderCommand createBinder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, long id, int itemViewType) {
		if (binders.get(itemViewType) == null) {
			throw new IllegalArgumentException("BinderFactory" + String.format(
					".createBinder(): unknown viewType: %d", itemViewType));
		}

		return binders.get(itemViewType).create(adapter, holder, id);
	}

	/**
	 * Fills a card's text field and hands its edits to the watcher. The watcher that the last bind
	 * of this field added is removed before the text is set, so that it neither writes the new
	 * text into its own entry nor stays attached beside the new one.
	 */
	private static void bindText(TextView field, CharSequence text, TextWatcher watcher) {
		// The tag is cast to TextWatcher, so the field's tag may hold only the watcher stored
		// below, or nothing before the first bind.
		field.removeTextChangedListener((TextWatcher) field.getTag());
		field.setText(text);
		field.setTag(watcher);
		field.addTextChangedListener(watcher);
	}

	public static class EmptyBinder implements BinderCommand {
		/**
		 * Placeholder card with no data; bind leaves the inflated view as it is.
		 */
		EmptyBinder(RecyclerView.ViewHolder holder, long eventId) {
		}

		@Override
		public void bind() {
		}
	}

	public static class EventCardBinder implements BinderCommand {
		/**
		 * Shared by the date text and the date prefix. It reads the event field at click time, and
		 * bind sets that field before attaching the listener.
		 */
		private View.OnClickListener clickListener = new DatePickerClickListener(this);

		private long eventId;
		EntryViewHolders.EventCardViewHolder holder;
		/**
		 * Refreshed on every bind. The share and text listeners read this field rather than a
		 * local, so they act on the entry loaded by the latest bind.
		 */
		Experience event;

		EventCardBinder(RecyclerView.ViewHolder holder, long eventId) {
			this.eventId = eventId;
			this.holder = (EntryViewHolders.EventCardViewHolder) holder;
		}

		@Override
		public void bind() {
			// A fresh lookup on each bind, so a recycled holder picks up the current entry for
			// eventId.
			event = EntryRepository.create().getEntry(eventId);
			if (event != null) {
				holder.getHelpButton().setOnClickListener(new EventCardHelpClickListener(this));

				holder.getShareButton().setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Shares plain text made of the title, a newline and the display date,
						// offered through the system chooser titled with the action_share string.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, event.getTitle() + "\n" + event.getDisplayDate());
						v.getContext().startActivity(Intent.createChooser(intent, v.getContext().getString(R.string.action_share)));
					}
				});

				// The date is set directly rather than through bindText because it is not edited
				// here. Clicks on it or on its prefix go to the shared picker listener.
				holder.getDateText().setText(event.getDisplayDate());
				holder.getDateText().setOnClickListener(clickListener);
				holder.getDatePrefix().setOnClickListener(clickListener);
				// Each change to the title field replaces the entry's title with the field's full
				// text; the notes watcher below does the same for the description.
				bindText(holder.getEventTitle(), event.getTitle(), new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						event.setTitle(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void afterTextChanged(Editable s) { }

				});
				bindText(holder.getEventNotes(), event.getDescription(), new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						event.setDescription(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void afterTextChanged(Editable s) { }

				});
			}
		}
	}

	public static class MoodBinder implements BinderCommand {
		private long eventId;
		EntryViewHolders.MoodViewHolder holder;

		MoodBinder(RecyclerView.ViewHolder holder, long eventId) {
			this.eventId = eventId;
			this.holder = (EntryViewHolders.MoodViewHolder) holder;
		}

		@Override
		public void bind() {
			// Declared final so the anonymous listeners can capture it; every listener then writes
			// into this one Experience instance.
			final Experience event = EntryRepository.create().getEntry(eventId);
			if (event != null) {
				holder.getCardLabel().setText(holder.itemView.getContext().getText(R.string.mood_card_label));

				holder.getHelpButton().setOnClickListener(new MoodHelpClickListener(this));

				bindText(holder.getMoodNotes(), event.getMood().getSummary(), new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						event.getMood().setSummary(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void afterTextChanged(Editable s) { }

				});

				// The listener stores progress only when fromUser is true, so a change not flagged
				// as the user's leaves the stored initial mood rating as it is.
				holder.getInitialMoodBar().setValue(event.getMood().getInitialRating());
				holder.getInitialMoodBar().setOnMirrorBarChangeListener(new TwoWaySeekBar.MirrorBarChangeListener() {
					@Override
					public void onMirrorBarChanged(TwoWaySeekBar mirroredSeekBar, int progress, boolean fromUser) {
						if (event != null && fromUser) {
							event.getMood().setInitialRating(progress);
						}
					}
				});
			}
		}
	}

	public static class MoodAnalysisBinder implements BinderCommand {
		private long eventId;
		EntryViewHolders.MoodAnalysisViewHolder holder;

		MoodAnalysisBinder(RecyclerView.ViewHolder holder, long eventId) {
			this.eventId = eventId;
			this.holder = (EntryViewHolders.MoodAnalysisViewHolder) holder;
		}

		@Override
		public void bind() {
			Experience event = EntryRepository.create().getEntry(eventId);
			if (event != null) {
				holder.getCardLabel().setText(holder.itemView.getContext().getText(R.string.mood_analysis_card_label));

				holder.getHelpButton().setOnClickListener(new MoodAnalysisHelpClickListener(this));

				// The item view's context is cast to BaseActivity, so this card must be inflated
				// under a BaseActivity. The mood model fills the checklist layout itself.
				event.getMood().bindViews((BaseActivity) holder.itemView.getContext(), holder.getMoodChecklist());
			}
		}
	}

	public static class ThoughtsBinder implements BinderCommand {
		private long eventId;
		EntryViewHolders.ThoughtsViewHolder holder;

		ThoughtsBinder(RecyclerView.ViewHolder holder, long eventId) {
			this.eventId = eventId;
			this.holder = (EntryViewHolders.ThoughtsViewHolder) holder;
		}

		@Override
		public void bind() {
			final Experience event = EntryRepository.create().getEntry(eventId);
			if (event != null) {
				holder.getCardLabel().setText(holder.itemView.getContext().getText(R.string.thoughts_card_label));

				holder.getHelpButton().setOnClickListener(new ThoughtsHelpClickListener(this));

				bindText(holder.getThoughtNotes(), event.getThoughts().getSummary(), new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						event.getThoughts().setSummary(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void afterTextChanged(Editable s) { }

				});

				// This card has two bars: this one holds the thoughts rating, the next one the
				// thoughts' affect on mood. Both follow the same fromUser rule as the mood card.
				holder.getInitialThoughtsBar().setValue(event.getThoughts().getRating());
				holder.getInitialThoughtsBar().setOnMirrorBarChangeListener(new TwoWaySeekBar.MirrorBarChangeListener() {
					@Override
					public void onMirrorBarChanged(TwoWaySeekBar mirroredSeekBar, int progress, boolean fromUser) {
						if (event != null && fromUser) {
							event.getThoughts().setRating(progress);
						}
					}
				});

				holder.getInitialThoughtsImpactBar().setValue(event.getThoughts().getAffectOnMood());
				holder.getInitialThoughtsImpactBar().setOnMirrorBarChangeListener(new TwoWaySeekBar.MirrorBarChangeListener() {
					@Override
					public void onMirrorBarChanged(TwoWaySeekBar mirroredSeekBar, int progress, boolean fromUser) {
						if (event != null && fromUser) {
							event.getThoughts().setAffectOnMood(progress);
						}
					}
				});
			}
		}
	}

	public static class ThoughtsAnalysisBinder implements BinderCommand {
		private long eventId;
		EntryViewHolders.ThoughtsAnalysisViewHolder holder;

		ThoughtsAnalysisBinder(RecyclerView.ViewHolder holder, long eventId) {
			this.eventId = eventId;
			this.holder = (EntryViewHolders.ThoughtsAnalysisViewHolder) holder;
		}

		@Override
		public void bind() {
			Experience event = EntryRepository.create().getEntry(eventId);
			if (event != null) {
				holder.getCardLabel().setText(holder.itemView.getContext().getText(R.string.thoughts_analysis_card_label));

				holder.getHelpButton().setOnClickListener(new ThoughtsAnalysisHelpClickListener(this));

				// As with the mood analysis card, the thoughts model builds its own checklist and
				// needs a BaseActivity context.
				event.getThoughts().bindViews((BaseActivity) holder.itemView.getContext(), holder.getThoughtsChecklist());

			}
		}
	}

	public static class ThoughtsPlanBinder implements BinderCommand {
		private long eventId;
		EntryViewHolders.ThoughtsPlanViewHolder holder;

		ThoughtsPlanBinder(RecyclerView.ViewHolder holder, long eventId) {
			this.eventId = eventId;
			this.holder = (EntryViewHolders.ThoughtsPlanViewHolder) holder;
		}

		@Override
		public void bind() {
			final Experience event = EntryRepository.create().getEntry(eventId);
			if (event != null) {
				holder.getCardLabel().setText(holder.itemView.getContext().getText(R.string.thoughts_plan_card_label));

				// This card uses HelpIconClickListener rather than a card-specific help listener.
				holder.getHelpButton().setOnClickListener(new HelpIconClickListener(this));

				// The edited text is stored through setAnotherPov on the thoughts part of the
				// entry.
				bindText(holder.getPreferredThoughts(), event.getThoughts().getAnotherPov(), new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						event.getThoughts().setAnotherPov(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void afterTextChanged(Editable s) { }

				});

				// The new mood rating is stored on the mood, while the next bar's new thoughts
				// rating is stored on the thoughts, so one card updates both parts of the entry.
				holder.getNewMoodBar().setValue(event.getMood().getNewRating());
				holder.getNewMoodBar().setOnMirrorBarChangeListener(new TwoWaySeekBar.MirrorBarChangeListener() {
					@Override
					public void onMirrorBarChanged(TwoWaySeekBar mirroredSeekBar, int progress, boolean fromUser) {
						if (event != null && fromUser) {
							event.getMood().setNewRating(progress);
						}
					}
				});

				holder.getNewThoughtsBar().setValue(event.getThoughts().getNewRating());
				holder.getNewThoughtsBar().setOnMirrorBarChangeListener(new TwoWaySeekBar.MirrorBarChangeListener() {
					@Override
					public void onMirrorBarChanged(TwoWaySeekBar mirroredSeekBar, int progress, boolean fromUser) {
						if (event != null && fromUser) {
							event.getThoughts().setNewRating(progress);
						}
					}
				});

			}
		}
	}

	public static class ImpulsePlanBinder implements BinderCommand {
		private long eventId;
		EntryViewHolders.ImpulsePlanViewHolder holder;

		ImpulsePlanBinder(RecyclerView.ViewHolder holder, long eventId) {
			this.eventId = eventId;
			this.holder = (EntryViewHolders.ImpulsePlanViewHolder) holder;
		}

		@Override
		public void bind() {
			final Experience event = EntryRepository.create().getEntry(eventId);
			if (event != null) {
				holder.getCardLabel().setText(holder.itemView.getContext().getText(R.string.action_plan_card_label));

				holder.getHelpButton().setOnClickListener(new ImpulsePlanHelpClickListener(this));

				// The planned action text goes to the impulse part of the entry; the two bars
				// below hold its initial and new ratings.
				bindText(holder.getPlannedAction(), event.getImpulse().getPlannedAction(), new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						event.getImpulse().setPlannedAction(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void afterTextChanged(Editable s) { }

				});

				holder.getInitialImpulseBar().setValue(event.getImpulse().getInitialRating());
				holder.getInitialImpulseBar().setOnMirrorBarChangeListener(new TwoWaySeekBar.MirrorBarChangeListener() {
					@Override
					public void onMirrorBarChanged(TwoWaySeekBar mirroredSeekBar, int progress, boolean fromUser) {
						if (event != null && fromUser) {
							event.getImpulse().setInitialRating(progress);
						}
					}
				});

				holder.getNewImpulseBar().setValue(event.getImpulse().getNewRating());
				holder.getNewImpulseBar().setOnMirrorBarChangeListener(new TwoWaySeekBar.MirrorBarChangeListener() {
					@Override
					public void onMirrorBarChanged(TwoWaySeekBar mirroredSeekBar, int progress, boolean fromUser) {
						if (event != null && fromUser) {
							event.getImpulse().setNewRating(progress);
						}
					}
				});

			}
		}
	}

	public static class ListItemBinder implements BinderCommand {
		EntryViewHolders.EntryViewHolder holder;
		ListFragment.EntryAdapter adapter;
		long eventId;

		/**
		 * The casts require a ListFragment.EntryAdapter and an EntryViewHolder. Any other type
		 * throws ClassCastException when the binder is created, not when it binds.
		 */
		ListItemBinder(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, long eventId) {
			this.adapter = ((ListFragment.EntryAdapter) adapter);
			this.holder = (EntryViewHolders.EntryViewHolder) holder;
			this.eventId = eventId;
		}

		/**
		 * Marks the row frame as activated. Below Honeycomb it also sets the checked state, so on
		 * those versions the frame view must implement Checkable or the cast throws.
		 */
		private void setFrameSelected(View frame, boolean newSelection) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				ViewCompat.setActivated(frame, newSelection);
				((Checkable) frame).setChecked(newSelection);
			} else {
				ViewCompat.setActivated(frame, newSelection);
			}
		}

		@Override
		public void bind() {
			Experience event = EntryRepository.create().getEntry(eventId);
			if (event != null) {
				// The background is the ToggleDrawable that EntryViewHolder sets on the traffic
				// light. Its front drawable is cast to LayerDrawable below and layer 1 is tinted,
				// so that drawable needs at least two layers.
				ToggleDrawable toggle = (ToggleDrawable) holder.getTrafficLight().getBackground();
				holder.getTitleText().setText(event.getTitle());
				holder.getNotesText().setText(event.getDescription());

				// getDescription must not return null here. With no notes, the bottom line is
				// hidden and the title may wrap to three lines with an end ellipsis. With notes,
				// the title shrinks to one line ellipsized in the middle. Both branches set every
				// property, so a reused holder is fully reset either way.
				if (event.getDescription().length() == 0) {
					holder.getBottomLine().setVisibility(View.GONE);
					holder.getTitleText().setSingleLine(false);
					holder.getTitleText().setMaxLines(3);
					holder.getTitleText().setEllipsize(TextUtils.TruncateAt.END);
				} else {
					holder.getBottomLine().setVisibility(View.VISIBLE);
					holder.getTitleText().setSingleLine(true);
					holder.getTitleText().setMaxLines(1);
					holder.getTitleText().setEllipsize(TextUtils.TruncateAt.MIDDLE);
				}

				holder.getDateText().setText(event.formatDisplayDate(DateUtils.FORMAT_ABBREV_MONTH));
				// if the experience was positive, then make traffic light green
				LayerDrawable layerDrawable = (LayerDrawable) toggle.getFrontDrawable();
				final Resources resources = holder.getTrafficLight().getResources();
				int trafficLightColour;
				// Only a rating above zero gives green; zero and negative ratings give red.
				// SRC_ATOP keeps layer 1's shape and alpha and paints the colour over it.
				if (event.getMood().getInitialRating() > 0) {
					trafficLightColour = resources.getColor(R.color.traffic_light_green);
				} else {
					trafficLightColour = resources.getColor(R.color.traffic_light_red);
				}
				layerDrawable.getDrawable(1).setColorFilter(trafficLightColour, PorterDuff.Mode.SRC_ATOP);

				// the stronger the mood, the more opaque the light
				int lightAlpha = (int) ((2.55 - 0.5) * Math.abs(event.getMood().getInitialRating()) + 100.0 * 0.5);
				layerDrawable.getDrawable(1).setAlpha(lightAlpha);

				// The toggle shows whether this entry's id is in the adapter's selection
				// collection, which is separate from the single selected id checked next.
				toggle.setChecked(adapter.getSelection().contains(event.getId()));
				// An eventId of -1 skips the frame update. Otherwise the frame is activated only
				// for the adapter's selected id and deactivated for every other row, so a reused
				// holder does not keep an old highlight.
				if (eventId != -1) {
					if (adapter.getSelectedId() == eventId) {
						setFrameSelected(holder.getListItemFrame(), true);
					} else {
						setFrameSelected(holder.getListItemFrame(), false);
					}
				}

				// Setting these replaces the listeners from the previous bind. Each takes this
				// binder, whose holder, adapter and eventId stay those given at creation. A click
				// on the traffic light goes to ItemDeleteClickListener.
				holder.getEventTextFrame().setOnLongClickListener(new ItemLongClickListener(this));
				holder.getEventTextFrame().setOnClickListener(new ItemClickListener(this));
				holder.getTrafficLight().setOnClickListener(new ItemDeleteClickListener(this));
			}
		}
	}

	/**
	 * Command that fills one holder from its entry when bind is called.
	 */
	public interface BinderCommand {
		void bind();
	}
}
