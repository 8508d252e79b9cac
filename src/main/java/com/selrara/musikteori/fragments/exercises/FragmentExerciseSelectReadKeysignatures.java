/*
 * Builds the menu for key-signature reading exercises. It binds five count labels, two level
 * spinners, a timer switch and five start buttons, and it restores the spinner positions and the
 * switch state from the general settings store. Per-exercise counts come from a separate exercise
 * store through refreshCounts. That method runs once in onViewCreated and again whenever the
 * fragment is shown after being hidden. It writes into the label fields that onViewCreated
 * assigns, so it must not run first. startExercise hides navigation, sets the toolbar title and
 * navigates to the reading screen, passing the chosen level in a Bundle under "exercise_level".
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.c_2;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;

import app.listeners5.KeySignatureClickListener;
import app.listeners5.ReadKeysignatureLevelClickListener;
import app.listeners5.SpinnerSelectionListener;

public class FragmentExerciseSelectReadKeysignatures extends Fragment {
    /**
     * Fallback spinner position when nothing has been saved yet; 0 picks the first entry of each
     * spinner's string array.
     */
    public static final int DEFAULT_LEVEL = 0;

    /**
     * Labels for the five stored counts; refreshCounts fills them in order from the keys ending
     * level1 through level5.
     */
    public TextView keyCountView1;
    public TextView keyCountView2;
    public TextView keyCountView3;
    public TextView keyCountView4;
    public TextView keyCountView5;

    /**
     * settingsPrefs keeps UI choices (spinner positions, timer switch) and exercisePrefs keeps the
     * counts; editor is created from settingsPrefs, so anything written through it lands in the
     * settings store, not the count store.
     */
    public SharedPreferences settingsPrefs;
    public SharedPreferences exercisePrefs;
    public SharedPreferences.Editor editor;

    /**
     * Public no-argument constructor, which the Fragment framework needs to re-create the fragment
     * by itself.
     */
    public FragmentExerciseSelectReadKeysignatures() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container on its own.
        return inflater.inflate(R.layout.fragment_exercise_select_read_keysignatures, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide/show cycle does not rerun onViewCreated, so counts that changed while the
        // fragment was hidden are reloaded only here.
        if (!hidden) {
            refreshCounts();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hardware volume keys control the media stream while this screen is in front.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        keyCountView1 = view.findViewById(R.id.key_count_1);
        keyCountView2 = view.findViewById(R.id.key_count_2);
        keyCountView3 = view.findViewById(R.id.key_count_3);
        keyCountView4 = view.findViewById(R.id.key_count_4);
        keyCountView5 = view.findViewById(R.id.key_count_5);
        LinearLayout optionRow1Layout = view.findViewById(R.id.option_cards_row_1);
        LinearLayout optionRow2Layout = view.findViewById(R.id.option_cards_row_2);

        Button singleKeyReadButton = view.findViewById(R.id.read_single_keysignature_button);
        Button keySequenceButton = view.findViewById(R.id.exercise_level_1_button);
        Button exerciseLevelOneButton = view.findViewById(R.id.exercise_level_2_button);
        Button exerciseLevelTwoButton = view.findViewById(R.id.exercise_level_3_button);
        Button exerciseLevelThreeButton = view.findViewById(R.id.exercise_level_4_button);
        // Levels that are still locked are shown dimmed
        if (!((MainActivity) requireActivity()).isUnlocked()) {
            // Dimming only changes how the buttons look; their click listeners are still attached
            // further down, whatever the lock state.
            exerciseLevelOneButton.setAlpha(0.5F);
            exerciseLevelTwoButton.setAlpha(0.5F);
            exerciseLevelThreeButton.setAlpha(0.5F);
        }
        SwitchCompat singleKeyTimerSwitch = view.findViewById(R.id.timer_switch);

        // Opened here for the first time and reopened on every refreshCounts call.
        exercisePrefs = requireActivity().getSharedPreferences(getString(R.string.exercise_prefs_key), Context.MODE_PRIVATE);
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        editor = settingsPrefs.edit();

        // Stored positions are indices into the spinners' string arrays, with 0 when nothing has
        // been stored; they are passed to setSelection unchanged.
        int singleKeyLevel = settingsPrefs.getInt(getString(R.string.read_keysignatures_mode_toggle_button), DEFAULT_LEVEL);
        int keySequenceLevel = settingsPrefs.getInt(getString(R.string.read_keysignatures_clef_mode_toggle_button), DEFAULT_LEVEL);
        // The timer counts as on when no value has been stored yet.
        boolean timerOn = settingsPrefs.getBoolean(getString(R.string.read_keysignatures_score_view_switch), true);

        // Counts are loaded before any listener is attached, so the labels are filled even if the
        // user never interacts.
        refreshCounts();

        Spinner singleKeyLevelSpinner = view.findViewById(R.id.spinner);
        ArrayAdapter<CharSequence> singleKeyLevelAdapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.read_keysignatures_mode_array, android.R.layout.simple_spinner_item);
        singleKeyLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        singleKeyLevelSpinner.setAdapter(singleKeyLevelAdapter);
        // The saved position is restored before the listener is attached on the next statement.
        singleKeyLevelSpinner.setSelection(singleKeyLevel, true);
        // One listener class serves both spinners; the last argument (0 here, 1 for the sequence
        // spinner) tells them apart.
        singleKeyLevelSpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(this, singleKeyLevelSpinner, 0));

        Spinner keySequenceLevelSpinner = view.findViewById(R.id.sequence_spinner);
        ArrayAdapter<CharSequence> keySequenceLevelAdapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.read_keysignatures_clef_array, android.R.layout.simple_spinner_item);
        keySequenceLevelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keySequenceLevelSpinner.setAdapter(keySequenceLevelAdapter);
        keySequenceLevelSpinner.setSelection(keySequenceLevel, true);
        keySequenceLevelSpinner.setOnItemSelectedListener(
                new SpinnerSelectionListener(this, keySequenceLevelSpinner, 1));

        // The switch is set to match the stored timer flag before its click listener is attached.
        if (timerOn) {
            singleKeyTimerSwitch.setChecked(true);
        } else if (!timerOn) {
            singleKeyTimerSwitch.setChecked(false);
        }
        singleKeyTimerSwitch.setOnClickListener(new c_2(9, this, singleKeyTimerSwitch));

        // The two top buttons share one listener class with indices 0 and 1. The three level
        // buttons use another class that also receives the button, with indices 0 to 2, so the
        // index does not match the number in the button's id.
        singleKeyReadButton.setOnClickListener(new KeySignatureClickListener(this, view, 0));
        keySequenceButton.setOnClickListener(new KeySignatureClickListener(this, view, 1));
        exerciseLevelOneButton.setOnClickListener(
                new ReadKeysignatureLevelClickListener(this, exerciseLevelOneButton, view, 0));
        exerciseLevelTwoButton.setOnClickListener(
                new ReadKeysignatureLevelClickListener(this, exerciseLevelTwoButton, view, 1));
        exerciseLevelThreeButton.setOnClickListener(
                new ReadKeysignatureLevelClickListener(this, exerciseLevelThreeButton, view, 2));
    }

    /**
     * Passes level through unchanged: startExercise(2) puts exercise_level=2 into the Bundle
     * handed to MainActivity.navigate.
     */
    public final void startExercise(int level) {
        String title = getResources().getString(R.string.title_read_keysignatures);
        ((MainActivity) requireActivity()).setToolbarTitle(title);
        ((MainActivity) requireActivity()).setNavigationVisible(false);
        Bundle args = new Bundle();
        args.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigate(R.id.fragment_read_keysignatures, args);
    }

    /**
     * Missing keys read as 0, so an exercise that has never been stored passes 0 to setCountText;
     * each key pairs with the label of the same position, for example key_level3 with
     * keyCountView3.
     */
    public final void refreshCounts() {
        this.exercisePrefs = this.requireActivity().getSharedPreferences(
                getString(R.string.exercise_prefs_key), Context.MODE_PRIVATE);

        int readSingleCount = this.exercisePrefs.getInt(getString(R.string.read_keysignatures_key_level1), 0);
        int sequenceCount = this.exercisePrefs.getInt(getString(R.string.read_keysignatures_key_level2), 0);
        int levelOneCount = this.exercisePrefs.getInt(getString(R.string.read_keysignatures_key_level3), 0);
        int levelTwoCount = this.exercisePrefs.getInt(getString(R.string.read_keysignatures_key_level4), 0);
        int levelThreeCount = this.exercisePrefs.getInt(getString(R.string.read_keysignatures_key_level5), 0);

        ChordPlayer.setCountText("", readSingleCount, this.keyCountView1);
        ChordPlayer.setCountText("", sequenceCount, this.keyCountView2);
        ChordPlayer.setCountText("", levelOneCount, this.keyCountView3);
        ChordPlayer.setCountText("", levelTwoCount, this.keyCountView4);
        ChordPlayer.setCountText("", levelThreeCount, this.keyCountView5);
    }
}
