/*
 * Shows the stored best score for each of five pitch warm-up levels and starts a game at the level
 * whose button is tapped. onViewCreated binds the score views and opens the same SharedPreferences
 * file that the play fragment writes its records to. It then fills the scores through updateScores
 * and attaches a listener to each level button with indexes 0 to 4. startExercise sets up the
 * action bar and navigates to the play screen, passing the level in the "exercise_level" argument.
 * onHiddenChanged calls updateScores again whenever the fragment is shown, so records set during a
 * game appear on return.
 */
package com.selrara.musikteori.fragments.exercises;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public class FragmentExerciseSelectWarmupPitch extends Fragment {

    /**
     * Assigned in onViewCreated; updateScores writes into them, so it must not run before the
     * views are bound.
     */
    public TextView level1ScoreView, level2ScoreView, level3ScoreView, level4ScoreView, level5ScoreView;
    /**
     * Same value as Context.MODE_PRIVATE, so the preferences file is opened private to this app.
     */
    private static final int MODE_PRIVATE = 0;
    /**
     * Opened in onViewCreated and opened again on every updateScores call.
     */
    public SharedPreferences prefs;

    /**
     * Static, so a listener can call it with the fragment passed in; requireActivity throws if the
     * fragment is detached, and the casts require MainActivity as host.
     */
    public static void startExercise(int exerciseValue, FragmentExerciseSelectWarmupPitch fragment) {
        ((MainActivity) fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.pitchTraining_actionbarTitle));
        ((MainActivity) fragment.requireActivity()).setActionBarVisible(false);
        Bundle bundle = new Bundle();
        // The play fragment reads this value in onCreateView as difficultyLevel, whose level
        // switches handle 1 to 5.
        bundle.putInt("exercise_level", exerciseValue);
        ((MainActivity) fragment.requireActivity()).navigateWithArgs(R.id.action_fragmentExerciseSelectWarmupPitch_to_fragmentExerciseWarmupPitch,bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
         return inflater.inflate(R.layout.fragment_exercise_pitch_warmup_select, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide do not recreate the view, so the scores are read again here to pick up
        // records saved while the fragment was hidden.
        if (!hidden) {
            updateScores();
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        // After this, the volume keys change the music stream volume while this screen is active.
        super.onViewCreated(v, savedInstanceState);
        // Set start of the Volume Key scope
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Set views
        level1ScoreView = v.findViewById(R.id.warmupPitch_level1_score);
        level2ScoreView = v.findViewById(R.id.warmupPitch_level2_score);
        level3ScoreView = v.findViewById(R.id.warmupPitch_level3_score);
        level4ScoreView = v.findViewById(R.id.warmupPitch_level4_score);
        level5ScoreView = v.findViewById(R.id.warmupPitch_level5_score);

        // Initialize SharedPreferences to store highscores
        prefs = requireActivity()
                .getSharedPreferences(getString(R.string.sharedPreferencesKey_scoresWarmupPitch), MODE_PRIVATE);

        // High score setup
        updateScores();

        // Buttons
        Button level1 = v.findViewById(R.id.btn_pitchTraining_level1);
        Button level2 = v.findViewById(R.id.btn_pitchTraining_level2);
        Button level3 = v.findViewById(R.id.btn_pitchTraining_level3);
        Button level4 = v.findViewById(R.id.btn_pitchTraining_level4);
        Button level5 = v.findViewById(R.id.btn_pitchTraining_level5);

        // Dim locked levels
        boolean premium = ((MainActivity)requireActivity()).checkIfPremium2();

        // When checkIfPremium2 returns false, the level 4 and 5 buttons are drawn at half opacity;
        // their listeners are still attached below.
        if (!premium) {
            level4.setAlpha((float) 0.5);
            level5.setAlpha((float) 0.5);
        }

        // Set button click listeners for each level
        level1.setOnClickListener(new app.listeners5.WarmupPitchClickListener(0, v, this));
        // Each listener gets a zero-based level index (0 for level 1 up to 4 for level 5), the
        // root view and this fragment.
        level2.setOnClickListener(new app.listeners5.WarmupPitchClickListener(1, v, this));
        level3.setOnClickListener(new app.listeners5.WarmupPitchClickListener(2, v, this));
        level4.setOnClickListener(new app.listeners5.WarmupPitchClickListener(3, v, this));
        level5.setOnClickListener(new app.listeners5.WarmupPitchClickListener(4, v, this));
    }

    /**
     * Opening the preferences here lets the method run from onHiddenChanged without relying on the
     * field. A level with no stored record shows 0, the getInt default for a missing key.
     */
    public void updateScores() {
        prefs = requireActivity()
                .getSharedPreferences(getString(R.string.sharedPreferencesKey_scoresWarmupPitch), MODE_PRIVATE);

        int level1score = prefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level1), 0);
        int level2score = prefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level2), 0);
        int level3score = prefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level3), 0);
        int level4score = prefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level4), 0);
        int level5score = prefs.getInt(getString(R.string.sharedPreferencesKey_warmupPitch_level5), 0);

        level1ScoreView.setText(String.valueOf(level1score));
        level2ScoreView.setText(String.valueOf(level2score));
        level3ScoreView.setText(String.valueOf(level3score));
        level4ScoreView.setText(String.valueOf(level4score));
        level5ScoreView.setText(String.valueOf(level5score));
    }
}
