/*
 * Builds the level picker for the triad reading game on the same pattern as the four-note picker,
 * using general settings plus a record store of its own. onViewCreated dims the premium buttons
 * and switches and wires the twelve level buttons, two clef radios, two switches and two info
 * buttons to listeners that receive this fragment. It finishes by filling the records.
 * refreshScores repeats whenever the fragment is shown again and picks between two parallel key
 * tables by the stored clef. startExercise sends the chosen level to the triad game screen under
 * exercise_level.
 */
package com.selrara.musikteori.fragments.exercises;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;
import app.listeners5.ReadChordsTriadsClick;
import app.listeners5.ReadChordsTriadsDialogClickListener;
import app.listeners5.ReadChordsTriadsSelectClickListener;
import app.listeners5.ReadChordsTriadsSwitchClickListener;

/**
 * Picker of the triad reading game: twelve levels (31, 32, 41, 42 suspended chords, 11-13 and
 * 21-25), the clef radios, the switches for sharp or flat roots and for inversions, two info
 * dialogs and the record of each level for the chosen clef.
 */
public class FragmentExerciseSelectReadChordsTriads extends Fragment {
    public static final int defaultLevel = 0;
    /**
     * Holds the view found by triads_treble_radio; minorRadio holds triads_bass_radio.
     */
    public RadioButton majorRadio;
    public RadioButton minorRadio;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Triad-only record store, separate from the four-note picker's store.
     */
    public SharedPreferences scorePrefs;
    /**
     * Twelve record texts, in the same order as the level buttons and the key tables in
     * refreshScores.
     */
    public final TextView[] scoreViews = new TextView[12];

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_select_read_chords_triads, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rereads the records on each return to this screen, so scores saved during a game show
        // up.
        if (!hidden) {
            refreshScores();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // scoreIds and buttonIds are parallel, so index i links a record text, a level button and
        // the index given to its listener.
        int[] scoreIds = {R.id.triads_score_1, R.id.triads_score_2, R.id.triads_score_3, R.id.triads_score_4, R.id.triads_score_5, R.id.triads_score_6,
                R.id.triads_score_7, R.id.triads_score_8, R.id.triads_score_9, R.id.triads_score_10, R.id.triads_score_11, R.id.triads_score_12};
        int[] buttonIds = {R.id.triads_level_1, R.id.triads_level_2, R.id.triads_level_3, R.id.triads_level_4, R.id.triads_level_5, R.id.triads_level_6,
                R.id.triads_level_7, R.id.triads_level_8, R.id.triads_level_9, R.id.triads_level_10, R.id.triads_level_11, R.id.triads_level_12};
        prefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.sp_highscore_read_chords_triads), Context.MODE_PRIVATE);
        // Premium is checked once, when the view is created.
        boolean premium = ((MainActivity) requireActivity()).checkIfPremium2();
        for (int i = 0; i < 12; i++) {
            scoreViews[i] = view.findViewById(scoreIds[i]);
            Button levelButton = view.findViewById(buttonIds[i]);
            // Buttons 0 (level 31) and 4 (level 11) are free.
            if (i != 0 && i != 4 && !premium) {
                levelButton.setAlpha(0.5f);
            }
            // Dimmed buttons keep their listener as well; the button index i (0 to 11) is passed,
            // not the level number.
            levelButton.setOnClickListener(new ReadChordsTriadsSelectClickListener(this, view, i));
        }
        majorRadio = view.findViewById(R.id.triads_treble_radio);
        minorRadio = view.findViewById(R.id.triads_bass_radio);
        majorRadio.setOnClickListener(new ReadChordsTriadsClick(this, 0));
        minorRadio.setOnClickListener(new ReadChordsTriadsClick(this, 1));
        // Stored clef 0 checks the treble radio; anything else, including a missing key read as 0,
        // is handled by the two branches as treble for 0 and bass otherwise.
        if (prefs.getInt(getString(R.string.settings_read_clef), 0) == 0) {
            majorRadio.setChecked(true);
        } else {
            minorRadio.setChecked(true);
        }

        // Switch 0 is the sharp or flat root, switch 1 the inversions; both are premium.
        SwitchCompat accidentalsSwitch = view.findViewById(R.id.triads_accidentals_switch);
        SwitchCompat inversionsSwitch = view.findViewById(R.id.triads_inversions_switch);
        if (!premium) {
            // Without premium, two settings looked up by numeric resource id are set to 0 and
            // applied before the switches read state.
            prefsEditor.putInt(getString(2132018910), 0);
            prefsEditor.putInt(getString(2132018909), 0);
            prefsEditor.apply();
            accidentalsSwitch.setAlpha(0.5f);
            inversionsSwitch.setAlpha(0.5f);
        }
        // A switch is on only for a stored value of exactly 1.
        accidentalsSwitch.setChecked(prefs.getInt(getString(R.string.settings_read_random_accidentals), 0) == 1);
        // Reads the same inversions key as the four-note picker, so both screens show one stored
        // value.
        inversionsSwitch.setChecked(prefs.getInt(getString(R.string.settings_read_inversions_fournote), 0) == 1);
        accidentalsSwitch.setOnClickListener(new ReadChordsTriadsSwitchClickListener(this, accidentalsSwitch, 0));
        inversionsSwitch.setOnClickListener(new ReadChordsTriadsSwitchClickListener(this, inversionsSwitch, 1));

        ImageButton clefInfo = view.findViewById(R.id.triads_info_clef);
        ImageButton inversionsInfo = view.findViewById(R.id.triads_info_inversions);
        // One dialog listener class serves both info buttons and tells them apart by index: 0 for
        // the clef button, 1 for the inversions button.
        clefInfo.setOnClickListener(new ReadChordsTriadsDialogClickListener(this, 0));
        inversionsInfo.setOnClickListener(new ReadChordsTriadsDialogClickListener(this, 1));
        // Runs last, after prefs, scorePrefs and all twelve score views are set.
        refreshScores();
    }

    /** Shows the record of each level (in button order) for the chosen clef (0 treble, 1 bass). */
    public final void refreshScores() {
        // Keys follow button order, so button index 4 shows highscore_triads_grand_level_basic.
        // That is the level the existing comment calls 11, and indexes 0 to 3 are the
        // suspended-chord levels.
        int[] grandKeys = {R.string.highscore_triads_grand_level_sus_basic, R.string.highscore_triads_grand_level_sus_affected,
                R.string.highscore_triads_grand_level_intermediat_sus, R.string.highscore_triads_grand_level_expert_sus,
                R.string.highscore_triads_grand_level_basic, R.string.highscore_triads_grand_level_basic_affected,
                R.string.highscore_triads_grand_level_all, R.string.highscore_triads_grand_level_inversion_basic,
                R.string.highscore_triads_grand_level_inversion_basic_affected, R.string.highscore_triads_grand_level_inversion_all,
                R.string.highscore_triads_grand_level_inversion_basic_mb5, R.string.highscore_triads_grand_level_inversion_expert};
        int[] bassKeys = {R.string.highscore_triads_bass_level_sus_basic, R.string.highscore_triads_bass_level_sus_affected,
                R.string.highscore_triads_bass_level_intermediat_sus, R.string.highscore_triads_bass_level_expert_sus,
                R.string.highscore_triads_bass_level_basic, R.string.highscore_triads_bass_level_basic_affected,
                R.string.highscore_triads_bass_level_all, R.string.highscore_triads_bass_level_inversion_basic,
                R.string.highscore_triads_bass_level_inversion_basic_affected, R.string.highscore_triads_bass_level_inversion_all,
                R.string.highscore_triads_bass_level_inversion_basic_mb5, R.string.highscore_triads_bass_level_inversion_expert};
        // Clef 0 reads the grand keys; any other stored value reads the bass keys.
        int[] keys = prefs.getInt(getString(R.string.settings_read_clef), 0) == 0 ? grandKeys : bassKeys;
        for (int i = 0; i < 12; i++) {
            // Missing records show as 0.
            ChordPlayer.setCountText("", scorePrefs.getInt(getString(keys[i]), 0), scoreViews[i]);
        }
    }

    public final void returnToMenu() {
        ((MainActivity) requireActivity()).navigateBack();
    }

    /**
     * Hides the action bar and sets its title before navigating, so the game opens without it.
     */
    public final void startExercise(int level) {
        ((MainActivity) requireActivity()).setActionBarTitle(getString(R.string.title_read_chords_triads));
        ((MainActivity) requireActivity()).setActionBarVisible(false);
        Bundle args = new Bundle();
        args.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigateWithArgs(R.id.fragment_read_chords_triads, args);
    }
}
