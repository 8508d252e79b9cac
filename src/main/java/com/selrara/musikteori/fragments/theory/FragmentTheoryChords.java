/*
 * Shows chord examples in three tabs (triads, sevenths, ninths). Each tab is a nested fragment
 * that lists SheetScoreData rows in a RecyclerView. The outer fragment loads key, accidental and
 * clef integers from SharedPreferences in onAttach and pushes them into the activity-scoped
 * KeyAndClefViewModel. In onPause it writes the view model's current values back to the same
 * preference keys. Each tab fragment fetches that same view model, registers one observer per
 * LiveData on its view lifecycle, and rebuilds its chord array in refreshChords from its own key,
 * acci and clef fields. refreshChords only builds rows once onCreateView has created an adapter,
 * so it must run after view creation.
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapters.SymbolsPagerAdapter;

import app.theory.ui.ChordsPrimaryObserver;
import app.theory.ui.ChordsSecondaryObserver;
import app.theory.ui.ChordsTriadsObserver;
import app.theory.ui.ScoreAdapter;

import app.viewmodel.KeyAndClefViewModel;

import com.appodeal.ads.Appodeal;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selrara.musikteori.R;

import java.util.ArrayList;

import sheetdata.SheetScoreData;
import scale.ScaleGenerator;
import util.Helpers;

/**
 * Acts as its own TabConfigurationStrategy: the mediator attached in onViewCreated calls
 * onConfigureTab for each page to label it from tabTitles.
 */
public class FragmentTheoryChords extends Fragment implements TabLayoutMediator.TabConfigurationStrategy {

    public ViewPager2 viewPager;
    public ArrayList<String> tabTitles;
    public TabLayout tabLayout;
    public KeyAndClefViewModel viewModel;
    public static final int DEFAULT_INDEX = 0;
    /**
     * These fields hold the last loaded or saved key, clef and accidental values. Their
     * initializers match the defaults used when the preferences hold no entry (key 0, clef 0, acci
     * 1). onPause keeps a field's value when the matching LiveData is still null.
     */
    public int key = 0;
    public int clef = 0;
    public int acci = 1;


    public FragmentTheoryChords() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Mode 0 is Context.MODE_PRIVATE. The file and key names come from string resources, and
        // onPause writes under the same names, so load and save form a round trip.
        SharedPreferences preferences = requireActivity().getSharedPreferences(getString(R.string.ScalePreference), 0);

        clef = preferences.getInt(getString(R.string.ScaleClef), 0);
        key = preferences.getInt(getString(R.string.ScaleKey), 0);
        acci = preferences.getInt(getString(R.string.ScaleAcci), 1);

