/*
 * Shows interval theory as three swipeable tabs: a page that only inflates a layout, and two
 * RecyclerView grids of ScoreItem exercises, sixteen in the pairs tab and thirteen in the triples
 * tab. When attached, the outer fragment loads clef, key signature and accidental from shared
 * preferences and pushes them into an activity-scoped KeyAndClefViewModel. When paused, it writes
 * the view model's current values back. Both list fragments fetch that same view model instance,
 * observe its three LiveData fields, and rebuild their exercise arrays in refreshList from their
 * own clef, keySignature and accidental fields. The tab strip takes its labels from tabTitles by
 * position.
 */
package com.selrara.musikteori.fragments.theory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.appodeal.ads.Appodeal;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.selrara.musikteori.R;
import util.Helpers;

import java.util.ArrayList;

import scale.ScaleGenerator;
import app.theory.ui.PairsChangeObserver;
import app.theory.ui.ScoreAdapter;
import app.theory.ui.ScoreItem;
import app.theory.ui.TriplesChangeObserver;
import adapters.SymbolsPagerAdapter;
import com.google.android.material.tabs.TabLayoutMediator;
import app.viewmodel.KeyAndClefViewModel;

/**
 * Hosts the pager and serves as its own TabConfigurationStrategy, so the TabLayoutMediator calls
 * onConfigureTab once for each page to set that tab's text.
 */
public class FragmentTheoryIntervals extends Fragment implements TabLayoutMediator.TabConfigurationStrategy {

    public static final int DEFAULT_INDEX = 0;

    public KeyAndClefViewModel viewModel;

    /**
     * Raw list filled with three strings in onViewCreated; because it is untyped, onConfigureTab
     * has to cast each element to CharSequence.
     */
    public ArrayList tabTitles;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    /**
     * Working copies of the three settings. The defaults 0, 0 and 1 match the defaults passed to
     * getInt in onAttach, and onPause overwrites a field from the view model only where that
     * LiveData value is non-null.
     */
    public int keySignature = 0;
    public int clef = 0;
    public int accidental = 1;


