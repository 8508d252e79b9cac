/*
 * Shows the level selection for the chord-progression ear exercise: five level buttons, the best
 * score of each level for the selected mode, a choice between modes 2 and 3, an about button, an
 * info button and a keyboard switch. Scores come from the ear-progression score preferences, and
 * the mode and switch state come from the general settings file; refreshStats reads the scores
 * again whenever the fragment is shown. The level listeners receive this fragment, the root view
 * and an index 0 to 4, and startExercise hands a level to the exercise screen through navigation
 * arguments.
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

import app.listeners5.SelectEarChordProgressionClickListener;
import app.listeners5.EarChordProgressionSettingsListener;

public class FragmentExerciseSelectEarChordProgressions extends Fragment {

    /**
     * Shown for any level whose score key is not stored yet.
     */
    public static final int DEFAULT_VALUE = 0;

    public SharedPreferences highscorePrefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Mode 2 or 3, read from the general settings with 2 as default; refreshStats shows that
     * mode's scores and checks its radio button.
     */
    public int selectedMode = 2;
    public TextView countText1, countText2, countText3, countText4, countText5;
    public RadioButton modeTwoRadio, modeThreeRadio;

    public SharedPreferences settingsPrefs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_ear_select_chord_progressions, container, false);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hardware volume keys adjust the music stream while this activity is in front.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        countText1 = view.findViewById(R.id.exercise_1_count);
        countText2 = view.findViewById(R.id.exercise_2_count);
        countText3 = view.findViewById(R.id.exercise_3_count);
        countText4 = view.findViewById(R.id.exercise_4_count);
        countText5 = view.findViewById(R.id.exercise_5_count);

        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.ear_progressions_scores), Context.MODE_PRIVATE);

        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        prefsEditor = settingsPrefs.edit();

        selectedMode = settingsPrefs.getInt(getString(R.string.earChordProgressionMode), 2);

        Button buttonLevel1 = view.findViewById(R.id.levelOne);
        Button buttonLevel2 = view.findViewById(R.id.levelTwo);
        Button buttonLevel3 = view.findViewById(R.id.levelThree);
        Button buttonLevel4 = view.findViewById(R.id.levelFour);
        Button buttonLevel5 = view.findViewById(R.id.levelFive);

        // Without premium, levels 3 to 5 are only dimmed to half opacity; they stay clickable, and
        // their listeners get the same arguments.
        boolean checkIfPremium = ((MainActivity) requireActivity()).checkIfPremium2();
        if (!checkIfPremium) {
            buttonLevel3.setAlpha(0.5f);
            buttonLevel4.setAlpha(0.5f);
            buttonLevel5.setAlpha(0.5f);
        }

        Button btnAbout = view.findViewById(R.id.btn_about);
        btnAbout.setOnClickListener(new c_2(this, 19));

        modeTwoRadio = view.findViewById(R.id.txtRadioModeTwo);
        modeThreeRadio = view.findViewById(R.id.txtRadioModeThree);
        // Called after both radio buttons are found, because refreshStats checks one of them.
        refreshStats();

        modeTwoRadio.setOnClickListener(new EarChordProgressionSettingsListener(this, 0));
        modeThreeRadio.setOnClickListener(new EarChordProgressionSettingsListener(this, 1));

        ImageButton secretButton = view.findViewById(R.id.btn_info);
        secretButton.setOnClickListener(new EarChordProgressionSettingsListener(this, 2));

        SwitchCompat switchClavier = view.findViewById(R.id.keyboard_switcher);

        // The switch state is an int setting: 0 leaves the switch unchecked, 1 checks it, and any
        // other value keeps the layout's state.
        int keyboardSwitchState = settingsPrefs.getInt(getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), 0);

        if (keyboardSwitchState == 0) {
            switchClavier.setChecked(false);
        } else if (keyboardSwitchState == 1) {
            switchClavier.setChecked(true);
        }
        switchClavier.setOnClickListener(new androidx.appcompat.widget.c_2(2, this, switchClavier));

        // Each level button passes this fragment, the root view and a zero-based index.
        buttonLevel1.setOnClickListener(new SelectEarChordProgressionClickListener(this, view, 0));
        buttonLevel2.setOnClickListener(new SelectEarChordProgressionClickListener(this, view, 1));
        buttonLevel3.setOnClickListener(new SelectEarChordProgressionClickListener(this, view, 2));
        buttonLevel4.setOnClickListener(new SelectEarChordProgressionClickListener(this, view, 3));
        buttonLevel5.setOnClickListener(new SelectEarChordProgressionClickListener(this, view, 4));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshStats();
        }
    }

    /**
     * Reads only the selected mode's five keys, and the other mode's locals stay 0. The ternaries
     * take the mode 2 values when selectedMode is 2 and the mode 3 values otherwise, so a mode
     * that is neither shows 0 on every level and checks no radio button.
     */
    public final void refreshStats() {
        highscorePrefs = requireActivity().getSharedPreferences(getString(R.string.ear_progressions_scores), Context.MODE_PRIVATE);

        int highscoreModeTwoLevel1 = DEFAULT_VALUE;
        int highscoreModeTwoLevel2 = DEFAULT_VALUE;
        int highscoreModeTwoLevel3 = DEFAULT_VALUE;
        int highscoreModeTwoLevel4 = DEFAULT_VALUE;
        int highscoreModeTwoLevel5 = DEFAULT_VALUE;
        int highscoreModeThreeLevel1 = DEFAULT_VALUE;
        int highscoreModeThreeLevel2 = DEFAULT_VALUE;
        int highscoreModeThreeLevel3 = DEFAULT_VALUE;
        int highscoreModeThreeLevel4 = DEFAULT_VALUE;
        int highscoreModeThreeLevel5 = DEFAULT_VALUE;

        switch (selectedMode) {
            case 2:
                modeTwoRadio.setChecked(true);
                highscoreModeTwoLevel1 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode2_level_1), DEFAULT_VALUE);
                highscoreModeTwoLevel2 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode2_level_2), DEFAULT_VALUE);
                highscoreModeTwoLevel3 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode2_level_3), DEFAULT_VALUE);
                highscoreModeTwoLevel4 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode2_level_4), DEFAULT_VALUE);
                highscoreModeTwoLevel5 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode2_level_5), DEFAULT_VALUE);
                break;
            case 3:
                modeThreeRadio.setChecked(true);
                highscoreModeThreeLevel1 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode3_level_1), DEFAULT_VALUE);
                highscoreModeThreeLevel2 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode3_level_2), DEFAULT_VALUE);
                highscoreModeThreeLevel3 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode3_level_3), DEFAULT_VALUE);
                highscoreModeThreeLevel4 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode3_level_4), DEFAULT_VALUE);
                highscoreModeThreeLevel5 = highscorePrefs.getInt(getString(R.string.ear_progressions_mode3_level_5), DEFAULT_VALUE);
                break;
        }
        int currentHighscoreLevel1 = selectedMode == 2 ? highscoreModeTwoLevel1 : highscoreModeThreeLevel1;
        int currentHighscoreLevel2 = selectedMode == 2 ? highscoreModeTwoLevel2 : highscoreModeThreeLevel2;
        int currentHighscoreLevel3 = selectedMode == 2 ? highscoreModeTwoLevel3 : highscoreModeThreeLevel3;
        int currentHighscoreLevel4 = selectedMode == 2 ? highscoreModeTwoLevel4 : highscoreModeThreeLevel4;
        int currentHighscoreLevel5 = selectedMode == 2 ? highscoreModeTwoLevel5 : highscoreModeThreeLevel5;
        ChordPlayer.setCountText("", currentHighscoreLevel1, countText1);
        ChordPlayer.setCountText("", currentHighscoreLevel2, countText2);
        ChordPlayer.setCountText("", currentHighscoreLevel3, countText3);
        ChordPlayer.setCountText("", currentHighscoreLevel4, countText4);
        ChordPlayer.setCountText("", currentHighscoreLevel5, countText5);
    }

    /**
     * Sets the action bar title and hides the bar, then navigates to the progression exercise with
     * the level under "exercise_level", the argument key that
     * FragmentExerciseReadScaleFormulasMinor also reads in onCreateView.
     */
    public final void startExercise(int level) {
        ((MainActivity) requireActivity()).setActionBarTitle(getResources().getString(R.string.ear_progressions_title));
        ((MainActivity) requireActivity()).setActionBarVisible(false);
        Bundle bundle = new Bundle();
        bundle.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigateWithArgs(R.id.chord_progression_identification_exercise, bundle);
    }
}
