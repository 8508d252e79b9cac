/*
 * Shows the level selection for the chord ear exercise: five level buttons with the stored best
 * score of each, an info button and a keyboard switch, with levels 3 to 5 dimmed for non-premium
 * users. Scores come from the highscore preferences, and refreshStats reads them again whenever
 * the fragment is shown; startExercise passes the chosen level to the chord exercise through
 * navigation arguments.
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
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.applovin.impl.a.a.c_2;
import com.applovin.impl.adview.activity.b.m_2;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;

import app.listeners5.SelectEarChordsClickListener;

public class FragmentExerciseSelectEarChords extends Fragment {

    /**
     * Shown for any level without a stored score.
     */
    public static final int DEFAULT_VALUE = 0;
    public TextView countText1, countText2, countText3, countText4, countText5;

    public SharedPreferences highscorePrefs;
    public SharedPreferences settingsPrefs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_ear_select_chords, container, false);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        countText1 = view.findViewById(R.id.exercise_1_count);
        countText2 = view.findViewById(R.id.exercise_2_count);
        countText3 = view.findViewById(R.id.exercise_3_count);
        countText4 = view.findViewById(R.id.exercise_4_count);
        countText5 = view.findViewById(R.id.exercise_5_count);

        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.HIGHSCORE_PREFS), Context.MODE_PRIVATE);

        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        settingsPrefs.edit();

        // Can run before the buttons are set up because it only touches the five count views found
        // above.
        refreshStats();

        Button buttonLevel1 = view.findViewById(R.id.levelOne);
        Button buttonLevel2 = view.findViewById(R.id.levelTwo);
        Button buttonLevel3 = view.findViewById(R.id.levelThree);
        Button buttonLevel4 = view.findViewById(R.id.levelFour);
        Button buttonLevel5 = view.findViewById(R.id.levelFive);

        boolean checkIfPremium = ((MainActivity) requireActivity()).checkIfPremium2();
        // Dimming is visual only; the dimmed buttons still get listeners below.
        if (!checkIfPremium) {
            buttonLevel3.setAlpha(0.5f);
            buttonLevel4.setAlpha(0.5f);
            buttonLevel5.setAlpha(0.5f);
        }

        ImageButton btnAbout = view.findViewById(R.id.btn_info);
        btnAbout.setOnClickListener(new c_2(this, 20));

        SwitchCompat switchClavier = view.findViewById(R.id.keyboard_switcher);

        int keyboardSwitchState = settingsPrefs.getInt(getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), 0);

        // 0 leaves the switch unchecked and 1 checks it; other values keep the layout's state.
        if (keyboardSwitchState == 0) {
            switchClavier.setChecked(false);
        } else if (keyboardSwitchState == 1) {
            switchClavier.setChecked(true);
        }
        switchClavier.setOnClickListener(new androidx.appcompat.widget.c_2(3, this, switchClavier));

        // Levels 1, 2, 4 and 5 use SelectEarChordsClickListener with indexes 0, 1, 2 and 3. Level
        // 2 and level 3 both carry index 1, but level 3 goes through a different listener that
        // also receives its button.
        buttonLevel1.setOnClickListener(new SelectEarChordsClickListener(this, view, 0));
        buttonLevel2.setOnClickListener(new SelectEarChordsClickListener(this, view, 1));
        buttonLevel3.setOnClickListener(new m_2(this, buttonLevel3, view, 1));
        buttonLevel4.setOnClickListener(new SelectEarChordsClickListener(this, view, 2));
        buttonLevel5.setOnClickListener(new SelectEarChordsClickListener(this, view, 3));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshStats();
        }
    }

    /**
     * Reads the five per-level scores, with 0 where none is stored, and writes them into the count
     * views in level order; the level 3 key has a differently formed resource name from the other
     * four.
     */
    public final void refreshStats() {
        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.HIGHSCORE_PREFS), Context.MODE_PRIVATE);

        int currentHighscoreLevel1 = highscorePrefs.getInt(getString(R.string.HIGHSCOREKEY_1), DEFAULT_VALUE);
        int currentHighscoreLevel2 = highscorePrefs.getInt(getString(R.string.HIGHSCOREKEY_2), DEFAULT_VALUE);
        int currentHighscoreLevel3 = highscorePrefs.getInt(getString(R.string.HIGHSCORE_3), DEFAULT_VALUE);
        int currentHighscoreLevel4 = highscorePrefs.getInt(getString(R.string.HIGHSCOREKEY_4), DEFAULT_VALUE);
        int currentHighscoreLevel5 = highscorePrefs.getInt(getString(R.string.HIGHSCOREKEY_5), DEFAULT_VALUE);

        ChordPlayer.setCountText("", currentHighscoreLevel1, countText1);
        ChordPlayer.setCountText("", currentHighscoreLevel2, countText2);
        ChordPlayer.setCountText("", currentHighscoreLevel3, countText3);
        ChordPlayer.setCountText("", currentHighscoreLevel4, countText4);
        ChordPlayer.setCountText("", currentHighscoreLevel5, countText5);
    }

    /**
     * Sets the action bar title and hides the bar, then navigates to the chord exercise with the
     * level under "exercise_level".
     */
    public final void startExercise(int level) {
        ((MainActivity) requireActivity()).setActionBarTitle(getResources().getString(R.string.ear_chords_title));
        ((MainActivity) requireActivity()).setActionBarVisible(false);
        Bundle bundle = new Bundle();
        bundle.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigateWithArgs(R.id.nav_chord_exercise, bundle);
    }
}
