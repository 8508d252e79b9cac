/*
 * Level-selection screen for the harmonic-interval listening exercise. It inflates its layout and
 * shows five per-level high scores from a private preferences file in five text views. It also
 * wires five level buttons, a help button and a score-export switch. The views are looked up in
 * onViewCreated and then reused by updateScores, which runs again each time the fragment is
 * unhidden so the labels show scores saved while an exercise was open. The static startExercise
 * hides the action bar and navigates to the exercise destination, passing the level in a Bundle.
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
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;

import app.listeners5.SelectEarIntervalsHarmonicClickListener;

public class FragmentExerciseSelectEarIntervalsHarmonic extends Fragment {

    /**
     * Score labels for levels 1 to 5, in order. They stay null until onViewCreated runs, so
     * updateScores depends on that call having happened first.
     */
    public TextView valueView1, valueView2, valueView3, valueView4, valueView5;

    /**
     * Preferences file holding the five high scores; updateScores reassigns it on each call.
     */
    public SharedPreferences scorePrefs;
    public SharedPreferences settingsPrefs;

    /**
     * Zero-based level index, so 0 is the first level, the same index button1 passes to its
     * listener.
     */
    public static final int defaultLevel = 0;

    /**
     * Static and handed the fragment, so a caller only needs a fragment reference. requireActivity
     * throws if the fragment is detached, and the cast needs the host to be MainActivity. The
     * title and action-bar state are set before the navigation call.
     */
    public static void startExercise(int level, FragmentExerciseSelectEarIntervalsHarmonic fragment){
        ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.activities_menu_ear_select_intervals));
        ((MainActivity)fragment.requireActivity()).setActionBarVisible(false);

        Bundle bundle = new Bundle();
        // The level is stored as given under the key "exercise_level" for the destination to read.
        bundle.putInt("exercise_level",level);

        ((MainActivity)fragment.requireActivity()).navigateWithArgs(R.id.fragmentExerciseEarIntervalsHarmonic, bundle);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_exercise_ear_select_intervals_harmonic, container, false);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again after being hidden gets no new onViewCreated, so only here do its
        // labels pick up newer scores.
        if(!hidden){
            updateScores();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // While this activity is in front, the hardware volume keys adjust the music stream rather
        // than the ringer.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        valueView1 = view.findViewById(R.id.value_score1);
        valueView2 = view.findViewById(R.id.value_score2);
        valueView3 = view.findViewById(R.id.value_score3);
        valueView4 = view.findViewById(R.id.value_score4);
        valueView5 = view.findViewById(R.id.value_score5);

        // Same file name as updateScores uses, so both read one set of scores.
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.EAR_INTERVALS_SELECT_HARMONIC_SCORES), Context.MODE_PRIVATE);

        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEdit = settingsPrefs.edit();

        // Runs after the five labels are found, because it writes into them.
        updateScores();

        Button button1 = view.findViewById(R.id.select_level_1);
        Button button2 = view.findViewById(R.id.select_level_2);
        Button button3 = view.findViewById(R.id.select_level_3);
        Button button4 = view.findViewById(R.id.select_level_4);
        Button button5 = view.findViewById(R.id.select_level_5);

        // Without premium, levels 3 to 5 are only dimmed to half opacity. They are not disabled
        // and still get click listeners below.
        boolean premium = ((MainActivity)requireActivity()).checkIfPremium2();

        if(!premium) {
            button3.setAlpha(0.5f);
            button4.setAlpha(0.5f);
            button5.setAlpha(0.5f);
        }

        ImageButton helpButton = view.findViewById(R.id.help_info);
        helpButton.setOnClickListener(new c_2(this, 21));

        SwitchCompat mySwitch = view.findViewById(R.id.switch_export_score_app);
        // Stored as an int flag. 0 unchecks the switch and 1 checks it; any other value leaves the
        // layout's default state.
        final int exportScoreToGoogle = settingsPrefs.getInt(getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), 0);
        if (exportScoreToGoogle == 0) {
            mySwitch.setChecked(false);
        } else if (exportScoreToGoogle == 1) {
            mySwitch.setChecked(true);
        }
        // This is a click listener, so the setChecked calls above do not trigger it.
        mySwitch.setOnClickListener(new androidx.appcompat.widget.c_2(4, this, mySwitch));

        // The first argument is the zero-based level, 0 to 4. Each listener also gets the root
        // view and this fragment.
        button1.setOnClickListener(new SelectEarIntervalsHarmonicClickListener(0, view, this));
        button2.setOnClickListener(new SelectEarIntervalsHarmonicClickListener(1, view, this));
        button3.setOnClickListener(new SelectEarIntervalsHarmonicClickListener(2, view, this));
        button4.setOnClickListener(new SelectEarIntervalsHarmonicClickListener(3, view, this));
        button5.setOnClickListener(new SelectEarIntervalsHarmonicClickListener(4, view, this));
    }

    /**
     * Re-fetches the score file and reads each level's high score, defaulting to 0 when none is
     * stored. Each score is passed to ChordPlayer.showScore with an empty prefix and its matching
     * label.
     */
    public final void updateScores(){
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.EAR_INTERVALS_SELECT_HARMONIC_SCORES), Context.MODE_PRIVATE);

        int score1 = scorePrefs.getInt(getString(R.string.EAR_INTERVALS_SELECT_HARMONIC_LEVEL_1_HIGHSCORE), 0);
        int score2 = scorePrefs.getInt(getString(R.string.EAR_INTERVALS_SELECT_HARMONIC_LEVEL_2_HIGHSCORE), 0);
        int score3 = scorePrefs.getInt(getString(R.string.EAR_INTERVALS_SELECT_HARMONIC_LEVEL_3_HIGHSCORE), 0);
        int score4 = scorePrefs.getInt(getString(R.string.EAR_INTERVALS_SELECT_HARMONIC_LEVEL_4_HIGHSCORE), 0);
        int score5 = scorePrefs.getInt(getString(R.string.EAR_INTERVALS_SELECT_HARMONIC_LEVEL_5_HIGHSCORE), 0);

        ChordPlayer.showScore("", score1, valueView1);
        ChordPlayer.showScore("", score2, valueView2);
        ChordPlayer.showScore("", score3, valueView3);
        ChordPlayer.showScore("", score4, valueView4);
        ChordPlayer.showScore("", score5, valueView5);
    }
}
