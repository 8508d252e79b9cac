/*
 * Builds the menu for note-value warm-up exercises. Five labels show counts read from a statistics
 * store, and refreshValues reloads them when the view is created and whenever the fragment is
 * shown again. Two header lines switch to alternative texts when the stored notation setting is 1.
 * Five start buttons share one listener class told apart by an index. The static startExercise
 * receives the fragment as an argument and navigates to the note-value comparison screen with the
 * level in a Bundle under "exercise_level".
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

import app.listeners5.WarmupNoteValueClickListener;

public class FragmentExerciseSelectWarmupNoteValues extends Fragment {
    public static final int DEFAULT_LEVEL = 0;

    /**
     * Show the whole, quarter, mixed, short and all statistics, in that order.
     */
    public TextView valueView1;
    public TextView valueView2;
    public TextView valueView3;
    public TextView valueView4;
    public TextView valueView5;

    /**
     * Statistics store; refreshValues reopens it on each call and stores the result here.
     */
    public SharedPreferences prefs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_select_warmup_note_values, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A hide/show cycle does not rerun onViewCreated, so the values are reloaded here when
            // the fragment becomes visible.
            this.refreshValues();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        valueView1 = view.findViewById(R.id.key_count_1);
        valueView2 = view.findViewById(R.id.key_count_2);
        valueView3 = view.findViewById(R.id.key_count_3);
        valueView4 = view.findViewById(R.id.key_count_4);
        valueView5 = view.findViewById(R.id.key_count_5);
        prefs = requireActivity().getSharedPreferences(getString(R.string.prefs_stats), Context.MODE_PRIVATE);
        SharedPreferences generalPrefs = requireActivity().getSharedPreferences(getString(R.string.settings_general_prefs_file), Context.MODE_PRIVATE);
        // Defaults to 0 when absent; only the value 1 changes the headers, and any other value
        // keeps the texts from the layout.
        int notationType = generalPrefs.getInt(getString(R.string.settings_notation_key), 0);
        TextView line1 = view.findViewById(R.id.text_line_1);
        TextView line2 = view.findViewById(R.id.text_line_2);
        // The alternative notation setting uses different header texts
        if (notationType == 1) {
            line1.setText(R.string.warmup_note_values_header_1b);
            line2.setText(R.string.warmup_note_values_header_2b);
        }

        refreshValues();
        Button fragmentWarmUpNoteValuesButton = view.findViewById(R.id.read_single_keysignature_button);
        Button exerciseLevelOneButton = view.findViewById(R.id.exercise_level_1_button);
        Button exerciseLevelTwoButton = view.findViewById(R.id.exercise_level_2_button);
        Button exerciseLevelThreeButton = view.findViewById(R.id.exercise_level_3_button);
        Button exerciseLevelFourButton = view.findViewById(R.id.exercise_level_4_button);
        // When locked, the last three buttons are dimmed; the first two stay fully opaque.
        if (!((MainActivity) requireActivity()).isUnlocked()) {
            exerciseLevelTwoButton.setAlpha(0.5F);
            exerciseLevelThreeButton.setAlpha(0.5F);
            exerciseLevelFourButton.setAlpha(0.5F);
        }
        // Indices 0 to 4 follow the layout order of the five buttons.
        fragmentWarmUpNoteValuesButton.setOnClickListener(new WarmupNoteValueClickListener(0, view, this));
        exerciseLevelOneButton.setOnClickListener(new WarmupNoteValueClickListener(1, view, this));
        exerciseLevelTwoButton.setOnClickListener(new WarmupNoteValueClickListener(2, view, this));
        exerciseLevelThreeButton.setOnClickListener(new WarmupNoteValueClickListener(3, view, this));
        exerciseLevelFourButton.setOnClickListener(new WarmupNoteValueClickListener(4, view, this));
    }

    /**
     * Because the method is static it has no this, so every call goes through the fragment
     * argument; level is passed through unchanged.
     */
    public static void startExercise(int level, FragmentExerciseSelectWarmupNoteValues fragment) {
        String title = fragment.getResources().getString(R.string.title_warmup_note_values);
        ((MainActivity) fragment.requireActivity()).setToolbarTitle(title);
        ((MainActivity) fragment.requireActivity()).setNavigationVisible(false);
        Bundle args = new Bundle();
        args.putInt("exercise_level", level);
        ((MainActivity) fragment.requireActivity()).navigate(R.id.fragment_comparing_note_values, args);
    }

    /**
     * Values are shown as plain decimal text through String.valueOf, not through setCountText; a
     * missing key reads as 0 and shows "0", and a stored 7 shows "7".
     */
    public final void refreshValues() {
        this.prefs = this.requireActivity().getSharedPreferences(this.getString(R.string.prefs_stats), Context.MODE_PRIVATE);
        int selectedCount1 = this.prefs.getInt(this.getString(R.string.stats_swarmup_whole), 0);
        int selectedCount2 = this.prefs.getInt(this.getString(R.string.stats_swarmup_quarter), 0);
        int selectedCount3 = this.prefs.getInt(this.getString(R.string.stats_swarmup_mixed), 0);
        int selectedCount4 = this.prefs.getInt(this.getString(R.string.stats_swarmup_short), 0);
        int selectedCount5 = this.prefs.getInt(this.getString(R.string.stats_swarmup_all), 0);

        this.valueView1.setText(String.valueOf(selectedCount1));
        this.valueView2.setText(String.valueOf(selectedCount2));
        this.valueView3.setText(String.valueOf(selectedCount3));
        this.valueView4.setText(String.valueOf(selectedCount4));
        this.valueView5.setText(String.valueOf(selectedCount5));
    }
}
