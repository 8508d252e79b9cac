/*
 * Level-selection screen for the triad-inversion listening exercise. It shows five high scores
 * from a private preferences file and wires five level buttons, a help button, a score-export
 * switch and a mutations spinner. The spinner's position is restored from the general settings
 * file. The five buttons use two listener types: the first two share one type, and the last three
 * use another that counts its own index from 0. Labels are refreshed in onViewCreated and on each
 * unhide. startExercise is an instance method that hides the action bar and navigates with the
 * level in a Bundle.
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
import androidx.appcompat.widget.c_2;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import app.listeners4.SpinnerSelectionListener;

import music.ChordPlayer;

import app.listeners5.EarTriadInversionsClickListener;
import app.listeners5.HelpOrSettingsClickListener;
import app.listeners5.SelectEarTriadInversionsClickListener;

public class FragmentExerciseSelectEarTriadInversions extends Fragment {

    /**
     * Labels for the five score slots; they stay null until onViewCreated runs.
     */
    public TextView valueView1, valueView2, valueView3, valueView4, valueView5;

    /**
     * Score file named by R.string.EAR_INVERSIONS_SCORES; updateScores reassigns it.
     */
    public SharedPreferences scorePrefs;
    public SharedPreferences settingsPrefs;

    /**
     * Spinner position used when no mutations setting is stored.
     */
    public static final int defaultLevel = 0;

    /**
     * An instance method, so it uses this fragment's own activity, which must be an attached
     * MainActivity.
     */
    public final void startExercise(int level){
        ((MainActivity)requireActivity()).setActionBarTitle(getResources().getString(R.string.activities_menu_ear_select_triad_inversions));
        ((MainActivity)requireActivity()).setActionBarVisible(false);

        Bundle bundle = new Bundle();
        // The level is stored as passed under "exercise_level".
        bundle.putInt("exercise_level",level);

        ((MainActivity)requireActivity()).navigateWithArgs(R.id.fragmentExerciseEarTriadInversions, bundle);
    }



    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is returned unattached for the fragment framework to place.
        View view = inflater.inflate(R.layout.fragment_exercise_ear_select_triad_inversions, container, false);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment turns visible, so scores saved during an exercise show on
        // return.
        if(!hidden){
            updateScores();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The volume keys control music playback volume while this screen is in front.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        valueView1 = view.findViewById(R.id.value_score1);
        valueView2 = view.findViewById(R.id.value_score2);
        valueView3 = view.findViewById(R.id.value_score3);
        valueView4 = view.findViewById(R.id.value_score4);
        valueView5 = view.findViewById(R.id.value_score5);

        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.EAR_INVERSIONS_SCORES), Context.MODE_PRIVATE);

        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEdit = settingsPrefs.edit();

        // Runs after the five labels are assigned.
        updateScores();

        Button button1 = view.findViewById(R.id.select_level_1);
        Button button2 = view.findViewById(R.id.select_level_2);
        Button button3 = view.findViewById(R.id.select_level_3);
        Button button4 = view.findViewById(R.id.select_level_4);
        Button button5 = view.findViewById(R.id.select_level_5);

        // Without premium, buttons 3 to 5 are only dimmed to half opacity; they still receive
        // listeners.
        boolean premium = ((MainActivity)requireActivity()).checkIfPremium2();

        if(!premium) {
            button3.setAlpha(0.5f);
            button4.setAlpha(0.5f);
            button5.setAlpha(0.5f);
        }

        ImageButton helpButton = view.findViewById(R.id.help_info);
        // The help button uses a dedicated listener built with this fragment and the number 8.
        helpButton.setOnClickListener(new HelpOrSettingsClickListener(this, 8));

        SwitchCompat mySwitch = view.findViewById(R.id.switch_export_score_app);
        // 0 unchecks the switch and 1 checks it; any other value keeps the layout default.
        final int exportScoreToGoogle = settingsPrefs.getInt(getString(R.string.GENERAL_SETTINGS_EXPORT_SCORE_TO_APP), 0);
        if (exportScoreToGoogle == 0) {
            mySwitch.setChecked(false);
        } else if (exportScoreToGoogle == 1) {
            mySwitch.setChecked(true);
        }
        // This is a click listener, so the setChecked calls above do not trigger it.
        mySwitch.setOnClickListener(new c_2(6, this, mySwitch));

        //LOAD CHORD MUTATIONS SPINNER START
        final int chordMutations = settingsPrefs.getInt(getString(R.string.CHORD_INVERSIONS_MUTATIONS_LEVEL), defaultLevel);
        // The stored mutations value is applied as a position in the EarInversions_mutations
        // array. With no stored value it selects position 0.
        Spinner mutationsSpinner = view.findViewById(R.id.chord_mutations_spinner);
        ArrayAdapter<CharSequence> mutationsAdapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.EarInversions_mutations, android.R.layout.simple_spinner_item); // Create an ArrayAdapter using the string array and a default spinner layout

        mutationsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mutationsSpinner.setAdapter(mutationsAdapter);  // Apply the adapter to the spinner

        mutationsSpinner.setSelection(chordMutations, true);

        // Set after the stored position, though AdapterView may still report that position once
        // during layout.
        mutationsSpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(2, this, mutationsSpinner));
        //LOAD CHORD MUTATIONS SPINNER END

        button1.setOnClickListener(new EarTriadInversionsClickListener(0, view, this));
        // Buttons 1 and 2 pass 0 and 1 to one listener type. Buttons 3 to 5 pass 0, 1 and 2 to
        // another, so the index is not the same as the button number.
        button2.setOnClickListener(new EarTriadInversionsClickListener(1, view, this));
        button3.setOnClickListener(new SelectEarTriadInversionsClickListener(0, view, this));
        button4.setOnClickListener(new SelectEarTriadInversionsClickListener(1, view, this));
        button5.setOnClickListener(new SelectEarTriadInversionsClickListener(2, view, this));
    }

    /**
     * Reads five scores from the inversions file, defaulting to 0. Slots 4 and 5 use the keys
     * named LEVEL_5_7 and LEVEL_7.
     */
    public final void updateScores(){
        scorePrefs = requireActivity().getSharedPreferences(getString(R.string.EAR_INVERSIONS_SCORES), Context.MODE_PRIVATE);

        int score1 = scorePrefs.getInt(getString(R.string.EAR_TRIADS_LEVEL_1_HIGHSCORE), 0);
        int score2 = scorePrefs.getInt(getString(R.string.EAR_TRIADS_LEVEL_2_HIGHSCORE), 0);
        int score3 = scorePrefs.getInt(getString(R.string.EAR_TRIADS_LEVEL_3_HIGHSCORE), 0);
        // The fourth label is filled from the LEVEL_5_7 key.
        int score4 = scorePrefs.getInt(getString(R.string.EAR_TRIADS_LEVEL_5_7_HIGHSCORE), 0);
        int score5 = scorePrefs.getInt(getString(R.string.EAR_TRIADS_LEVEL_7_HIGHSCORE), 0);

        ChordPlayer.showScore("", score1, valueView1);
        ChordPlayer.showScore("", score2, valueView2);
        ChordPlayer.showScore("", score3, valueView3);
        ChordPlayer.showScore("", score4, valueView4);
        ChordPlayer.showScore("", score5, valueView5);
    }
}