        // A ViewModelProvider scoped to the activity returns one shared KeyAndClefViewModel. The
        // three tab fragments fetch the same instance in their onAttach, so the values set here
        // are what their observers receive.
        KeyAndClefViewModel viewModel1 = new ViewModelProvider(requireActivity()).get(KeyAndClefViewModel.class);
        viewModel = viewModel1;
        Log.d("OkramDebug_ViewModel", "setKey");
        // setValue updates synchronously and must run on the main thread, which is where onAttach
        // runs. LiveData keeps the latest value and delivers it to observers registered later, so
        // tabs created afterwards see the saved settings at once.
        viewModel1.keySignature.setValue(key);
        viewModel.accidentals.setValue(acci);
        viewModel.clef.setValue(clef);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("OkramDebug_Fragment", "FragmentTheoryChords onCreateView()");
        return inflater.inflate(R.layout.fragment_chords_score, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("OkramDebug_Fragment", "FragmentTheoryChords onPause()");
        Log.d("OkramDebug_Fragment", "onPause() saving settings");
        // The values are read from the shared view model rather than from the fields, so the
        // current shared values are what gets persisted.
        SharedPreferences sp = this.requireActivity().getSharedPreferences(this.getString(R.string.ScalePreference), 0);

        // Take the current values from the shared view model
        if(viewModel.keySignature.getValue() != null){
            // A null LiveData value leaves the field as it was from onAttach or an earlier pause,
            // so the stored preference is not overwritten with a missing value.
            key = (Integer) viewModel.keySignature.getValue();
        }
        if(viewModel.accidentals.getValue() != null){
            acci = (Integer) viewModel.accidentals.getValue();
        }
        if(viewModel.clef.getValue() != null){
            clef = (Integer) viewModel.clef.getValue();
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so onPause does not block on file I/O.
        SharedPreferences.Editor editor = sp.edit();
        Log.d("OkramDebug_Fragment", "onPause() saving settings key " + key);
        Log.d("OkramDebug_Fragment", "onPause() saving settings acci " + acci);
        Log.d("OkramDebug_Fragment", "onPause() saving settings clef " + clef);
        editor.putInt(this.getString(R.string.ScaleClef), clef);
        editor.putInt(this.getString(R.string.ScaleAcci), acci);
        editor.putInt(this.getString(R.string.ScaleKey), key);
        editor.apply();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("OkramDebug_Fragment", "FragmentTheoryChords onViewCreated()");

        // Both views come from fragment_chords_score, which onCreateView inflated.
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);
        tabTitles = new ArrayList<>();

        // Title order must match the fragments list below. onConfigureTab looks up tabTitles by
        // page position, so position 0 is triads, 1 sevenths and 2 ninths.
        tabTitles.add(getString(R.string.triads));
        tabTitles.add(getString(R.string.sevenths));
        tabTitles.add(getString(R.string.ninths));

        SymbolsPagerAdapter adapter = new SymbolsPagerAdapter(this);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // New tab fragment instances are created on every view creation. Each one obtains the
        // shared view model in its own onAttach.
        fragments.add(new TriadsFragment());
        fragments.add(new SeventhsFragment());
        fragments.add(new NinthsFragment());

        adapter.fragments = fragments;
        viewPager.setAdapter(adapter);

        // attach() requires the ViewPager2 to already have an adapter, so it must follow
        // setAdapter. It then creates one tab per page and calls onConfigureTab for each.
        new TabLayoutMediator(tabLayout, viewPager, this).attach();
        // Find the FloatingActionButton view
        FloatingActionButton backHomeButton = view.findViewById(R.id.fab_back_to_home);

        // Check whether ads are initialized
        boolean adsInitialized = Appodeal.isInitialized(64);

        // Check the orientation of the device
        int orientation = requireActivity().getResources().getConfiguration().orientation;

        // Lift the button above the banner in portrait when ads are initialized
        if (adsInitialized && orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The cast requires the button's parent layout to supply margin-capable layout params.
            // All four margins are replaced: left, top and right become 0 and only the bottom is
            // raised.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) backHomeButton.getLayoutParams();
            params.setMargins(0, 0, 0, 120); // Adjusted margin to lift the button above the ad
            backHomeButton.setLayoutParams(params);
        }

        // The button is made visible whether or not the margin branch above ran.
        backHomeButton.setVisibility(View.VISIBLE);

        // Set an OnClickListener to the button
        backHomeButton.setOnClickListener(new com.applovin.impl.a.a.c_2(this, 25));

    }

    /**
     * Triads tab: lists six triad rows. Its key, clef and acci fields start at 0 and are read only
     * in refreshChords. The observers created in onCreateView are handed this instance.
     */
    public static class TriadsFragment extends Fragment {

        public KeyAndClefViewModel viewModel;
        public RecyclerView recyclerView;
        public ScoreAdapter adapter;
        public SheetScoreData[] chords;
        public static final int DEFAULT_INDEX = 0;
        /**
         * One column in portrait; onCreateView switches it to 2 in landscape.
         */
        public int spanCount = 1;
        public int key = 0;
        public int clef = 0;
        /**
         * acci defaults to 0 here, while the outer fragment defaults to 1; refreshChords maps both
         * to a shift of 0.
         */
        public int acci = 0;


        public TriadsFragment() {
            // Required empty public constructor
        }
        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // Scoped to the activity, so this is the same KeyAndClefViewModel instance the parent
            // filled from preferences.
            KeyAndClefViewModel v = new ViewModelProvider(requireActivity()).get(KeyAndClefViewModel.class);
            this.viewModel = v;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            Log.d("OkramDebug_Fragment", "FragmentTheoryChords_Triads onCreateView()");
            View view = inflater.inflate(R.layout.list_chords, container, false);

