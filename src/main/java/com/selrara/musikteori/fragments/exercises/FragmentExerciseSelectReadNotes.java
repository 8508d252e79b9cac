/*
 * Builds the menu for note-reading exercises. Four radio buttons choose a clef mode that is stored
 * in the general settings as 0, 1, 2 or 10. Each selectLevel method checks one radio, writes that
 * mode, swaps the title, subtitle and detail texts and reloads the counts. refreshCounts reads the
 * mode back and fetches five counts from the notes score store under the key set for that mode, so
 * the labels always follow the current mode. Without unlock, some options are dimmed, the
 * note-count spinner is disabled and two settings are reset to their first option. startExercise
 * navigates to the reading screen with the level in the Bundle, and returnToMenu goes back.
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
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.c2_2;
import androidx.appcompat.widget.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;

import app.listeners5.SelectReadNotesClickListener;
import app.listeners5.SelectReadNotesActionListener;

public class FragmentExerciseSelectReadNotes extends Fragment {
    /**
     * Default stored mode; 0 selects the treble texts and keys.
     */
    public static final int DEFAULT_LEVEL = 0;

    /**
     * Five count labels, filled by refreshCounts from the key set of the current mode.
     */
    public TextView countView1;
    public TextView countView2;
    public TextView countView3;
    public TextView countView4;
    public TextView countView5;
    /**
     * Header texts replaced by each selectLevel method to describe the chosen clef mode.
     */
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;

    /**
     * Four clickable option rows, given SelectReadNotesActionListener indices 1 to 4 in order.
     */
    public LinearLayout optionRow1Layout;
    public LinearLayout optionRow2Layout;
    public LinearLayout optionRow3Layout;
    public LinearLayout optionRow4Layout;

    /**
     * Mode radios; level10Radio stands for stored mode 10, not 3.
     */
    public RadioButton level0Radio;
    public RadioButton level1Radio;
    public RadioButton level2Radio;
    public RadioButton level10Radio;

    /**
     * Becomes true in onViewCreated only when the activity reports unlocked and is never set back
     * to false; while false, the resets below run and the count spinner is disabled.
     */
    public boolean unlocked = false;

    /**
     * notesPrefs holds the exercise counts; settingsPrefs holds mode, note count and timer; editor
     * writes into settingsPrefs.
     */
    public SharedPreferences notesPrefs;
    public SharedPreferences settingsPrefs;
    public SharedPreferences.Editor editor;

    public FragmentExerciseSelectReadNotes() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_select_read_notes, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCounts();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        countView1 = view.findViewById(R.id.key_count_1);
        countView2 = view.findViewById(R.id.key_count_2);
        countView3 = view.findViewById(R.id.key_count_3);
        countView4 = view.findViewById(R.id.key_count_4);
        countView5 = view.findViewById(R.id.key_count_5);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.subtitle);
        detailView = view.findViewById(R.id.details);
        // notesPrefs must be assigned before refreshCounts runs at the end of this block, because
        // refreshCounts reads from it without reopening it.
        notesPrefs = requireActivity().getSharedPreferences(getString(R.string.read_notes_scores), Context.MODE_PRIVATE);
        settingsPrefs = requireActivity().getSharedPreferences(getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        editor = settingsPrefs.edit();
        // The radio buttons are not yet bound at this point, but refreshCounts only reads stored
        // values, so this call already shows the counts for the stored mode.
        refreshCounts();

        Button fragmentReadNotesButton = view.findViewById(R.id.read_single_keysignature_button);
        Button exerciseChooseNoteReadButton = view.findViewById(R.id.exercise_level_1_button);
        Button exerciseChooseNoteStringButton = view.findViewById(R.id.exercise_level_2_button);
        Button exerciseChooseNoteHighlightButton = view.findViewById(R.id.exercise_level_3_button);
        Button exerciseChooseNotePlayButton = view.findViewById(R.id.exercise_level_4_button);

        Spinner countSpinner = view.findViewById(R.id.note_count_selector);
        optionRow1Layout = view.findViewById(R.id.option_cards_row_1);
        optionRow2Layout = view.findViewById(R.id.option_cards_row_2);
        optionRow3Layout = view.findViewById(R.id.note_read_measure_layout);
        optionRow4Layout = view.findViewById(R.id.two_note_read_count_layout);
        level0Radio = view.findViewById(R.id.level_0);
        level1Radio = view.findViewById(R.id.level_1);
        level2Radio = view.findViewById(R.id.level_2);
        level10Radio = view.findViewById(R.id.level_10);
        ConstraintLayout level10Layout = view.findViewById(R.id.clef_view);

        // When locked, the three upper exercise buttons, the count spinner, the ledger radio and
        // its layout are dimmed; when unlocked, only the flag is set.
        if (!((MainActivity) requireActivity()).isUnlocked()) {
            exerciseChooseNoteStringButton.setAlpha(0.5F);
            exerciseChooseNoteHighlightButton.setAlpha(0.5F);
            exerciseChooseNotePlayButton.setAlpha(0.5F);
            countSpinner.setAlpha(0.5F);
            level10Radio.setAlpha(0.5F);
            level10Layout.setAlpha(0.5F);
        } else {
            this.unlocked = true;
        }
        // Each radio gets its own action index: 5, 6 and 7 for modes 0, 1 and 2, and 0 for the
        // ledger mode. The option rows below use 1 to 4, so indices 0 to 7 are spread across
        // radios and rows of one listener class.
        level0Radio.setOnClickListener(new SelectReadNotesActionListener(this, 5));
        level1Radio.setOnClickListener(new SelectReadNotesActionListener(this, 6));
        level2Radio.setOnClickListener(new SelectReadNotesActionListener(this, 7));
        level10Radio.setOnClickListener(new SelectReadNotesActionListener(this, 0));

        SwitchCompat singleKeyTimerSwitch = view.findViewById(R.id.note_timer_switch);
        // The timer counts as on when no value has been stored.
        boolean timerOn = this.settingsPrefs.getBoolean(getString(R.string.read_notes_timer), true);
        if (timerOn) {
            singleKeyTimerSwitch.setChecked(true);
        } else if (!timerOn) {
            singleKeyTimerSwitch.setChecked(false);
        }
        // Without unlock, note count and level fall back to the first option
        if (!this.unlocked) {
            this.editor.putInt(getString(2132018912), 0);
            this.editor.putInt(getString(2132018919), DEFAULT_LEVEL);
            // apply updates the in-memory store at once and writes to disk in the background, so
            // the getInt calls below already see the reset values.
            this.editor.apply();
        }

        // Any stored value other than 0, 1 or 2 selects the ledger mode. For example, a stored 10
        // reaches the else branch and calls selectLevel10, which writes 10 back.
        int noteLevel = this.settingsPrefs.getInt(getString(R.string.read_notes_level), DEFAULT_LEVEL);
        if (noteLevel == 0) {
            // Each selectLevel call also rewrites the mode, refreshes the header texts and reloads
            // the counts, so the screen matches the stored mode right after creation.
            this.level0Radio.setChecked(true);
            this.selectLevel0();
        } else if (noteLevel == 1) {
            this.level1Radio.setChecked(true);
            this.selectLevel1();
        } else if (noteLevel == 2) {
            this.level2Radio.setChecked(true);
            this.selectLevel2();
        } else {
            this.level10Radio.setChecked(true);
            this.selectLevel10();
        }

        // Stored position in the note-count array, 0 when absent.
        int noteCount = this.settingsPrefs.getInt(getString(R.string.read_notes_count), 0);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.requireActivity(), R.array.read_notes_count_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countSpinner.setAdapter(adapter);
        countSpinner.setSelection(noteCount, true);
        // While locked, the spinner cannot be changed and its stored position is written as 0
        // again.
        if (!this.unlocked) {
            countSpinner.setEnabled(false);
            this.editor.putInt(getString(2132018912), 0);
            this.editor.apply();
        }

        // Spinner and switch listeners are attached only after their initial state is set.
        countSpinner.setOnItemSelectedListener(new c2_2(this, 5));
        singleKeyTimerSwitch.setOnClickListener(new c_2(10, this, singleKeyTimerSwitch));

        this.optionRow1Layout.setOnClickListener(new SelectReadNotesActionListener(this, 1));
        this.optionRow2Layout.setOnClickListener(new SelectReadNotesActionListener(this, 2));
        this.optionRow3Layout.setOnClickListener(new SelectReadNotesActionListener(this, 3));
        this.optionRow4Layout.setOnClickListener(new SelectReadNotesActionListener(this, 4));

        // One listener class serves all five start buttons, told apart by indices 0 to 4 in layout
        // order.
        fragmentReadNotesButton.setOnClickListener(new SelectReadNotesClickListener(this, view, 0));
        exerciseChooseNoteReadButton.setOnClickListener(new SelectReadNotesClickListener(this, view, 1));
        exerciseChooseNoteStringButton.setOnClickListener(new SelectReadNotesClickListener(this, view, 2));
        exerciseChooseNoteHighlightButton.setOnClickListener(new SelectReadNotesClickListener(this, view, 3));
        exerciseChooseNotePlayButton.setOnClickListener(new SelectReadNotesClickListener(this, view, 4));
    }

    /**
     * Passes level through unchanged into the Bundle under "exercise_level" and switches to the
     * note-reading screen with navigation hidden.
     */
    public final void startExercise(int level) {
        String title = this.getResources().getString(R.string.title_read_notes);
        ((MainActivity) this.requireActivity()).setToolbarTitle(title);
        ((MainActivity) this.requireActivity()).setNavigationVisible(false);
        Bundle args = new Bundle();
        args.putInt("exercise_level", level);
        ((MainActivity) requireActivity()).navigate(R.id.fragment_read_notes, args);
    }

    /**
     * Delegates to MainActivity.navigateBack.
     */
    public final void returnToMenu() {
        ((MainActivity) this.requireActivity()).navigateBack();
    }

    /**
     * All four radios are set explicitly, so exactly one stays checked regardless of how the
     * layout groups them. The mode is written and applied before refreshCounts runs, and
     * refreshCounts reads that value back and loads the treble keys.
     */
    public final void selectLevel0() {
        this.level0Radio.setChecked(true);
        this.level1Radio.setChecked(false);
        this.level2Radio.setChecked(false);
        this.level10Radio.setChecked(false);
        this.editor.putInt(this.getString(R.string.read_notes_level), 0);
        this.editor.apply();
        this.settingsPrefs.getInt(this.getString(R.string.read_notes_level), 0);
        this.titleView.setText(this.getResources().getString(R.string.read_notes_title_treble));
        this.subtitleView.setText(this.getResources().getString(R.string.read_notes_subtitle_treble));
        this.detailView.setText(this.getResources().getString(R.string.read_notes_details_treble));
        this.refreshCounts();
    }

    /**
     * Same steps as selectLevel0 with mode 1, so refreshCounts loads the bass key set.
     */
    public final void selectLevel1() {
        this.level1Radio.setChecked(true);
        this.level0Radio.setChecked(false);
        this.level2Radio.setChecked(false);
        this.level10Radio.setChecked(false);
        this.editor.putInt(this.getString(R.string.read_notes_level), 1);
        this.editor.apply();
        this.settingsPrefs.getInt(this.getString(R.string.read_notes_level), 1);
        this.titleView.setText(this.getResources().getString(R.string.read_notes_title_bass));
        this.subtitleView.setText(this.getResources().getString(R.string.read_notes_subtitle_bass));
        this.detailView.setText(this.getResources().getString(R.string.read_notes_details_bass));
        this.refreshCounts();
    }

    /**
     * Same steps with mode 2, so refreshCounts loads the key set ending in both_level1 to
     * both_level5.
     */
    public final void selectLevel2() {
        this.level2Radio.setChecked(true);
        this.level0Radio.setChecked(false);
        this.level1Radio.setChecked(false);
        this.level10Radio.setChecked(false);
        this.editor.putInt(this.getString(R.string.read_notes_level), 2);
        this.editor.apply();
        this.settingsPrefs.getInt(this.getString(R.string.read_notes_level), 2);
        this.titleView.setText(this.getResources().getString(R.string.read_notes_title_both));
        this.subtitleView.setText(this.getResources().getString(R.string.read_notes_subtitle_both));
        this.detailView.setText(this.getResources().getString(R.string.read_notes_details_both));
        this.refreshCounts();
    }

    /**
     * Stores 10; refreshCounts has no case for 10 and reaches its else branch, which loads the
     * ledger key set.
     */
    public final void selectLevel10() {
        this.level10Radio.setChecked(true);
        this.level0Radio.setChecked(false);
        this.level2Radio.setChecked(false);
        this.level1Radio.setChecked(false);
        this.editor.putInt(this.getString(R.string.read_notes_level), 10);
        this.editor.apply();
        this.settingsPrefs.getInt(this.getString(R.string.read_notes_level), 10);
        this.titleView.setText(this.getResources().getString(R.string.read_notes_title_ledger));
        this.subtitleView.setText(this.getResources().getString(R.string.read_notes_subtitle_ledger));
        this.detailView.setText(this.getResources().getString(R.string.read_notes_details_ledger));
        this.refreshCounts();
    }

    /**
     * Picks one of four five-key sets by the stored mode. For example, mode 1 loads bass_level1 to
     * bass_level5 into countView1 to countView5. Any mode other than 0, 1 or 2 loads the ledger
     * keys, and missing keys read as 0.
     */
    public final void refreshCounts() {
        int noteReadCount;
        int noteReadStringCount;
        int noteReadScaleCount;
        int noteReadHighlightCount;
        int noteReadGuessCount;
        // Only the settings store is reopened here; notesPrefs keeps the instance assigned in
        // onViewCreated.
        this.settingsPrefs = this.requireActivity().getSharedPreferences(this.getString(R.string.GENERAL_SETTINGS_PREFERENCES), Context.MODE_PRIVATE);
        int selectedLevel = this.settingsPrefs.getInt(this.getString(R.string.read_notes_level), 0);
        if (selectedLevel == 0) {
            noteReadCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_treble_level1), 0);
            noteReadStringCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_treble_level2), 0);
            noteReadScaleCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_treble_level3), 0);
            noteReadHighlightCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_treble_level4), 0);
            noteReadGuessCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_treble_level5), 0);
        } else if (selectedLevel == 1) {
            noteReadCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_bass_level1), 0);
            noteReadStringCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_bass_level2), 0);
            noteReadScaleCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_bass_level3), 0);
            noteReadHighlightCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_bass_level4), 0);
            noteReadGuessCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_bass_level5), 0);
        } else if (selectedLevel == 2) {
            noteReadCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_both_level1), 0);
            noteReadStringCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_both_level2), 0);
            noteReadScaleCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_both_level3), 0);
            noteReadHighlightCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_both_level4), 0);
            noteReadGuessCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_both_level5), 0);
        } else {
            noteReadCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_ledger_level1), 0);
            noteReadStringCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_ledger_level2), 0);
            noteReadScaleCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_ledger_level3), 0);
            noteReadHighlightCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_ledger_level4), 0);
            noteReadGuessCount = this.notesPrefs.getInt(this.getString(R.string.read_notes_ledger_level5), 0);
        }
        ChordPlayer.setCountText("", noteReadCount, this.countView1);
        ChordPlayer.setCountText("", noteReadStringCount, this.countView2);
        ChordPlayer.setCountText("", noteReadScaleCount, this.countView3);
        ChordPlayer.setCountText("", noteReadHighlightCount, this.countView4);
        ChordPlayer.setCountText("", noteReadGuessCount, this.countView5);
    }
}
