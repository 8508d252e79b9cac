/*
 * Level-selection screen for the scale-degree mental-practice exercise. It shows six high scores
 * and wires six level buttons, two extra buttons sharing one listener type, and a settings switch.
 * The switch is forced off and its stored flag reset without premium. Labels and preference
 * handles are set in onViewCreated. updateScores reads through the scorePrefs field set there, and
 * it runs again each time the fragment is unhidden. startExercise navigates with the level in a
 * Bundle, and closeExercise hands the close to MainActivity.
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
import androidx.appcompat.widget.c_2;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;

import app.listeners5.ScaleDegreeSelectClickListener;
import app.listeners5.ScaleDegreesClickListener;

public class FragmentExerciseSelectMentalpracticeScaleDegrees extends Fragment {

    /**
     * Six labels: five levels plus the triads slot, filled in order by updateScores.
     */
    public TextView valueView1, valueView2, valueView3, valueView4, valueView5, valueView6;

    /**
     * Set only in onViewCreated; updateScores reads from it without re-fetching.
     */
    public SharedPreferences scorePrefs;
    public SharedPreferences settingsPrefs;

    public static final int defaultLevel = 0;

    /**
     * An instance method; requires an attached MainActivity. The action bar is set up before the
     * navigation call.
     */
    public final void startExercise(int level){
        ((MainActivity)requireActivity()).setActionBarTitle(getResources().getString(R.string.activities_menu_cognitive_practice_scale_degrees));
        ((MainActivity)requireActivity()).setActionBarVisible(false);

        Bundle bundle = new Bundle();
        // The level is stored unchanged under "exercise_level".
        bundle.putInt("exercise_level",level);

        ((MainActivity)requireActivity()).navigateWithArgs(R.id.fragmentExerciseSelectMentalpracticeScaleDegrees, bundle);
    }

    /**
     * Delegates entirely to MainActivity, so it only works while the fragment is attached.
     */
    public final void closeExercise(){
        ((MainActivity)requireActivity()).closeExercise();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here; the framework adds it to the container.
        View view = inflater.inflate(R.layout.fragment_exercise_select_mentalpracticescaledegrees, container, false);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A re-shown fragment gets no new onViewCreated, so the scores refresh here.
        if(!hidden){
            updateScores();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The volume keys then adjust the music stream.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        valueView1 = view.findViewById(R.id.value_score1);
        valueView2 = view.findViewById(R.id.value_score2);
        valueView3 = view.findViewById(R.id.value_score3);
        valueView4 = view.findViewById(R.id.value_score4);
        valueView5 = view.findViewById(R.id.value_score5);
        valueView6 = view.findViewById(R.id.value_score6);

        // Must be assigned before updateScores runs below, because that method reads this field.
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.MENTALPRACTICE_SCALEDEGREES_SCORES), Context.MODE_PRIVATE);

        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEdit = settingsPrefs.edit();

        updateScores();

        Button button0 = view.findViewById(R.id.select_scaledegrees0);
        // ScaleDegreesClickListener is used with the index 0 here and with 1 for the image button
        // further down.
        button0.setOnClickListener(new ScaleDegreesClickListener(this, 0));

        Button button1 = view.findViewById(R.id.select_level_1);
        Button button2 = view.findViewById(R.id.select_level_2);
        Button button3 = view.findViewById(R.id.select_level_3);
        Button button4 = view.findViewById(R.id.select_level_4);
        Button button5 = view.findViewById(R.id.select_level_5);
        Button button6 = view.findViewById(R.id.select_triads);

        boolean premium = ((MainActivity)requireActivity()).checkIfPremium2();

        // Without premium, every level button except the first is dimmed to half opacity. None is
        // disabled.
        if(!premium) {
            button2.setAlpha(0.5f);
            button3.setAlpha(0.5f);
            button4.setAlpha(0.5f);
            button5.setAlpha(0.5f);
            button6.setAlpha(0.5f);
        }

        ImageButton closeButton = view.findViewById(R.id.scaledegree1);
        closeButton.setOnClickListener(new ScaleDegreesClickListener(this, 1));

        SwitchCompat mySwitch = view.findViewById(R.id.switch_scaledegrees);
        // The switch is restored from an int flag: 0 unchecks it, 1 checks it, and other values
        // keep the layout default.
        final int switchState = settingsPrefs.getInt(getString(R.string.GENERAL_SETTINGS_SCALEDEGREES_SWITCH), 0);
        if (switchState == 0) {
            mySwitch.setChecked(false);
        } else if (switchState == 1) {
            mySwitch.setChecked(true);
        }

        // Without premium the switch is forced off and its setting reset
        if(!((MainActivity)requireActivity()).checkIfPremium2()){
            // Runs after the stored state is applied, so it overrides a stored 1. For example, a
            // stored flag of 1 without premium leaves the switch unchecked and the flag saved as
            // 0.
            mySwitch.setChecked(false);
            mySwitch.setAlpha(0.5f);
            SharedPreferences.Editor switchEditor = settingsPrefs.edit();
            switchEditor.putInt(getString(R.string.GENERAL_SETTINGS_SCALEDEGREES_SWITCH), 0);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process already see 0.
            switchEditor.apply();
        }

        // This is a click listener, so the setChecked calls above do not fire it.
        mySwitch.setOnClickListener(new c_2(7, this, mySwitch));

        // Listener arguments are ordered fragment, view, index. The index runs 0 to 5, and 5
        // belongs to the triads button.
        button1.setOnClickListener(new ScaleDegreeSelectClickListener(this, view, 0));
        button2.setOnClickListener(new ScaleDegreeSelectClickListener(this, view, 1));
        button3.setOnClickListener(new ScaleDegreeSelectClickListener(this, view, 2));
        button4.setOnClickListener(new ScaleDegreeSelectClickListener(this, view, 3));
        button5.setOnClickListener(new ScaleDegreeSelectClickListener(this, view, 4));
        button6.setOnClickListener(new ScaleDegreeSelectClickListener(this, view, 5));
    }

    /**
     * Reads six high scores from scorePrefs, defaulting to 0, and shows each with an empty prefix.
     * It depends on onViewCreated having set scorePrefs and the labels.
     */
    public final void updateScores(){
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);

        int score1 = scorePrefs.getInt(getString(R.string.MENTALPRACTICE_SCALEDEGREES_LEVEL_1_HIGHSCORE), 0);
        int score2 = scorePrefs.getInt(getString(R.string.MENTALPRACTICE_SCALEDEGREES_LEVEL_2_HIGHSCORE), 0);
        int score3 = scorePrefs.getInt(getString(R.string.MENTALPRACTICE_SCALEDEGREES_LEVEL_3_HIGHSCORE), 0);
        int score4 = scorePrefs.getInt(getString(R.string.MENTALPRACTICE_SCALEDEGREES_LEVEL_4_HIGHSCORE), 0);
        int score5 = scorePrefs.getInt(getString(R.string.MENTALPRACTICE_SCALEDEGREES_LEVEL_5_HIGHSCORE), 0);
        int score6 = scorePrefs.getInt(getString(R.string.MENTALPRACTICE_SCALEDEGREES_LEVEL_6_HIGHSCORE), 0);

        ChordPlayer.showScore("", score1, valueView1);
        ChordPlayer.showScore("", score2, valueView2);
        ChordPlayer.showScore("", score3, valueView3);
        ChordPlayer.showScore("", score4, valueView4);
        ChordPlayer.showScore("", score5, valueView5);
        ChordPlayer.showScore("", score6, valueView6);
    }

}