    /**
     * Page with no logic: it reads no settings and does not observe the view model.
     */
    public static class IntervalsInfoFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.cmp_recycler, container, false);
        }
    }

    
    /**
     * Grid of sixteen exercises built from the shared clef, key and accidental settings; each
     * settings change is expected to arrive through the PairsChangeObserver instances registered
     * in onCreateView.
     */
    public static class IntervalPairsFragment extends Fragment  {

        public static final int DEFAULT_INDEX = 0;
        public RecyclerView recyclerView;
        /**
         * Read only when the GridLayoutManager is built; onCreateView raises it to 2 in landscape.
         */
        public int columns = 1;

        public KeyAndClefViewModel viewModel;

        /**
         * Inputs to refreshList. At the default 0 each one falls to its fallback there: treble
         * clef 0, accidental offset 0 and root step 0.
         */
        public int clef = 0;
        public int keySignature = 0;
        public int accidental = 0;

        public ScoreAdapter adapter;
        /**
         * Null until refreshList first passes its adapter guard, so the ScoreAdapter made in
         * onCreateView wraps null and is replaced before anything is set on the RecyclerView.
         */
        public ScoreItem[] exercises;
        
        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // Taken from the activity's ViewModelProvider, so this is the same instance the outer
            // fragment fills in its onAttach; fetching it here makes it ready before onCreateView
            // registers observers.
            viewModel = new ViewModelProvider(requireActivity()).get(KeyAndClefViewModel.class);
        }


        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Log.d("OkramDebug", "FragmentTheoryChords_Triads onCreateView()");
            View view = inflater.inflate(R.layout.okh_cmp_recycler_view, container, false);
            recyclerView = view.findViewById(R.id.my_recycler_view);
            // Landscape gives two columns; any other orientation keeps the single column set at
            // declaration.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = 2;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), columns);
            recyclerView.setLayoutManager(layoutManager);
            // Its job here is to make adapter non-null, which lets the guard in refreshList pass;
            // refreshList then swaps in an adapter with real items.
            adapter = new ScoreAdapter(exercises);
            // Bound to the view lifecycle, so the observers stop with the view. LiveData hands its
            // current value to an observer when the observer becomes active, so values the outer
            // fragment set in onAttach reach these observers without another setValue. The second
            // argument, 0, 1 or 2, differs for key, accidentals and clef.
            viewModel.keySignature.observe(getViewLifecycleOwner(), new PairsChangeObserver(this, 0));
            viewModel.accidentals.observe(getViewLifecycleOwner(), new PairsChangeObserver(this, 1));
            viewModel.clef.observe(getViewLifecycleOwner(), new PairsChangeObserver(this, 2));
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Builds the first list once recyclerView and adapter both exist, since both were
            // assigned in onCreateView.
            refreshList();
        }

        /**
         * Turns the three setting fields into a fresh ScoreItem array and a new ScoreAdapter.
         * Called before onCreateView, it only normalizes clef, because adapter is still null and
         * the rest is skipped.
         */
        public void refreshList() {
            Log.d("OkramDebug", "checkClefSetting()");
            Log.d("OkramDebug", "checkClefSetting()KEY:" + keySignature + " ACCI:" + accidental + " CLEF:" + clef);
            // Keeps clef at 1 or 2 and turns any other value, such as -1 or 5, into 0, so
            // ScoreItem only ever receives 0, 1 or 2.
            switch (clef) {
                case 1:
                    Log.d("OkramDebug", "spinner_state BASS");
                    clef = 1;
                    break;
                case 2:
                    Log.d("OkramDebug", "spinner_state ALTO");
                    clef = 2;
                    break;
                default:
                    Log.d("OkramDebug", "spinner_state TREBLE");
                    clef = 0;
                    break;
            }


            Log.d("OkramDebug", "refresh list())");
            // adapter and recyclerView are assigned together in onCreateView, so this guard also
            // keeps setAdapter from running on a null recyclerView.
            if (adapter != null) {
                Log.d("OkramDebug", "refresh list -> listView.setAdapter(adapter)");
                Log.d("OkramDebug", "initData()KEY:" + keySignature + " ACCI:" + accidental + " CLEF:" + clef);

                int accidentalOffset = 0;
                int root_step = 0;
                // Accidental setting to semitone offset
                switch (accidental) {
                    // Setting 1 and any value outside 1 to 3, including this fragment's default 0,
                    // give offset 0; for example, accidental 2 gives -1 and 3 gives +1.
                    case 1 -> accidentalOffset = 0;
                    case 2 -> accidentalOffset = -1;
                    case 3 -> accidentalOffset = 1;
                }
                // Key setting to root step
                switch (keySignature) {
                    // Settings 1 to 6 give 2, 4, 5, 7, 9 and 11, which together with the fallback
                    // 0 are the semitone distances of a major scale; any other setting keeps 0.
                    // Example: keySignature 4 with accidental 3 gives root_step 7 and
                    // accidentalOffset 1.
                    case 1 -> root_step = 2;
                    case 2 -> root_step = 4;
                    case 3 -> root_step = 5;
                    case 4 -> root_step = 7;
                    case 5 -> root_step = 9;
                    case 6 -> root_step = 11;
                }
                // Every item shares root_step, accidentalOffset and clef and differs by
                // ScaleGenerator formula, index array and strings. Items with the same index
                // array, such as the two with {0, 1}, differ only in formula and text. The last
                // item has three indices where the others have one or two. Array order is the grid
                // order.
                exercises = new ScoreItem[]
                        {
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_7, new int[]{0},getResources().getString(R.string.theory_intervals_unison_name), getResources().getString(R.string.theory_intervals_unison_description)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_7, new int[]{0, 1},getResources().getString(R.string.theory_intervals_m2_name), getResources().getString(R.string.theory_intervals_m2_description)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,1},getResources().getString(R.string.theory_intervals_M2_name), getResources().getString(R.string.theory_intervals_M2_description)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_2,  new int[]{0,2},getResources().getString(R.string.theory_intervals_m3_name), getResources().getString(R.string.theory_intervals_m3_description)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,2},getResources().getString(R.string.theory_intervals_M3_name), getResources().getString(R.string.theory_intervals_M3_description)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_17,  new int[]{0,3},getResources().getString(R.string.theory_intervals_d4_name), getResources().getString(R.string.theory_intervals_d4_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,3},getResources().getString(R.string.theory_intervals_P4_name), getResources().getString(R.string.theory_intervals_P4_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_5,  new int[]{0,3},getResources().getString(R.string.theory_intervals_A4_name), getResources().getString(R.string.theory_intervals_A4_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_7,  new int[]{0,4},getResources().getString(R.string.theory_intervals_d5_name), getResources().getString(R.string.theory_intervals_d5_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,4},getResources().getString(R.string.theory_intervals_P5_name), getResources().getString(R.string.theory_intervals_P5_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_10,  new int[]{0,4},getResources().getString(R.string.theory_intervals_A5_name), getResources().getString(R.string.theory_intervals_A5_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_2,  new int[]{0,5},getResources().getString(R.string.theory_intervals_m6_name), getResources().getString(R.string.theory_intervals_m6_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,5},getResources().getString(R.string.theory_intervals_M6_name), getResources().getString(R.string.theory_intervals_M6_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_2,  new int[]{0,6},getResources().getString(R.string.theory_intervals_m7_name), getResources().getString(R.string.theory_intervals_m7_description)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,6},getResources().getString(R.string.theory_intervals_M7_name), getResources().getString(R.string.theory_intervals_M7_description)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_1,   new int[]{0,0,0},getResources().getString(R.string.theory_intervals_P8_name), getResources().getString(R.string.theory_intervals_P8_description)),
                        };
                // A new adapter is made on each refresh instead of updating the old one, so
                // setAdapter rebinds every row; the field now holds this adapter for the next
                // guard check.
                adapter = new ScoreAdapter(exercises);
                recyclerView.setAdapter(adapter);
            }
        }

    }


    /**
     * Same lifecycle and settings handling as IntervalPairsFragment, but it registers
     * TriplesChangeObserver and builds thirteen items, each carrying a third string.
     */
    public static class IntervalTriplesFragment extends Fragment  {

        public static final int DEFAULT_INDEX = 0;
        public RecyclerView recyclerView;
        public int columns = 1;

        public KeyAndClefViewModel viewModel;

        public int clef = 0;
        public int keySignature = 0;
        public int accidental = 0;

        public ScoreAdapter adapter;
        public ScoreItem[] exercises;

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // Same activity scope as the outer fragment and the pairs tab, so all three share one
            // KeyAndClefViewModel.
            viewModel = new ViewModelProvider(requireActivity()).get(KeyAndClefViewModel.class);
        }


        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Log.d("OkramDebug", "FragmentTheoryChords_Triads onCreateView()");
            View view = inflater.inflate(R.layout.okh_cmp_recycler_view, container, false);
            recyclerView = view.findViewById(R.id.my_recycler_view);
            // Landscape switches to two columns before the layout manager is created; the count is
            // not re-read afterwards.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columns = 2;
            }
            GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), columns);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ScoreAdapter(exercises);
            // The observers hold this fragment, not the pairs one, and use the same 0, 1, 2 order
            // for key, accidentals and clef.
            viewModel.keySignature.observe(getViewLifecycleOwner(), new TriplesChangeObserver(this, 0));
            viewModel.accidentals.observe(getViewLifecycleOwner(), new TriplesChangeObserver(this, 1));
            viewModel.clef.observe(getViewLifecycleOwner(), new TriplesChangeObserver(this, 2));
            return view;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // First build of the list; a later refreshList call rebuilds the list with whatever
            // the setting fields then hold.
            refreshList();
        }

        public void refreshList() {
            Log.d("OkramDebug", "checkClefSetting()");
            Log.d("OkramDebug", "checkClefSetting()KEY:" + keySignature + " ACCI:" + accidental + " CLEF:" + clef);
            // Same normalization as the pairs tab: only 1 and 2 survive, and everything else
            // becomes 0.
            switch (clef) {
                case 1:
                    Log.d("OkramDebug", "spinner_state BASS");
                    clef = 1;
                    break;
                case 2:
                    Log.d("OkramDebug", "spinner_state ALTO");
                    clef = 2;
                    break;
                default:
                    Log.d("OkramDebug", "spinner_state TREBLE");
                    clef = 0;
                    break;
            }


            Log.d("OkramDebug", "refresh list())");
            if (adapter != null) {
                Log.d("OkramDebug", "refresh list -> listView.setAdapter(adapter)");
                Log.d("OkramDebug", "initData()KEY:" + keySignature + " ACCI:" + accidental + " CLEF:" + clef);

                int accidentalOffset = 0;
                int root_step = 0;
                // Accidental setting to semitone offset
                switch (accidental) {
                    // Same mapping as the pairs tab, so both tabs shift their notes by the same
                    // semitone offset for a given setting.
                    case 1 -> accidentalOffset = 0;
                    case 2 -> accidentalOffset = -1;
                    case 3 -> accidentalOffset = 1;
                }
                // Key setting to root step
                switch (keySignature) {
                    // Same key-to-root table as the pairs tab; keep the two in step when changing
                    // either.
                    case 1 -> root_step = 2;
                    case 2 -> root_step = 4;
                    case 3 -> root_step = 5;
                    case 4 -> root_step = 7;
                    case 5 -> root_step = 9;
                    case 6 -> root_step = 11;
                }
                // Thirteen items whose index arrays start with two zeros and end in 1 to 6; the
                // last has four zeros. Each item passes a third string, so this uses the
                // eight-argument ScoreItem constructor rather than the seven-argument one in the
                // pairs tab.
                exercises = new ScoreItem[]
                        {
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_7, new int[]{0, 0, 1},getResources().getString(R.string.theory_intervals_m9_name), getResources().getString(R.string.theory_intervals_m9_description), getResources().getString(R.string.theory_intervals_m9_subtitle)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,0,1},getResources().getString(R.string.theory_intervals_M9_name), getResources().getString(R.string.theory_intervals_M9_description), getResources().getString(R.string.theory_intervals_M9_subtitle)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_2,  new int[]{0,0,2},getResources().getString(R.string.theory_intervals_m10_name), getResources().getString(R.string.theory_intervals_m10_description), getResources().getString(R.string.theory_intervals_m10_subtitle)),
                                new ScoreItem(root_step, accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,0,2},getResources().getString(R.string.theory_intervals_M10_name), getResources().getString(R.string.theory_intervals_M10_description), getResources().getString(R.string.theory_intervals_M10_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,0,3},getResources().getString(R.string.theory_intervals_P11_name), getResources().getString(R.string.theory_intervals_P11_description), getResources().getString(R.string.theory_intervals_P11_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_5,  new int[]{0,0,3},getResources().getString(R.string.theory_intervals_A11_name), getResources().getString(R.string.theory_intervals_A11_description), getResources().getString(R.string.theory_intervals_A11_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_7,  new int[]{0,0,4},getResources().getString(R.string.theory_intervals_d12_name), getResources().getString(R.string.theory_intervals_d12_description), getResources().getString(R.string.theory_intervals_d12_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,0,4},getResources().getString(R.string.theory_intervals_P12_name), getResources().getString(R.string.theory_intervals_P12_description), getResources().getString(R.string.theory_intervals_P12_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_2,  new int[]{0,0,5},getResources().getString(R.string.theory_intervals_m13_name), getResources().getString(R.string.theory_intervals_m13_description), getResources().getString(R.string.theory_intervals_m13_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,0,5},getResources().getString(R.string.theory_intervals_M13_name), getResources().getString(R.string.theory_intervals_M13_description), getResources().getString(R.string.theory_intervals_M13_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_2,  new int[]{0,0,6},getResources().getString(R.string.theory_intervals_m14_name), getResources().getString(R.string.theory_intervals_m14_description), getResources().getString(R.string.theory_intervals_m14_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,  new int[]{0,0,6},getResources().getString(R.string.theory_intervals_M14_name), getResources().getString(R.string.theory_intervals_M14_description), getResources().getString(R.string.theory_intervals_M14_subtitle)),
                                new ScoreItem(root_step,accidentalOffset, clef, ScaleGenerator.FORMULA_1,   new int[]{0,0,0,0},getResources().getString(R.string.theory_intervals_P15_name), getResources().getString(R.string.theory_intervals_P15_description), getResources().getString(R.string.theory_intervals_P15_subtitle)),
                        };
                // Replaces the adapter wholesale, as in the pairs tab, so no old item survives a
                // settings change.
                adapter = new ScoreAdapter(exercises);
                recyclerView.setAdapter(adapter);
            }
        }

    }




    @Override
    public void onAttach(@NonNull Context context) {

        // super.onAttach runs first so requireActivity has an activity to return for the
        // preference lookup below.
        super.onAttach(context);
        SharedPreferences sharedPref = requireActivity().getSharedPreferences(
                getString(R.string.preferences_filename_key), Context.MODE_PRIVATE);
        // getInt falls back to 0, 0 and 1 when a key has never been saved, which matches the field
        // defaults.
        clef = sharedPref.getInt(getString(R.string.clef_preference_key), 0);
        keySignature = sharedPref.getInt(getString(R.string.key_signature_preference_key), 0);
        accidental = sharedPref.getInt(getString(R.string.accidental_preference_key), 1);
        // Child fragments fetch the same activity-scoped instance, so the values set here are what
        // their observers receive once they start.
        viewModel = new ViewModelProvider(requireActivity()).get(KeyAndClefViewModel.class);
        Log.d("OkramDebug_ViewModel", "setKey");
        // setValue must run on the main thread, which onAttach does. All three values are set on
        // every attach, so saved preferences replace anything the view model kept from an earlier
        // attach in the same activity.
        viewModel.keySignature.setValue(keySignature);
        viewModel.accidentals.setValue(accidental);
        viewModel.clef.setValue(clef);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("OkramDebug", "FragmentTheoryIntervals onCreateView()");

        // The inflated layout must contain view_pager, tabs and dismiss_ads_button, which
        // onViewCreated looks up.
        return inflater.inflate(R.layout.cmp_pager_view, container, false);
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d("OkramDebug", "FragmentTheoryIntervals onPause()");
        Log.d("OkramDebug", "onPause() saving settings");
        // Saves on every pause, so the next onAttach reads the latest choice even after the
        // activity is recreated.
        SharedPreferences sharedPref = requireActivity().getSharedPreferences(
                getString(R.string.preferences_filename_key), Context.MODE_PRIVATE);
        // A null LiveData leaves the field as loaded in onAttach, so a missing value never
        // overwrites a saved preference with a default.
        if (viewModel.keySignature.getValue() != null) keySignature = viewModel.keySignature.getValue();
        if (viewModel.accidentals.getValue() != null) accidental = viewModel.accidentals.getValue();
        if (viewModel.clef.getValue() != null) clef = viewModel.clef.getValue();
        SharedPreferences.Editor editor = sharedPref.edit();
        Log.d("OkramDebug", "onPause() saving settings" + " key " + keySignature);
        Log.d("OkramDebug", "onPause() saving settings" + " acci " + accidental);
        Log.d("OkramDebug", "onPause() saving settings" + " clef " + clef);
        editor.putInt(getString(R.string.clef_preference_key), clef);
        editor.putInt(getString(R.string.accidental_preference_key), accidental);
        editor.putInt(getString(R.string.key_signature_preference_key), keySignature);

        // apply updates the in-memory preferences at once and writes to disk in the background
        // without blocking the pause.
        editor.apply();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d("OkramDebug", "FragmentTheoryIntervals onViewCreated()");
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tabs);

        // Three titles in the same order as fragmentList below; onConfigureTab labels position n
        // with entry n.
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.title_interval_maker));
        tabTitles.add(getString(R.string.title_interval_pairs));
        tabTitles.add(getString(R.string.title_interval_triples));

        // Pages reach the adapter through its fragments field. Add a tab by extending both this
        // list and tabTitles in the same position, or tabs and pages will mislabel each other.
        SymbolsPagerAdapter symbolsPagerAdapter = new SymbolsPagerAdapter(this);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new IntervalsInfoFragment());
        fragmentList.add(new IntervalPairsFragment());
        fragmentList.add(new IntervalTriplesFragment());
        symbolsPagerAdapter.fragments = fragmentList;
        viewPager.setAdapter(symbolsPagerAdapter);

        // attach must follow setAdapter, because TabLayoutMediator throws IllegalStateException
        // when the ViewPager2 has no adapter yet.
        new TabLayoutMediator(
                tabLayout,
                viewPager,
                this
        ).attach();

        FloatingActionButton dismissAdsButton = view.findViewById(R.id.dismiss_ads_button);

        // Lift the button above the banner ad in portrait
        if (Appodeal.isInitialized(64) && requireActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // setMargins takes pixels and also resets the start, top and end margins to 0, leaving
            // only a 120 px bottom margin; the cast needs the parent layout to supply
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dismissAdsButton.getLayoutParams();
            params.setMargins(0, 0, 0, 120);
            dismissAdsButton.setLayoutParams(params);
        }

        // Shown in every orientation and ad state; only its margin depends on the check above.
        dismissAdsButton.setVisibility(View.VISIBLE);

        // The click hands the activity and the button itself to Helpers.dismissAds.
        dismissAdsButton.setOnClickListener(view1 -> {
            Helpers.dismissAds(requireActivity(), dismissAdsButton);
        });
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tabViewholder, int position) {

        // position runs from 0 to 2, one per pager page; a page without a matching title would
        // make get throw IndexOutOfBoundsException.
        tabViewholder.setText((CharSequence) tabTitles.get(position));
    }
}
