/*
 * Builds the menu for scale-formula exercises. It shows six stored high scores in two groups of
 * three, one read under non-minor keys and one under minor keys. Six buttons use two listener
 * classes told apart by an index. startExercise and startSecondExercise share the same steps: set
 * the title, hide navigation, and put the level into a Bundle under "exercise_level". They differ
 * only in the navigation destination. refreshCounts reads through the prefs field that
 * onViewCreated assigns and does not reopen it, so it depends on onViewCreated having run.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;

import app.listeners5.SelectScaleFormulaClickListener;
import app.listeners5.ScaleFormulaSelectClickListener;

public class FragmentExerciseSelectReadScaleFormulas extends Fragment {
    public static final int DEFAULT_LEVEL = 0;

    /**
     * countView1 to countView3 are bound to key_count ids and show the easy, medium and hard
     * non-minor scores; countView4 to countView6 are bound to write_count ids and show the minor
     * scores in the same order.
     */
    public TextView countView1;
    public TextView countView2;
    public TextView countView3;
    public TextView countView4;
    public TextView countView5;
    public TextView countView6;

    /**
     * High-score store; assigned only in onViewCreated.
     */
    public SharedPreferences prefs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_select_read_scaleformulas, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Scores can change while the fragment is hidden, and showing it again does not rerun
        // onViewCreated, so they are reloaded here.
        if (!hidden) {
            this.refreshCounts();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        countView1 = view.findViewById(R.id.key_count_1);
        countView2 = view.findViewById(R.id.key_count_2);
        countView3 = view.findViewById(R.id.key_count_3);
        countView4 = view.findViewById(R.id.write_count_1);
        countView5 = view.findViewById(R.id.write_count_2);
        countView6 = view.findViewById(R.id.write_count_3);
        prefs = requireActivity().getSharedPreferences(getString(R.string.scale_formula_highscore_settings), Context.MODE_PRIVATE);
        SharedPreferences generalPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = generalPrefs.edit();
        refreshCounts();

        Button fragmentSelectReadScaleFormulaButton = view.findViewById(R.id.read_single_keysignature_button);
        Button exerciseLevelOneButton = view.findViewById(R.id.exercise_level_1_button);
        Button exerciseLevelTwoButton = view.findViewById(R.id.exercise_level_2_button);
        Button exerciseLevelThreeButton = view.findViewById(R.id.write_level_1_button);
        Button exerciseLevelFourButton = view.findViewById(R.id.write_level_2_button);
        Button exerciseLevelFiveButton = view.findViewById(R.id.write_level_3_button);

        // When locked, four buttons are dimmed; the first button and the write_level_1 button stay
        // fully opaque, so each group keeps one button at full opacity.
        if (!((MainActivity) requireActivity()).isUnlocked()) {
            exerciseLevelOneButton.setAlpha(0.5F);
            exerciseLevelTwoButton.setAlpha(0.5F);
            exerciseLevelFourButton.setAlpha(0.5F);
            exerciseLevelFiveButton.setAlpha(0.5F);
        }

        // SelectScaleFormulaClickListener gets index 0 for the first button and 1 for
        // write_level_1; ScaleFormulaSelectClickListener gets 0 to 3 for the other four. The
        // target is determined by the class together with the index.
        fragmentSelectReadScaleFormulaButton.setOnClickListener(new SelectScaleFormulaClickListener(0, view, this));
        exerciseLevelOneButton.setOnClickListener(new ScaleFormulaSelectClickListener(0, view, this));
        exerciseLevelTwoButton.setOnClickListener(new ScaleFormulaSelectClickListener(1, view, this));
        exerciseLevelThreeButton.setOnClickListener(new SelectScaleFormulaClickListener(1, view, this));
        exerciseLevelFourButton.setOnClickListener(new ScaleFormulaSelectClickListener(2, view, this));
        exerciseLevelFiveButton.setOnClickListener(new ScaleFormulaSelectClickListener(3, view, this));
    }

    /**
     * Passes level through unchanged: startExercise(1) puts exercise_level=1 into the Bundle.
     */
    public final void startExercise(int level) {
        String title = getResources().getString(R.string.title_read_scale_formulas);
        ((MainActivity) this.requireActivity()).setToolbarTitle(title);
        ((MainActivity) this.requireActivity()).setNavigationVisible(false);
        Bundle args = new Bundle();
        args.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigate(R.id.fragment_select_read_scaleformulas, args);
    }

    /**
     * Same steps as startExercise, but navigates to the write destination.
     */
    public final void startSecondExercise(int level) {
        String title = getResources().getString(R.string.title_read_scale_formulas);
        ((MainActivity) this.requireActivity()).setToolbarTitle(title);
        ((MainActivity) this.requireActivity()).setNavigationVisible(false);
        Bundle args = new Bundle();
        args.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigate(R.id.fragment_select_write_scaleformulas, args);
    }

    /**
     * Missing keys read as 0; for example, a stored medium minor score goes to countView5 through
     * setCountText.
     */
    public final void refreshCounts() {
        int levelOneCount = this.prefs.getInt(getString(R.string.highscore_easy_scale_formula), 0);
        int levelTwoCount = this.prefs.getInt(getString(R.string.highscore_medium_scale_formula), 0);
        int levelThreeCount = this.prefs.getInt(getString(R.string.highscore_hard_scale_formula), 0);
        ChordPlayer.setCountText("", levelOneCount, this.countView1);
        ChordPlayer.setCountText("", levelTwoCount, this.countView2);
        ChordPlayer.setCountText("", levelThreeCount, this.countView3);
        int levelFourCount = this.prefs.getInt(getString(R.string.highscore_easy_minor_scale_formula), 0);
        int levelFiveCount = this.prefs.getInt(getString(R.string.highscore_medium_minor_scale_formula), 0);
        int levelSixCount = this.prefs.getInt(getString(R.string.highscore_hard_minor_scale_formula), 0);
        ChordPlayer.setCountText("", levelFourCount, this.countView4);
        ChordPlayer.setCountText("", levelFiveCount, this.countView5);
        ChordPlayer.setCountText("", levelSixCount, this.countView6);
    }
}
