/*
 * Builds the level picker for the four-note chord reading game from two preference stores: general
 * settings and a separate record store. onViewCreated loads both stores and dims premium controls.
 * It then wires each level button, clef radio, switch and the info button to listener objects that
 * receive this fragment, and finally fills the record texts. refreshScores runs again whenever the
 * fragment is shown after being hidden. The clef stored under settings_read_clef decides which of
 * two key tables it reads. startExercise hands the chosen level to the game screen in a bundle.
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

import com.applovin.impl.a.a.c_2;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;
import app.listeners5.ReadChordsFournoteOptionClickListener;
import app.listeners5.ReadChordsFournoteSelectClickListener;
import app.listeners5.ReadChordsFournoteSwitchClickListener;

/**
 * Picker of the four-note chord reading game: eight levels (11, 12, 13, 21-25), the clef radios,
 * the switches for sharp or flat roots and for inversions, and the record of each level for the
 * chosen clef.
 */
public class FragmentExerciseSelectReadChordsFournote extends Fragment {
    public RadioButton easyRadio;
    public RadioButton hardRadio;
    /**
     * General settings holding the clef and switch values; prefsEditor is the one editor used for
     * every write to it.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Separate store that holds only the records shown in scoreViews.
     */
    public SharedPreferences scorePrefs;
    /**
     * Record texts in level-button order; onViewCreated fills them, and refreshScores needs them
     * set before it runs.
     */
    public final TextView[] scoreViews = new TextView[8];

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_select_read_chords_fournote, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshScores();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the volume keys change the music stream while this screen is up.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The two id arrays are parallel: index i pairs the i-th record text with the i-th level
        // button, and that same i is handed to the select listener.
        int[] scoreIds = {R.id.fournote_score_1, R.id.fournote_score_2, R.id.fournote_score_3, R.id.fournote_score_4,
                R.id.fournote_score_5, R.id.fournote_score_6, R.id.fournote_score_7, R.id.fournote_score_8};
        int[] buttonIds = {R.id.fournote_level_1, R.id.fournote_level_2, R.id.fournote_level_3, R.id.fournote_level_4,
                R.id.fournote_level_5, R.id.fournote_level_6, R.id.fournote_level_7, R.id.fournote_level_8};
        prefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.pitches_exercise_preference_highscore), Context.MODE_PRIVATE);
        // Premium status is read once here, so the dimming and resets below reflect it only as of
        // view creation.
        boolean premium = ((MainActivity) requireActivity()).checkIfPremium2();
        for (int i = 0; i < 8; i++) {
            scoreViews[i] = view.findViewById(scoreIds[i]);
            Button levelButton = view.findViewById(buttonIds[i]);
            // Without premium only button 0 stays at full opacity and buttons 1 to 7 drop to half.
            // Each button still gets its listener, so dimmed presses still arrive there.
            if (i > 0 && !premium) {
                levelButton.setAlpha(0.5f);
            }
            // The listener gets the button index i (0 to 7), not the level number, along with this
            // fragment and the root view.
            levelButton.setOnClickListener(new ReadChordsFournoteSelectClickListener(this, view, i));
        }
        easyRadio = view.findViewById(R.id.fournote_treble_radio);
        hardRadio = view.findViewById(R.id.fournote_bass_radio);
        easyRadio.setOnClickListener(new ReadChordsFournoteOptionClickListener(this, 0));
        hardRadio.setOnClickListener(new ReadChordsFournoteOptionClickListener(this, 1));
        // A stored clef of 0 checks the treble radio; any other value, or no value, checks the
        // bass radio.
        if (prefs.getInt(getString(R.string.settings_read_clef), 0) == 0) {
            easyRadio.setChecked(true);
        } else {
            hardRadio.setChecked(true);
        }

        // Switch 0 is the sharp or flat root, switch 1 the inversions; both are premium.
        SwitchCompat accidentalsSwitch = view.findViewById(R.id.fournote_accidentals_switch);
        SwitchCompat inversionsSwitch = view.findViewById(R.id.fournote_inversions_switch);
        if (!premium) {
            // Without premium, two settings looked up by numeric resource id are set to 0 and
            // applied before the switches read their state.
            prefsEditor.putInt(getString(2132018910), 0);
            prefsEditor.putInt(getString(2132018909), 0);
            prefsEditor.apply();
            accidentalsSwitch.setAlpha(0.5f);
            inversionsSwitch.setAlpha(0.5f);
        }
        // A switch shows on only when its stored value is exactly 1; a missing key reads as 0 and
        // leaves it off.
        accidentalsSwitch.setChecked(prefs.getInt(getString(R.string.settings_read_random_accidentals), 0) == 1);
        inversionsSwitch.setChecked(prefs.getInt(getString(R.string.settings_read_inversions_fournote), 0) == 1);
        accidentalsSwitch.setOnClickListener(new ReadChordsFournoteSwitchClickListener(this, accidentalsSwitch, 0));
        inversionsSwitch.setOnClickListener(new ReadChordsFournoteSwitchClickListener(this, inversionsSwitch, 1));

        ImageButton infoButton = view.findViewById(R.id.fournote_info);
        infoButton.setOnClickListener(new c_2(this, 23));
        // Called last so that prefs, scorePrefs and every score view are already set.
        refreshScores();
    }

    /** Shows the record of each level for the chosen clef (0 treble, 1 bass). */
    public final void refreshScores() {
        int[] trebleKeys = {R.string.score_chord_fourn_level_11, R.string.score_chord_fourn_level_12, R.string.score_chord_fourn_level_13,
                R.string.score_chord_fourn_level_21, R.string.score_chord_fourn_level_22, R.string.score_chord_fourn_level_23,
                R.string.score_chord_fourn_level_24, R.string.score_chord_fourn_level_25};
        int[] bassKeys = {R.string.score_bass_chord_fourn_level_11, R.string.score_bass_chord_fourn_level_12, R.string.score_bass_chord_fourn_level_13,
                R.string.score_bass_chord_fourn_level_21, R.string.score_bass_chord_fourn_level_22, R.string.score_bass_chord_fourn_level_23,
                R.string.score_bass_chord_fourn_level_24, R.string.score_bass_chord_fourn_level_25};
        // Clef 0 selects the treble keys. Any other value selects the bass keys, including the 2
        // that the interval picker stores under the same key for mixed.
        int[] keys = prefs.getInt(getString(R.string.settings_read_clef), 0) == 0 ? trebleKeys : bassKeys;
        for (int i = 0; i < 8; i++) {
            // A record never saved reads as 0 before setCountText puts it into view i.
            ChordPlayer.setCountText("", scorePrefs.getInt(getString(keys[i]), 0), scoreViews[i]);
        }
    }

    /**
     * Goes back one screen through MainActivity.
     */
    public final void returnToMenu() {
        ((MainActivity) requireActivity()).navigateBack();
    }

    /**
     * Sets the title and hides the action bar before navigating, so the game screen opens without
     * it. The level is passed on as given, with no range check here.
     */
    public final void startExercise(int level) {
        ((MainActivity) requireActivity()).setActionBarTitle(getString(R.string.title_read_chords_fournote));
        ((MainActivity) requireActivity()).setActionBarVisible(false);
        Bundle args = new Bundle();
        // The three pickers all pass the level under the key exercise_level.
        args.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigateWithArgs(R.id.fragment_read_chords_fournote, args);
    }
}
