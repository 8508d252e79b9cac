package com.selrara.musikteori.fragments.tools;

import util.Helpers;

import app.listeners.DispatchTask;
import app.listeners.ScaleToggleListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.applovin.impl.a.a.c_2;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.selrara.musikteori.R;

import java.util.Random;

import debug.DebugLogger;

import app.listeners5.ViewFadeRunnable;

/**
 * Practice helper that shows a scale or chord picked at random from the chips the user has left
 * checked. Chord and scale picks share lastRandomValue, so each one also avoids the index the
 * other returned last.
 */
public class FragmentToolsPracticeHelperScales extends Fragment {

    public static final int FIRST_INDEX = 0;
    @SuppressWarnings("FieldCanBeLocal")
    public Button optionButton0, optionButton1, optionButton2, optionButton3, optionButton4, optionButton5, optionButton6;
    public boolean flag0, flag1, flag2, flag3, flag4, flag5;
    // TextViews
    public TextView resultText;
    // Strings
    public String selectedText = " error";
    public ScrollView scrollView;


    /**
     * Last index returned by nextDistinctRandom, shared by chord and scale picks. It starts at 0,
     * so the first draw is rerolled when it lands on 0.
     */
    public int lastRandomValue;
    public final Random random = new Random();

    @SuppressLint({"ResourceAsColor", "UseCompatLoadingForDrawables"})
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_tools_practice_helper_scales, container, false);

        resultText = myView.findViewById(R.id.f_t_pracHelpScales_chordText);
        scrollView = myView.findViewById(R.id.f_t_pracHelpScales_scrollView);
        ChipGroup chipGroup1 = myView.findViewById(R.id.f_t_pracHelpCaChords_chipGroup0);
        ChipGroup chipGroup2 = myView.findViewById(R.id.f_t_pracHelpCaChords_chipGroup1);

        // With selection required, the user cannot uncheck the last checked chip in a group. The
        // recursive picks below keep drawing until they hit a checked chip.
        chipGroup1.setSelectionRequired(true);
        chipGroup2.setSelectionRequired(true);

        scaleChip0 = myView.findViewById(R.id.f_t_pracHelpScales_scale0);
        scaleChip1 = myView.findViewById(R.id.f_t_pracHelpScales_scale1);
        scaleChip2 = myView.findViewById(R.id.f_t_pracHelpScales_scale2);
        scaleChip3 = myView.findViewById(R.id.f_t_pracHelpScales_scale3);
        scaleChip4 = myView.findViewById(R.id.f_t_pracHelpScales_scale4);
        scaleChip5 = myView.findViewById(R.id.f_t_pracHelpScales_scale5);
        scaleChip6 = myView.findViewById(R.id.f_t_pracHelpScales_scale6);
        scaleChip7 = myView.findViewById(R.id.f_t_pracHelpScales_scale7);
        scaleChip8 = myView.findViewById(R.id.f_t_pracHelpScales_scale8);
        scaleChip9 = myView.findViewById(R.id.f_t_pracHelpScales_scale9);
        scaleChip10 = myView.findViewById(R.id.f_t_pracHelpScales_scale10);
        scaleChip11 = myView.findViewById(R.id.f_t_pracHelpScales_scale11);
        scaleChip12 = myView.findViewById(R.id.f_t_pracHelpScales_scale12);
        scaleChip13 = myView.findViewById(R.id.f_t_pracHelpScales_scale13);
        scaleChip14 = myView.findViewById(R.id.f_t_pracHelpScales_scale14);
        scaleChip15 = myView.findViewById(R.id.f_t_pracHelpScales_scale15);
        scaleChip16 = myView.findViewById(R.id.f_t_pracHelpScales_scale16);
        scaleChip17 = myView.findViewById(R.id.f_t_pracHelpScales_scale17);
        scaleChip18 = myView.findViewById(R.id.f_t_pracHelpScales_scale18);
        scaleChip19 = myView.findViewById(R.id.f_t_pracHelpScales_scale19);
        scaleChip20 = myView.findViewById(R.id.f_t_pracHelpScales_scale20);

        chordChip0 = myView.findViewById(R.id.f_t_pracHelpScales_chord0);
        chordChip1 = myView.findViewById(R.id.f_t_pracHelpScales_chord1);
        chordChip2 = myView.findViewById(R.id.f_t_pracHelpScales_chord2);
        chordChip3 = myView.findViewById(R.id.f_t_pracHelpScales_chord3);
        chordChip4 = myView.findViewById(R.id.f_t_pracHelpScales_chord4);
        chordChip5 = myView.findViewById(R.id.f_t_pracHelpScales_chord5);
        chordChip6 = myView.findViewById(R.id.f_t_pracHelpScales_chord6);
        chordChip7 = myView.findViewById(R.id.f_t_pracHelpScales_chord7);
        chordChip8 = myView.findViewById(R.id.f_t_pracHelpScales_chord8);
        chordChip9 = myView.findViewById(R.id.f_t_pracHelpScales_chord9);
        chordChip10 = myView.findViewById(R.id.f_t_pracHelpScales_chord10);
        chordChip11 = myView.findViewById(R.id.f_t_pracHelpScales_chord11);
        chordChip12 = myView.findViewById(R.id.f_t_pracHelpScales_chord12);
        chordChip13 = myView.findViewById(R.id.f_t_pracHelpScales_chord13);
        chordChip14 = myView.findViewById(R.id.f_t_pracHelpScales_chord14);

        optionButton0 = myView.findViewById(R.id.f_t_pracHelpScales_optionButton0);
        optionButton1 = myView.findViewById(R.id.f_t_pracHelpScales_optionButton1);
        optionButton2 = myView.findViewById(R.id.f_t_pracHelpScales_optionButton2);
        optionButton3 = myView.findViewById(R.id.f_t_pracHelpScales_optionButton3);
        optionButton4 = myView.findViewById(R.id.f_t_pracHelpScales_optionButton4);
        optionButton5 = myView.findViewById(R.id.f_t_pracHelpScales_optionButton5);
        optionButton6 = myView.findViewById(R.id.f_t_pracHelpScales_optionButton6);

        ImageButton pracChords = myView.findViewById(R.id.f_t_pracHelpChords_chordsNavButton);
        pracChords.setOnClickListener(new c_2(FragmentToolsPracticeHelperScales.this, 28));

        // The index passed to each ScaleToggleListener follows the button number, 0 to 6.
        optionButton0.setOnClickListener(new ScaleToggleListener(FragmentToolsPracticeHelperScales.this, 0));
        optionButton1.setOnClickListener(new ScaleToggleListener(FragmentToolsPracticeHelperScales.this, 1));
        optionButton2.setOnClickListener(new ScaleToggleListener(FragmentToolsPracticeHelperScales.this, 2));
        optionButton3.setOnClickListener(new ScaleToggleListener(FragmentToolsPracticeHelperScales.this, 3));
        optionButton4.setOnClickListener(new ScaleToggleListener(FragmentToolsPracticeHelperScales.this, 4));
        optionButton5.setOnClickListener(new ScaleToggleListener(FragmentToolsPracticeHelperScales.this, 5));
        optionButton6.setOnClickListener(new ScaleToggleListener(FragmentToolsPracticeHelperScales.this, 6));


        return myView;
    }

    // Pick a different rand val each time. Gerante pseudo-rand numbers and hope for the best!
    // min is not used; values always start at 0.
    public final int nextDistinctRandom(int min, int max) {
        // nextInt(max + 1) yields 0 to max inclusive, so max 14 gives 15 values. max must be at
        // least 0, otherwise nextInt throws IllegalArgumentException.
        int x = random.nextInt(max + 1);
        if (x == lastRandomValue) {
            x = random.nextInt(max + 1);
            Log.d("OkramDebug", "Random was same as last time. Trying again.");
        }
        // Only two rerolls are made, so a repeat can still come back. With 15 values, all three
        // draws match the last one about once in 3,375 calls (1/15 cubed).
        if (x == lastRandomValue) {
            x = random.nextInt(max + 1);
            Log.d("OkramDebug", "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
        }
        // Stored before returning, so the next call avoids this value, whether it picks a chord or
        // a scale.
        lastRandomValue = x;
        DebugLogger.logValue("Random value = ", x, "OkramDebug");
        return x;
    }

    /**
     * Returns the text of a random checked chord chip. An unchecked pick recurses, and each retry
     * draws again and updates lastRandomValue. The recursive result is ignored: the innermost call
     * sets selectedText, and every outer call returns that same field. At least one chord chip
     * must be checked for this to end.
     */
    public final String pickRandomChord() {
        Log.d("OkramDebug", "random chord...");
        // The range 0 to 14 must match chordChip0 to chordChip14. A new chip needs both a larger
        // max here and a new case.
        switch (nextDistinctRandom(0, 14)) {
            case 0:
                if (chordChip0.isChecked()) {
                    // Case 0 builds its text through Helpers and also logs. The other cases put a
                    // single space in front of the chip text directly.
                    selectedText = Helpers.logAndNewBuilder("OkramDebug", "major chord...", " ").append(chordChip0.getText()).toString();
                } else {
                    pickRandomChord();
                }
                break;
            case 1:
                if (chordChip1.isChecked()) {
                    selectedText = " " + chordChip1.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 2:
                if (chordChip2.isChecked()) {
                    selectedText = " " + chordChip2.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 3:
                if (chordChip3.isChecked()) {
                    selectedText = " " + chordChip3.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 4:
                if (chordChip4.isChecked()) {
                    selectedText = " " + chordChip4.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 5:
                if (chordChip5.isChecked()) {
                    selectedText = " " + chordChip5.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 6:
                if (chordChip6.isChecked()) {
                    selectedText = " " + chordChip6.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 7:
                if (chordChip7.isChecked()) {
                    selectedText = " " + chordChip7.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 8:
                if (chordChip8.isChecked()) {
                    selectedText = " " + chordChip8.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 9:
                if (chordChip9.isChecked()) {
                    selectedText = " " + chordChip9.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 10:
                if (chordChip10.isChecked()) {
                    selectedText = " " + chordChip10.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 11:
                if (chordChip11.isChecked()) {
                    selectedText = " " + chordChip11.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 12:
                if (chordChip12.isChecked()) {
                    selectedText = " " + chordChip12.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 13:
                if (chordChip13.isChecked()) {
                    selectedText = " " + chordChip13.getText();
                } else {
                    pickRandomChord();
                }
                break;
            case 14:
                if (chordChip14.isChecked()) {
                    selectedText = " " + chordChip14.getText();
                } else {
                    pickRandomChord();
                }
                break;
        }
        return selectedText;
    }

    /**
     * Shows a random checked scale chip through showAnswer and returns nothing. Misses recurse as
     * in pickRandomChord, one stack frame each. With one of 21 chips checked, about 20 misses come
     * before a hit. At least one scale chip must be checked for this to end.
     */
    public final void pickRandomScale() {
        // The range 0 to 20 must match scaleChip0 to scaleChip20. A new chip needs both a larger
        // max and a new case.
        switch (nextDistinctRandom(0, 20)) {
            case 0:
                if (scaleChip0.isChecked()) {
                    showAnswer(scaleChip0.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 1:
                if (scaleChip1.isChecked()) {
                    showAnswer(scaleChip1.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 2:
                if (scaleChip2.isChecked()) {
                    showAnswer(scaleChip2.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 3:
                if (scaleChip3.isChecked()) {
                    showAnswer(scaleChip3.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 4:
                if (scaleChip4.isChecked()) {
                    showAnswer(scaleChip4.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 5:
                if (scaleChip5.isChecked()) {
                    showAnswer(scaleChip5.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 6:
                if (scaleChip6.isChecked()) {
                    showAnswer(scaleChip6.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 7:
                if (scaleChip7.isChecked()) {
                    showAnswer(scaleChip7.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 8:
                if (scaleChip8.isChecked()) {
                    showAnswer(scaleChip8.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 9:
                if (scaleChip9.isChecked()) {
                    showAnswer(scaleChip9.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 10:
                if (scaleChip10.isChecked()) {
                    showAnswer(scaleChip10.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 11:
                if (scaleChip11.isChecked()) {
                    showAnswer(scaleChip11.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 12:
                if (scaleChip12.isChecked()) {
                    showAnswer(scaleChip12.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 13:
                if (scaleChip13.isChecked()) {
                    showAnswer(scaleChip13.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 14:
                if (scaleChip14.isChecked()) {
                    showAnswer(scaleChip14.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 15:
                if (scaleChip15.isChecked()) {
                    showAnswer(scaleChip15.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 16:
                if (scaleChip16.isChecked()) {
                    showAnswer(scaleChip16.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 17:
                if (scaleChip17.isChecked()) {
                    showAnswer(scaleChip17.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 18:
                if (scaleChip18.isChecked()) {
                    showAnswer(scaleChip18.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 19:
                if (scaleChip19.isChecked()) {
                    showAnswer(scaleChip19.getText());
                } else {
                    pickRandomScale();
                }
                break;
            case 20:
                if (scaleChip20.isChecked()) {
                    showAnswer(scaleChip20.getText());
                } else {
                    pickRandomScale();
                }
                break;
        }
    }

    /**
     * Shows the loading string in purple_500 and scrolls at once. The picked text is handed on
     * only when the posted tasks run 750 ms later.
     */
    public final void showAnswer(CharSequence text) {
        resultText.setTextColor(getResources().getColor(R.color.purple_500));
        resultText.setText(this.getResources().getString(R.string.f_t_prac_helpResultLoading));
        // FIRST_INDEX is the x offset; y is the scroll view's own top.
        scrollView.smoothScrollTo(FIRST_INDEX, scrollView.getTop());
        // Both tasks are posted on resultText with the same 750 ms delay, so they run in posting
        // order: DispatchTask first, then ViewFadeRunnable.
        resultText.postDelayed(new DispatchTask(2, FragmentToolsPracticeHelperScales.this, text), 750);
        resultText.postDelayed(new ViewFadeRunnable(FragmentToolsPracticeHelperScales.this, 9), 750);

    }

    /**
     * The number in each field name equals its case in pickRandomChord: chordChip0 to chordChip14
     * for cases 0 to 14.
     */
    public Chip chordChip0, chordChip1, chordChip2, chordChip3, chordChip4, chordChip5, chordChip6, chordChip7, chordChip8, chordChip9, chordChip10, chordChip11, chordChip12, chordChip13, chordChip14;
    /**
     * The number in each field name equals its case in pickRandomScale: scaleChip0 to scaleChip20
     * for cases 0 to 20.
     */
    public Chip scaleChip0, scaleChip1, scaleChip2, scaleChip3, scaleChip4, scaleChip5, scaleChip6, scaleChip7, scaleChip8, scaleChip9, scaleChip10, scaleChip11, scaleChip12, scaleChip13, scaleChip14, scaleChip15, scaleChip16, scaleChip17, scaleChip18, scaleChip19, scaleChip20;
}
