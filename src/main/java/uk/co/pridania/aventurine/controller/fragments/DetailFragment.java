/*
 * Shows one experience as a vertical list of cards in a RecyclerView. The entry id comes from the
 * arguments under "_id", set either by newInstance or, when inflated from layout, from the host
 * activity's intent extras. Each resume builds a fresh DetailAdapter for that id and registers its
 * observer, so saves and date changes redraw the cards. Each pause unregisters it and saves the
 * entry loaded from the repository. The adapter uses each card's layout resource id as its view
 * type, so view holders and binders are picked by layout.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import uk.co.pridania.aventurine.Analytics;
import uk.co.pridania.aventurine.R;
import uk.co.pridania.aventurine.controller.activities.BaseActivity;
import uk.co.pridania.aventurine.model.EntryRepository;
import uk.co.pridania.aventurine.model.experience.Experience;
import uk.co.pridania.aventurine.model.experience.ExperienceObserver;

/**
 * Detail fragment - shows the different cards of one experience
 */
public class DetailFragment extends BaseFragment {

    private RecyclerView detailRecycler;
    private DetailAdapter adapter;

    /**
     * Set in onAttach and cleared in onDetach; hide and show need it non-null, so they only work
     * while attached.
     */
    private BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //show options menu, inflated using onCreateOptionsMenu
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    //this will put the arguments passed to the activity in the fragment's bundle
    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        // The arguments are replaced by the whole extras bundle, so the id must be sent as "_id"
        // in the intent that starts the activity.
        Bundle bundle = activity.getIntent().getExtras();
        setArguments(bundle);
    }

    public static DetailFragment newInstance(long entryId) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putLong("_id", entryId);
        fragment.setArguments(args);
        return fragment;
    }

    public long getEntryId() {
        // A missing "_id" key yields 0, not the -1 that selects the empty layout.
        return this.getArguments().getLong("_id");
    }

    private void saveCurrentEntry() {
        EntryRepository entryRepository = EntryRepository.create();
        Experience entry = entryRepository.getEntry(getEntryId());
        if (entry != null) entry.save();
    }

    private void refreshAdapter() {
        // Unregisters the old adapter's observer before the adapter is dropped. This second
        // unregister after onPause does nothing, because onPause checks hasObserver first.
        if (adapter != null) adapter.onPause();
        // Reads the entry id again on each resume and builds the adapter from it.
        adapter = new DetailAdapter(getEntryId());
        detailRecycler.setAdapter(adapter);
    }

    public void hide() {
        activity.getSupportFragmentManager().
                beginTransaction().hide(this).commit();
    }

    public void show() {
        activity.getSupportFragmentManager().
                beginTransaction().show(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        detailRecycler = (RecyclerView) view.findViewById(R.id.detail_recycler);
        detailRecycler.setHasFixedSize(true);
        detailRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        inflater.inflate(R.menu.detail_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen("DetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only after refreshAdapter has created the adapter, so the observer belongs to
        // the adapter that is on screen.
        refreshAdapter();
        adapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The observer is removed before the save, so any notification from saveCurrentEntry no
        // longer reaches this adapter.
        adapter.onPause();
        saveCurrentEntry();
    }
    public static class DetailAdapter extends RecyclerView.Adapter {

        /**
         * Each adapter has its own, set by its constructor's updateLayouts, so that another
         * detail's adapter does not change the cards of this one.
         */
        private int[] layoutIds = new int[]{
                R.layout.card_event,
                R.layout.card_mood,
                R.layout.card_mood_analysis,
                R.layout.card_thoughts,
                R.layout.card_thoughts_analysis,
                R.layout.card_thoughts_planning,
                R.layout.card_impulse
        };

        long entryId;
        /**
         * Created with this adapter, so each adapter has its own observer to register and
         * unregister.
         */
        private ExperienceObserver observer = new DetailEntryObserver(this);

        public DetailAdapter(long entryId) {
            this.entryId = entryId;
            updateLayouts(entryId);
        }

        //an id of -1 shows the empty layout instead of the cards
        private void updateLayouts(long entryId) {
            // Example: entryId -1 gives getItemCount 1 and one empty_detail_fragment view; any
            // other id gives the seven cards in order.
            if (entryId == -1L) {
                layoutIds = new int[]{R.layout.empty_detail_fragment};
            } else {
                layoutIds = new int[]{
                        R.layout.card_event,
                        R.layout.card_mood,
                        R.layout.card_mood_analysis,
                        R.layout.card_thoughts,
                        R.layout.card_thoughts_analysis,
                        R.layout.card_thoughts_planning,
                        R.layout.card_impulse
                };
            }
        }

//-------------
//observer pattern

        public void onResume() { Experience.registerObserver(observer); }
        /**
         * Guarded so that calling it on an adapter that is already unregistered, as refreshAdapter
         * does after a pause, does nothing.
         */
        public void onPause() {
            if ( Experience.hasObserver(observer) ) {
                Experience.unregisterObserver(observer);
            }
        }

//-------------
//adapter pattern

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
            // viewType here is the layout id returned by getItemViewType, so the holder is built
            // for that layout.
            return EntryViewHolders.createViewHolder(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A binder is created on every bind, pairing the holder with the entry id and the
            // card's layout, and it fills the holder at once.
            BinderFactory.createBinder(holder, entryId, layoutIds[position]).bind();
        }

        @Override
        public int getItemViewType(int position) {
            return layoutIds[position];
        }

        @Override
        public long getItemId(int position) {
            return entryId;
        }

        @Override
        public int getItemCount() {
            return layoutIds.length;
        }

    }

}
