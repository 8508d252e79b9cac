/*
 * Builds the level picker for the interval reading game from general settings and a record store
 * of its own. onViewCreated dims premium levels and, without premium, resets a stored mixed clef
 * to treble. It then checks the radios from stored values, wires five level buttons and five
 * option radios to listeners, and fills the records. selectClef stores a clef choice, resyncs the
 * three clef radios and refreshes the records. refreshScores picks a row of a three-by-five key
 * table by the stored clef. startExercise opens the interval game with the chosen level.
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

import androidx.fragment.app.Fragment;

import com.applovin.impl.a.a.c_2;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;
import app.listeners5.IntervalOptionClickListener;
import app.listeners5.ReadIntervalsClick;

/**
 * Picker of the interval reading game: five levels, the clef options (treble, bass, mixed; mixed
 * is premium), the radios for the advanced mode with double sharps and flats, and the record of
 * each level for the chosen clef.
 */
public class FragmentExerciseSelectReadIntervals extends Fragment {
    public static final int defaultLevel = 0;
    /**
     * Holds the radio for the plain mode; level1Radio holds the one for the advanced mode.
     */
    public RadioButton level0Radio;
    public RadioButton level1Radio;
    public RadioButton trebleRadio;
    public RadioButton bassRadio;
    public RadioButton mixedRadio;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences scorePrefs;
    /**
     * Five record texts, in level-button order.
     */
    public final TextView[] scoreViews = new TextView[5];

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_select_read_intervals, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the records whenever the screen is shown again after a game.
        if (!hidden) {
            refreshScores();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Parallel arrays: index i pairs record text i with level button i.
        int[] scoreIds = {R.id.intervals_score_1, R.id.intervals_score_2, R.id.intervals_score_3, R.id.intervals_score_4, R.id.intervals_score_5};
        int[] buttonIds = {R.id.intervals_level_1, R.id.intervals_level_2, R.id.intervals_level_3, R.id.intervals_level_4, R.id.intervals_level_5};
        prefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.READ_INTERVALS_highscore), Context.MODE_PRIVATE);
        boolean premium = ((MainActivity) requireActivity()).checkIfPremium2();
        for (int i = 0; i < 5; i++) {
            scoreViews[i] = view.findViewById(scoreIds[i]);
            Button levelButton = view.findViewById(buttonIds[i]);
            // Without premium, buttons 0 and 1 stay at full opacity and buttons 2 to 4 are dimmed;
            // all five still get a listener.
            if (i > 1 && !premium) {
                levelButton.setAlpha(0.5f);
            }
            levelButton.setOnClickListener(new ReadIntervalsClick(this, view, i));
        }
        trebleRadio = view.findViewById(R.id.intervals_treble_radio);
        bassRadio = view.findViewById(R.id.intervals_bass_radio);
        mixedRadio = view.findViewById(R.id.intervals_mixed_radio);
        // One option listener class takes index 0, 1 or 2 for the clef radios and 3 or 4 for the
        // mode radios.
        trebleRadio.setOnClickListener(new IntervalOptionClickListener(this, 0));
        bassRadio.setOnClickListener(new IntervalOptionClickListener(this, 1));
        mixedRadio.setOnClickListener(new IntervalOptionClickListener(this, 2));
        level0Radio = view.findViewById(R.id.intervals_plain_radio);
        level1Radio = view.findViewById(R.id.intervals_advanced_radio);
        level0Radio.setOnClickListener(new IntervalOptionClickListener(this, 3));
        level1Radio.setOnClickListener(new IntervalOptionClickListener(this, 4));
        // Without premium the mixed radio is dimmed, and a stored clef of 2 is reset to 0 before
        // any radio is checked.
        if (!premium) {
            mixedRadio.setAlpha(0.5f);
            if (prefs.getInt(getString(R.string.settings_read_clef), 0) == 2) {
                prefsEditor.putInt(getString(R.string.settings_read_clef), 0);
                prefsEditor.apply();
            }
        }
        // Read again after the possible reset: 0 checks treble, 1 checks bass, and any other value
        // checks mixed.
        int clef = prefs.getInt(getString(R.string.settings_read_clef), 0);
        (clef == 0 ? trebleRadio : clef == 1 ? bassRadio : mixedRadio).setChecked(true);
        (prefs.getInt(getString(R.string.shared_prefs_exercise_interval_level), 0) == 1 ? level1Radio : level0Radio).setChecked(true);

        ImageButton infoButton = view.findViewById(R.id.intervals_info);
        infoButton.setOnClickListener(new c_2(this, 24));
        refreshScores();
    }

    /**
     * selectLevel0, selectLevel1 and selectLevel2 forward 0, 1 and 2 to selectClef.
     */
    public final void selectLevel0() {
        selectClef(0);
    }

    public final void selectLevel1() {
        selectClef(1);
    }

    public final void selectLevel2() {
        selectClef(2);
    }

    /** Stores the clef the game reads (0 treble, 1 bass, 2 mixed) and shows its records. */
    public final void selectClef(int clef) {
        // Each of the three radios is set explicitly, so the chosen one is checked and the other
        // two cleared.
        trebleRadio.setChecked(clef == 0);
        bassRadio.setChecked(clef == 1);
        mixedRadio.setChecked(clef == 2);
        // apply updates the in-memory preferences at once, so refreshScores right after reads the
        // new clef.
        prefsEditor.putInt(getString(R.string.settings_read_clef), clef);
        prefsEditor.apply();
        refreshScores();
    }

    public final void refreshScores() {
        // Rows are the clef and columns the level index; for example, clef 1 and button index 2
        // give READ_INTERVALS_EXPERT_BASS_highscore.
        int[][] keys = {
                {R.string.READ_INTERVALS_MEDIUM_TREBLE_highscore, R.string.READ_INTERVALS_HARD_TREBLE_highscore, R.string.READ_INTERVALS_EXPERT_TREBLE_highscore,
                        R.string.READ_INTERVALS_INSANE_TREBLE_highscore, R.string.READ_INTERVALS_NIGHTMARE_TREBLE_highscore},
                {R.string.READ_INTERVALS_MEDIUM_BASS_highscore, R.string.READ_INTERVALS_HARD_BASS_highscore, R.string.READ_INTERVALS_EXPERT_BASS_highscore,
                        R.string.READ_INTERVALS_INSANE_BASS_highscore, R.string.READ_INTERVALS_NIGHTMARE_BASS_highscore},
                {R.string.READ_INTERVALS_MEDIUM_MIX_highscore, R.string.READ_INTERVALS_HARD_MIX_highscore, R.string.READ_INTERVALS_EXPERT_MIX_highscore,
                        R.string.READ_INTERVALS_INSANE_MIX_highscore, R.string.READ_INTERVALS_NIGHTMARE_MIX_highscore}};
        // Used directly as a row index, so it must be 0, 1 or 2 for the lookup below.
        int clef = prefs.getInt(getString(R.string.settings_read_clef), 0);
        for (int i = 0; i < 5; i++) {
            // A record never saved shows as 0.
            ChordPlayer.setCountText("", scorePrefs.getInt(getString(keys[clef][i]), 0), scoreViews[i]);
        }
    }

    public final void returnToMenu() {
        ((MainActivity) requireActivity()).navigateBack();
    }

    /**
     * Sets the title and hides the action bar before navigating; the level goes under
     * exercise_level without a range check.
     */
    public final void startExercise(int level) {
        ((MainActivity) requireActivity()).setActionBarTitle(getString(R.string.title_read_intervals));
        ((MainActivity) requireActivity()).setActionBarVisible(false);
        Bundle args = new Bundle();
        args.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigateWithArgs(R.id.fragment_read_intervals, args);
    }
}