            recyclerView = view.findViewById(R.id.recyclerView);

            // Landscape shows two columns of score rows instead of one.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                spanCount = 2;
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.requireActivity(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);

            SheetScoreData[] sheetScoreData = this.chords;
            // this.chords is still null on a first creation. The adapter built here is never given
            // to the RecyclerView, but it leaves the adapter field non-null, which is the
            // condition refreshChords checks before building rows.
            adapter = new ScoreAdapter(sheetScoreData); //noooo this changes with user input

            // Setting up LiveData observers
            viewModel.keySignature.observe(getViewLifecycleOwner(), new ChordsTriadsObserver(this, 0));
            // Observers are bound to the view lifecycle, so they are removed when the view is
            // destroyed and are not stacked when the view is created again. Each observer gets
            // this fragment and a distinct code: 0 with keySignature, 1 with accidentals, 2 with
            // clef.
            viewModel.accidentals.observe(getViewLifecycleOwner(), new ChordsTriadsObserver(this, 1));
            viewModel.clef.observe(getViewLifecycleOwner(), new ChordsTriadsObserver(this, 2));
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Runs after onCreateView has set recyclerView and adapter, so the first list is built
            // from the current field values.
            refreshChords();
        }

        /**
         * Rebuilds the triad list from key, acci and clef and replaces the RecyclerView's adapter.
         * Being public, it can be called from outside the class after these fields change. Nothing
         * is built while adapter is null, that is, before onCreateView.
         */
        public void refreshChords(){
            Helpers.appendAndLog(Helpers.logAndNewBuilder("OkramDebug_Fragment", "checkClefSetting()", "checkClefSetting()KEY:").append(this.key).append(" ACCI:").append(this.acci).append(" CLEF:"), this.clef, "OkramDebug_Fragment");
                // Normalises clef before it reaches SheetScoreData: 1 and 2 are kept, and any
                // other value, including negatives, becomes 0.
                switch (this.clef) {
                    case 0:
                    default:
                        Log.d("OkramDebug_Fragment", "spinner_state TREBLE");
                        this.clef = 0;
                        break;
                    case 1:
                        Log.d("OkramDebug_Fragment", "spinner_state BASS");
                        this.clef = 1;
                        break;
                    case 2:
                        Log.d("OkramDebug_Fragment", "spinner_state ALTO");
                        this.clef = 2;
                }

            //RESET the transposition requirements
            Log.d("OkramDebug_Fragment", "refresh list())");
            if (this.adapter != null) {
                Helpers.appendAndLog(Helpers.logAndNewBuilder("OkramDebug_Fragment", "refresh list -> listView.setAdapter(adapter)", "initData()KEY:").append(key).append(" ACCI:").append(acci).append(" CLEF:"), clef, "OkramDebug_Fragment");

                // acci becomes a semitone shift: 2 gives -1, 3 gives +1, and 1 or any other value
                // gives 0.
                int intervalSemitone = 0;

                switch (acci) {
                    case 1:
                        break;
                    case 2:
                        intervalSemitone = -1;
                        break;
                    case 3:
                        intervalSemitone = 1;
                        break;
                }
                // key becomes a semitone offset: 1→2, 2→4, 3→5, 4→7, 5→9, 6→11, and 0 or any other
                // value gives 0. For example, key 4 with acci 3 passes tonicSemi 7 and
                // intervalSemitone 1 to every row.
                int tonicSemi = 0;
                switch (key) {
                    case 1: //D
                        tonicSemi = 2;
                        break;
                    case 2: //E
                        tonicSemi = 4;
                        break;
                    case 3: //F
                        tonicSemi = 5;
                        break;
                    case 4: //G
                        tonicSemi = 7;
                        break;
                    case 5: //A
                        tonicSemi = 9;
                        break;
                    case 6: //B
                        tonicSemi = 11;
                        break;
                }

                // All rows share tonic, shift and clef, and differ in the ScaleGenerator formula,
                // the index array and the two label strings. The first four rows use {0,2,4},
                // while the sus2 and sus4 rows reuse FORMULA_1 with {0,1,4} and {0,3,4}.
                this.chords = new SheetScoreData[] {
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_1, new int[]{0,2,4},getResources().getString(R.string.major), getResources().getString(R.string.major_triad)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_22, new int[]{0,2,4}, getResources().getString(R.string.minor), getResources().getString(R.string.minor_triad)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_10, new int[]{0,2,4}, getResources().getString(R.string.augmented), getResources().getString(R.string.augmented_triad)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_7, new int[]{0,2,4}, getResources().getString(R.string.diminished), getResources().getString(R.string.diminished_triad)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_1, new int[]{0,1,4}, getResources().getString(R.string.sus2chord), getResources().getString(R.string.sus2chord_triad)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_1, new int[]{0,3,4}, getResources().getString(R.string.sus4chord), getResources().getString(R.string.sus4chord_triad)),
                };

                // A new adapter over the new array replaces the previous one on every refresh, so
                // the RecyclerView rebinds all rows rather than being told which rows changed.
                this.adapter = new ScoreAdapter(this.chords);
                this.recyclerView.setAdapter(this.adapter);
            }

        }
    }

    /**
     * Sevenths tab: same lifecycle, layout and key, accidental and clef mapping as TriadsFragment.
     * It registers ChordsSecondaryObserver instances instead and builds nine four-index rows.
     */
    public static class SeventhsFragment extends Fragment {

        public KeyAndClefViewModel viewModel;
        public RecyclerView recyclerView;
        public ScoreAdapter adapter;
        public SheetScoreData[] chords;
        public static final int DEFAULT_INDEX = 0;
        public int spanCount = 1;
        public int key = 0;
        public int clef = 0;
        public int acci = 0;


        public SeventhsFragment() {
            // Required empty public constructor
        }
        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            KeyAndClefViewModel v = new ViewModelProvider(requireActivity()).get(KeyAndClefViewModel.class);
            this.viewModel = v;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.list_chords, container, false);

            recyclerView = view.findViewById(R.id.recyclerView);

            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                spanCount = 2;
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.requireActivity(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            SheetScoreData[] sheetScoreData = this.chords;
            // As in the triads tab, this adapter is not attached; it only makes the adapter field
            // non-null so the first refreshChords call builds the list.
            adapter = new ScoreAdapter(sheetScoreData); //noooo this changes with user input

            // Setting up LiveData observers
            viewModel.keySignature.observe(getViewLifecycleOwner(), new ChordsSecondaryObserver(this, 0));
            // Codes 0, 1 and 2 pair with keySignature, accidentals and clef, as in the triads tab.
            viewModel.accidentals.observe(getViewLifecycleOwner(), new ChordsSecondaryObserver(this, 1));
            viewModel.clef.observe(getViewLifecycleOwner(), new ChordsSecondaryObserver(this, 2));
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Runs after onCreateView, so recyclerView and adapter are already set.
            refreshChords();
        }

        /**
         * Same clef normalisation and semitone mapping as TriadsFragment.refreshChords; only the
         * row table differs.
         */
        public void refreshChords(){
            Helpers.appendAndLog(Helpers.logAndNewBuilder("OkramDebug_Fragment", "checkClefSetting()", "checkClefSetting()KEY:").append(this.key).append(" ACCI:").append(this.acci).append(" CLEF:"), this.clef, "OkramDebug_Fragment");
            switch (this.clef) {
                case 0:
                default:
                    Log.d("OkramDebug_Fragment", "spinner_state TREBLE");
                    this.clef = 0;
                    break;
                case 1:
                    Log.d("OkramDebug_Fragment", "spinner_state BASS");
                    this.clef = 1;
                    break;
                case 2:
                    Log.d("OkramDebug_Fragment", "spinner_state ALTO");
                    this.clef = 2;
            }

            //RESET the transposition requirements
            Log.d("OkramDebug_Fragment", "refresh list())");
            if (this.adapter != null) {
                Helpers.appendAndLog(Helpers.logAndNewBuilder("OkramDebug_Fragment", "refresh list -> listView.setAdapter(adapter)", "initData()KEY:").append(key).append(" ACCI:").append(acci).append(" CLEF:"), clef, "OkramDebug_Fragment");

                int intervalSemitone = 0;

                switch (acci) {
                    case 1:
                        break;
                    case 2:
                        intervalSemitone = -1;
                        break;
                    case 3:
                        intervalSemitone = 1;
                        break;
                }
                int tonicSemi = 0;
                switch (key) {
                    case 1: //D
                        tonicSemi = 2;
                        break;
                    case 2: //E
                        tonicSemi = 4;
                        break;
                    case 3: //F
                        tonicSemi = 5;
                        break;
                    case 4: //G
                        tonicSemi = 7;
                        break;
                    case 5: //A
                        tonicSemi = 9;
                        break;
                    case 6: //B
                        tonicSemi = 11;
                        break;
                }

                // Most rows use the index set {0,2,4,6}; the first two use {0,2,4,5} and the last
                // uses {0,2,4,1}. The same formula constant can appear with different sets, for
                // example FORMULA_1 with all three.
                this.chords = new SheetScoreData[] {
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_1, new int[]{0,2,4,5}, getResources().getString(R.string.seventh_major_chord_screen), getResources().getString(R.string.seventh_major_chord)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_3, new int[]{0,2,4,5}, getResources().getString(R.string.sixth_minor_chord_screen), getResources().getString(R.string.sixth_minor_chord)),

                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_6, new int[]{0,2,4,6}, getResources().getString(R.string.dominant_seventh_screen), getResources().getString(R.string.dominant_seventh)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_3, new int[]{0,2,4,6}, getResources().getString(R.string.seventh_minor_chord_screen), getResources().getString(R.string.seventh_minor_chord)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_1, new int[]{0,2,4,6}, getResources().getString(R.string.seventh_powerchord_screen), getResources().getString(R.string.seventh_powerchord)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_22, new int[]{0,2,4,6}, getResources().getString(R.string.seventh_minor_major_screen), getResources().getString(R.string.seventh_minor_major)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_7, new int[]{0,2,4,6}, getResources().getString(R.string.half_diminished_screen), getResources().getString(R.string.half_diminished)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_14, new int[]{0,2,4,6}, getResources().getString(R.string.fully_diminished_screen), getResources().getString(R.string.fully_diminished)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_1, new int[]{0,2,4,1}, getResources().getString(R.string.seventh_5bass_screen), getResources().getString(R.string.seventh_5bass)),
                };
                // The adapter is replaced on every refresh, as in the triads tab.
                this.adapter = new ScoreAdapter(this.chords);
                this.recyclerView.setAdapter(this.adapter);
            }

        }
    }

    /**
     * Ninths tab: mirrors SeventhsFragment but registers ChordsPrimaryObserver instances and
     * builds nine rows of five or six indices.
     */
    public static class NinthsFragment extends Fragment {

        public KeyAndClefViewModel viewModel;
        public RecyclerView recyclerView;
        public ScoreAdapter adapter;
        public SheetScoreData[] chords;
        public static final int DEFAULT_INDEX = 0;
        public int spanCount = 1;
        public int key = 0;
        public int clef = 0;
        public int acci = 0;


        public NinthsFragment() {
            // Required empty public constructor
        }
        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            KeyAndClefViewModel v = new ViewModelProvider(requireActivity()).get(KeyAndClefViewModel.class);
            this.viewModel = v;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.list_chords, container, false);

            recyclerView = view.findViewById(R.id.recyclerView);

            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                spanCount = 2;
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.requireActivity(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            SheetScoreData[] sheetScoreData = this.chords;
            // As in the other tabs, this adapter only makes the field non-null so that
            // refreshChords will build rows.
            adapter = new ScoreAdapter(sheetScoreData); //noooo this changes with user input

            // Setting up LiveData observers
            viewModel.keySignature.observe(getViewLifecycleOwner(), new ChordsPrimaryObserver(this, 0));
            // Codes 0, 1 and 2 pair with keySignature, accidentals and clef, as in the other tabs.
            viewModel.accidentals.observe(getViewLifecycleOwner(), new ChordsPrimaryObserver(this, 1));
            viewModel.clef.observe(getViewLifecycleOwner(), new ChordsPrimaryObserver(this, 2));
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Runs after onCreateView, so recyclerView and adapter are already set.
            refreshChords();
        }

        /**
         * Same clef normalisation and semitone mapping as the other tabs; only the row table below
         * differs.
         */
        public void refreshChords(){
            Helpers.appendAndLog(Helpers.logAndNewBuilder("OkramDebug_Fragment", "checkClefSetting()", "checkClefSetting()KEY:").append(this.key).append(" ACCI:").append(this.acci).append(" CLEF:"), this.clef, "OkramDebug_Fragment");
            switch (this.clef) {
                case 0:
                default:
                    Log.d("OkramDebug_Fragment", "spinner_state TREBLE");
                    this.clef = 0;
                    break;
                case 1:
                    Log.d("OkramDebug_Fragment", "spinner_state BASS");
                    this.clef = 1;
                    break;
                case 2:
                    Log.d("OkramDebug_Fragment", "spinner_state ALTO");
                    this.clef = 2;
            }

            //RESET the transposition requirements
            Log.d("OkramDebug_Fragment", "refresh list())");
            if (this.adapter != null) {
                Helpers.appendAndLog(Helpers.logAndNewBuilder("OkramDebug_Fragment", "refresh list -> listView.setAdapter(adapter)", "initData()KEY:").append(key).append(" ACCI:").append(acci).append(" CLEF:"), clef, "OkramDebug_Fragment");

                int intervalSemitone = 0;

                switch (acci) {
                    case 1:
                        break;
                    case 2:
                        intervalSemitone = -1;
                        break;
                    case 3:
                        intervalSemitone = 1;
                        break;
                }
                int tonicSemi = 0;
                switch (key) {
                    case 1: //D
                        tonicSemi = 2;
                        break;
                    case 2: //E
                        tonicSemi = 4;
                        break;
                    case 3: //F
                        tonicSemi = 5;
                        break;
                    case 4: //G
                        tonicSemi = 7;
                        break;
                    case 5: //A
                        tonicSemi = 9;
                        break;
                    case 6: //B
                        tonicSemi = 11;
                        break;
                }

                // Most rows use {0,2,4,5,1} or {0,2,4,6,1}. The last two use {0,4,6,1,3} and the
                // six-entry {0,2,4,6,1,5}, so the index array passed to SheetScoreData is not
                // fixed in length.
                this.chords = new SheetScoreData[] {
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_1, new int[]{0, 2, 4, 5, 1}, getResources().getString(R.string.minor_nine), getResources().getString(R.string.min_major_ninth)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_3, new int[]{0, 2, 4, 5, 1}, getResources().getString(R.string.major_nine), getResources().getString(R.string.major_ninth)),

                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_29, new int[]{0, 2, 4, 6, 1}, getResources().getString(R.string.dom_flat_nine), getResources().getString(R.string.dominant_flat_ninth)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_6, new int[]{0, 2, 4, 6, 1}, getResources().getString(R.string.dom_13_screen), getResources().getString(R.string.dom_13)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_1, new int[]{0, 2, 4, 6, 1}, getResources().getString(R.string.ninth_chord_screen), getResources().getString(R.string.ninth_chord)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_3, new int[]{0, 2, 4, 6, 1}, getResources().getString(R.string.thirteenth_major_screen), getResources().getString(R.string.thirteenth_major)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_30, new int[]{0, 2, 4, 6, 1}, getResources().getString(R.string.thirteenth_minor_screen), getResources().getString(R.string.thirteenth_minor)),

                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_6, new int[]{0, 4, 6, 1, 3}, getResources().getString(R.string.dominant_seventh_flat_nine_screen), getResources().getString(R.string.dominant_seventh_flat_nine)),
                        new SheetScoreData(tonicSemi, intervalSemitone, this.clef, ScaleGenerator.FORMULA_6, new int[]{0, 2, 4, 6, 1, 5}, getResources().getString(R.string.thirteenth_eleventh_screen), getResources().getString(R.string.thirteenth_eleventh)),
                };
                // The adapter is replaced on every refresh, as in the other tabs.
                this.adapter = new ScoreAdapter(this.chords);
                this.recyclerView.setAdapter(this.adapter);
            }
        }
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // position runs from 0 to 2 for the three pages, matching the three titles added in
        // onViewCreated. More pages than titles would make get throw IndexOutOfBoundsException
        // here.
        tab.setText(tabTitles.get(position));
    }
}
