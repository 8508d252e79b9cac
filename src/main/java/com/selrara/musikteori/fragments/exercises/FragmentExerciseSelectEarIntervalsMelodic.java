/*
 * Level-selection screen for the melodic-interval listening exercise. It shows five high scores
 * from a private preferences file and wires five level buttons, a help button, a score-export
 * switch and a level spinner. The spinner's position is restored from the general settings file.
 * Labels and preference handles are set in onViewCreated. updateScores refreshes the labels then
 * and again on each unhide. The static startExercise hides the action bar and navigates to the
 * exercise with the level in a Bundle.
 */
package com.selrara.musikteori.fragments.exercises;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.applovin.impl.a.a.c_2;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import app.listeners4.SpinnerSelectionListener;

import music.ChordPlayer;

import app.listeners5.SelectEarIntervalsMelodicClickListener;

public class FragmentExerciseSelectEarIntervalsMelodic extends Fragment {

    /**
     * Labels for levels 1 to 5; they stay null until onViewCreated has run.
     */
    public TextView valueView1, valueView2, valueView3, valueView4, valueView5;

    public SharedPreferences settingsPrefs;
    /**
     * Editor kept as a field. It is created once in onViewCreated and is null before that.
     */
    public SharedPreferences.Editor settingsEditor;
    /**
     * Score file named by R.string.my_level_highscore; updateScores reassigns it on each call.
     */
    public SharedPreferences scorePrefs;

    /**
     * Level index 0, and also the spinner position used when no melodic level setting is stored.
     */
    public static final int defaultLevel = 0;

    /**
     * Needs an attached fragment hosted by MainActivity. The title is set and the action bar
     * hidden before navigating.
     */
    public static void startExercise(int level, FragmentExerciseSelectEarIntervalsMelodic fragment){
        ((MainActivity)fragment.requireActivity()).setActionBarTitle(fragment.getResources().getString(R.string.activities_menu_ear_select_note_from_root));
        ((MainActivity)fragment.requireActivity()).setActionBarVisible(false);

        Bundle bundle = new Bundle();
        // The level is stored unchanged under "exercise_level".
        bundle.putInt("exercise_level",level);

        ((MainActivity)fragment.requireActivity()).navigateWithArgs(R.id.fragmentExerciseEarIntervalsMelodic, bundle);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the view to the container.
        View view = inflater.inflate(R.layout.fragment_exercise_ear_select_intervals_melodic, container, false);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible again, because a re-shown fragment gets no new onViewCreated.
        if(!hidden){
            updateScores();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The volume keys then control the music stream while this screen is shown.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        valueView1 = view.findViewById(R.id.value_score1);
        valueView2 = view.findViewById(R.id.value_score2);
        valueView3 = view.findViewById(R.id.value_score3);
        valueView4 = view.findViewById(R.id.value_score4);
        valueView5 = view.findViewById(R.id.value_score5);

        // This screen keeps its scores in a file named by R.string.my_level_highscore, under the
        // keys highscore1 to highscore5.
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.my_level_highscore), Context.MODE_PRIVATE);

        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        settingsEditor = settingsPrefs.edit();
        // Read before the spinner is built. When nothing is stored, defaultLevel 0 selects the
        // spinner's first entry.
        final int level = settingsPrefs.getInt(getString(R.string.EAR_INTERVALS_SELECT_MELODIC_LEVEL), defaultLevel);

        // Runs after the labels are found, since it writes into them.
        updateScores();

        Button button1 = view.findViewById(R.id.select_level_1);
        Button button2 = view.findViewById(R.id.select_level_2);
        Button button3 = view.findViewById(R.id.select_level_3);
        Button button4 = view.findViewById(R.id.select_level_4);
        Button button5 = view.findViewById(R.id.select_level_5);

        boolean premium = ((MainActivity)requireActivity()).checkIfPremium2();

        // Here only levels 4 and 5 are dimmed. All five buttons still get click listeners.
        if(!premium) {
            button4.setAlpha(0.5f);
            button5.setAlpha(0.5f);
        }

        ImageButton helpButton = view.findViewById(R.id.help_info);
        helpButton.setOnClickListener(new c_2(this, 22));

        SwitchCompat mySwitch = view.findViewById(R.id.switch_export_score_app);
        // An int flag: 0 unchecks, 1 checks, and other values leave the layout default.
        final int exportScoreToGoogle = settingsPrefs.getInt(getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), 0);
        if (exportScoreToGoogle == 0) {
            mySwitch.setChecked(false);
        } else if (exportScoreToGoogle == 1) {
            mySwitch.setChecked(true);
        }
        // This is a click listener, so the setChecked calls above do not fire it.
        mySwitch.setOnClickListener(new androidx.appcompat.widget.c_2(5, this, mySwitch));

        Spinner levelSpinner = view.findViewById(R.id.scale_degrees_spinner);
        // Spinner entries come from the EarIntervalsMelodic_levels string array. The stored level
        // is used as a position in that array.
        ArrayAdapter<CharSequence> levelAdapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.EarIntervalsMelodic_levels, android.R.layout.simple_spinner_item); // Create an ArrayAdapter using the string array and a default spinner layout

        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelSpinner.setAdapter(levelAdapter);  // Apply the adapter to the spinner

        // Load initial value
        levelSpinner.setSelection(level, true);

        // Attached after the stored position is set. AdapterView reports selection during layout,
        // so this listener may still receive that restored position once.
        levelSpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(1, this, levelSpinner));

        // Zero-based levels 0 to 4. Each listener gets the root view and this fragment.
        button1.setOnClickListener(new SelectEarIntervalsMelodicClickListener(0, view, this));
        button2.setOnClickListener(new SelectEarIntervalsMelodicClickListener(1, view, this));
        button3.setOnClickListener(new SelectEarIntervalsMelodicClickListener(2, view, this));
        button4.setOnClickListener(new SelectEarIntervalsMelodicClickListener(3, view, this));
        button5.setOnClickListener(new SelectEarIntervalsMelodicClickListener(4, view, this));
    }

    /**
     * Reloads the score file and reads highscore1 to highscore5, defaulting to 0. Each value is
     * shown through ChordPlayer.showScore with an empty prefix.
     */
    public final void updateScores(){
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.my_level_highscore), Context.MODE_PRIVATE);

        int score1 = scorePrefs.getInt(getString(R.string.highscore1), 0);
        int score2 = scorePrefs.getInt(getString(R.string.highscore2), 0);
        int score3 = scorePrefs.getInt(getString(R.string.highscore3), 0);
        int score4 = scorePrefs.getInt(getString(R.string.highscore4), 0);
        int score5 = scorePrefs.getInt(getString(R.string.highscore5), 0);

        ChordPlayer.showScore("", score1, valueView1);
        ChordPlayer.showScore("", score2, valueView2);
        ChordPlayer.showScore("", score3, valueView3);
        ChordPlayer.showScore("", score4, valueView4);
        ChordPlayer.showScore("", score5, valueView5);
    }
}
