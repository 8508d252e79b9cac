/*
 * Runs a chord practice screen. onCreateView inflates the layout and binds the answer text, scroll
 * view, 21 root chips, 21 quality chips and eight buttons, giving each button a
 * ChordToggleListener that carries an index from 0 to 7. askRandomChord draws an index from 0 to
 * 20 through nextRandomIndex and keeps drawing, by recursion, until the matching root chip is
 * checked, then passes that chip's text to showAnswer. pickRandomChord works the same way over the
 * quality chips, but it stores a suffix string in the chordName field and returns it. Both draws
 * share lastRandom, and every method that reads a view field needs onCreateView to have run first.
 */
package com.selrara.musikteori.fragments.tools;

import util.Helpers;

import app.listeners.ChordToggleListener;
import app.listeners.DispatchTask;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Random;

import logging.DebugLogger;

import app.listeners5.ViewFadeRunnable;

import com.selrara.musikteori.R;

public class FragmentToolsPracticeHelperChords extends Fragment {

    public TextView answerText;
    public ScrollView scrollView;
    /**
     * Root chips, listed in the same order as the cases of askRandomChord: chordNameChipN is the
     * one shown when draw N comes up and the chip is checked.
     */
    public Chip chordNameChip0; public Chip chordNameChip1; public Chip chordNameChip2; public Chip chordNameChip3;
    public Chip chordNameChip4; public Chip chordNameChip5; public Chip chordNameChip6; public Chip chordNameChip7;
    public Chip chordNameChip8; public Chip chordNameChip9; public Chip chordNameChip10; public Chip chordNameChip11;
    public Chip chordNameChip12; public Chip chordNameChip13; public Chip chordNameChip14; public Chip chordNameChip15;
    public Chip chordNameChip16; public Chip chordNameChip17; public Chip chordNameChip18; public Chip chordNameChip19;
    /**
     * Last index returned by nextRandomIndex, shared by askRandomChord and pickRandomChord. It
     * starts at 0, so a first draw of 0 is redrawn.
     */
    public Chip chordNameChip20; public int lastRandom;

    /**
     * Quality chips read by pickRandomChord. Which suffix each one gates depends on the case it
     * sits in and the view id bound in onCreateView, not on its field name.
     */
    public Chip majorChip; public Chip minorChip; public Chip diminishedChip; public Chip augmentedChip;
    public Chip suspendedChip; public Chip sixthChip; public Chip dominantSeventhChip; public Chip majorSeventhChip;
    public Chip minorSeventhChip; public Chip halfDiminishedChip; public Chip diminishedSeventhChip; public Chip addedNinthChip;
    public Chip ninthChip; public Chip elevenChip; public Chip thirteenthChip; public Chip sus2Chip;
    public Chip sus4Chip; public Chip flatFiveChip; public Chip sevenSharpNineChip; public Chip sevenFlatNineChip;
    public Chip sharpFiveChip;
    public boolean stateFlagA; public boolean stateFlagB; public boolean stateFlagC; public boolean stateFlagD;
    public boolean stateFlagE; public boolean stateFlagF; public boolean stateFlagG;
    public Button chordOptionButtonA; public Button chordOptionButtonB; public Button chordOptionButtonC; public Button chordOptionButtonD;
    public Button chordOptionButtonE; public Button chordOptionButtonF; public Button chordOptionButtonG; public Button chordOptionButtonH;
    /**
     * Passed as the min argument of nextRandomIndex and as the first button's listener index.
     */
    public static final int ZERO = 0;
    public final Random random = new Random();

    /**
     * Result slot for pickRandomChord. Nested calls write it and the outermost call returns it.
     * Every pick overwrites it, so this initial text is only what a reader sees before the first
     * pick.
     */
    public String chordName = " error";

    public FragmentToolsPracticeHelperChords() {
    }

    // min and max are not used; the value is always between 0 and 20.
    public final int nextRandomIndex(int min, int max) {
        // nextInt(21) gives 0 to 20 inclusive, one value for each switch case.
        int randomInt = random.nextInt(21);
        if (randomInt == lastRandom) { //If the new random value is the same as the last time, we do it again.
            randomInt = random.nextInt(21);
            Log.d("HelperDebug", "Random was same as last time. Trying again.");
        }
        if (randomInt == lastRandom) { //Still the same value, so we try one more time.
            randomInt = random.nextInt(21);
            Log.d("HelperDebug", "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
        }
        // Redraws stop after two, so the returned value can still equal the last one: with
        // lastRandom 5 and draws 5, 5, 5 it returns 5. Every returned value is stored, even one
        // the caller then rejects, so the next call compares against that rejected index.
        lastRandom = randomInt;
        DebugLogger.logValue("Random value = ", randomInt, "HelperDebug");
        return randomInt;
    }

    /**
     * Picks a suffix string from the checked quality chips. When the drawn case's chip is
     * unchecked, the method calls itself and throws away the return value. The nested call has
     * already written chordName, so the break and the final return pass that value up. Only a
     * checked chip ends the recursion, so at least one quality chip must be checked.
     */
    public final String pickRandomChord() {
        Log.d("HelperDebug", "random chord...");
        switch (nextRandomIndex(ZERO, 20)) {
            case 0:
                if (FragmentToolsPracticeHelperChords.this.majorChip.isChecked()) {
                    // Only case 0 builds through Helpers.logAndNewBuilder and lowercases the
                    // string. Case 1 lowercases and adds a leading space by hand. Every other case
                    // stores the resource string as it is.
                    StringBuilder stringBuilder = Helpers.logAndNewBuilder("HelperDebug", "major chord...", " ");
                    stringBuilder.append(FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.practice_chord_major).toLowerCase());
                    chordName = stringBuilder.toString();
                } else {
                    pickRandomChord();
                }
                break;
            case 1:
                if (FragmentToolsPracticeHelperChords.this.minorChip.isChecked()) {
                    chordName = " " + FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.practice_chord_minor).toLowerCase();
                } else {
                    pickRandomChord();
                }
                break;
            case 2:
                // suspendedChip is bound to R.id.chip_aug in onCreateView, so this case pairs that
                // chip with the aug suffix.
                if (FragmentToolsPracticeHelperChords.this.suspendedChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_aug);
                } else {
                    pickRandomChord();
                }
                break;
            case 3:
                if (FragmentToolsPracticeHelperChords.this.sixthChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_dim);
                } else {
                    pickRandomChord();
                }
                break;
            case 4:
                if (FragmentToolsPracticeHelperChords.this.majorSeventhChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_maj7);
                } else {
                    pickRandomChord();
                }
                break;
            case 5:
                if (FragmentToolsPracticeHelperChords.this.minorSeventhChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_m7);
                } else {
                    pickRandomChord();
                }
                break;
            case 6:
                if (FragmentToolsPracticeHelperChords.this.diminishedSeventhChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_7);
                } else {
                    pickRandomChord();
                }
                break;
            case 7:
                if (FragmentToolsPracticeHelperChords.this.halfDiminishedChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_m7b5);
                } else {
                    pickRandomChord();
                }
                break;
            case 8:
                if (FragmentToolsPracticeHelperChords.this.addedNinthChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_dim7);
                } else {
                    pickRandomChord();
                }
                break;
            case 9:
                // diminishedChip is bound to R.id.chip_sus2, so a checked sus2 chip yields the
                // sus2 suffix here.
                if (FragmentToolsPracticeHelperChords.this.diminishedChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_sus2);
                } else {
                    pickRandomChord();
                }
                break;
            case 10:
                if (FragmentToolsPracticeHelperChords.this.augmentedChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_sus4);
                } else {
                    pickRandomChord();
                }
                break;
            case 11:
                if (FragmentToolsPracticeHelperChords.this.ninthChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_7b5);
                } else {
                    pickRandomChord();
                }
                break;
            case 12:
                if (FragmentToolsPracticeHelperChords.this.elevenChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_7s5);
                } else {
                    pickRandomChord();
                }
                break;
            case 13:
                if (FragmentToolsPracticeHelperChords.this.thirteenthChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_7b9);
                } else {
                    pickRandomChord();
                }
                break;
            case 14:
                if (FragmentToolsPracticeHelperChords.this.sus2Chip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_7s9);
                } else {
                    pickRandomChord();
                }
                break;
            case 15:
                if (FragmentToolsPracticeHelperChords.this.sus4Chip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_7sus4);
                } else {
                    pickRandomChord();
                }
                break;
            case 16:
                if (FragmentToolsPracticeHelperChords.this.flatFiveChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_add9);
                } else {
                    pickRandomChord();
                }
                break;
            case 17:
                if (FragmentToolsPracticeHelperChords.this.dominantSeventhChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_6);
                } else {
                    pickRandomChord();
                }
                break;
            case 18:
                if (FragmentToolsPracticeHelperChords.this.sharpFiveChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_m11);
                } else {
                    pickRandomChord();
                }
                break;
            case 19:
                if (FragmentToolsPracticeHelperChords.this.sevenSharpNineChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_11);
                } else {
                    pickRandomChord();
                }
                break;
            case 20:
                // sevenFlatNineChip is bound to R.id.chip_13, which matches the 13 suffix stored
                // on this branch.
                if (FragmentToolsPracticeHelperChords.this.sevenFlatNineChip.isChecked()) {
                    chordName = FragmentToolsPracticeHelperChords.this.getResources().getString(R.string.chord_suffix_13);

                } else {
                    pickRandomChord();
                }
                break;
        }
        // Returns the field rather than a local, so a pick made by a nested call reaches the
        // caller.
        return chordName;
    }

    /**
     * Asks for a random root. Each unchecked draw recurses with a new nextRandomIndex call, so
     * lastRandom ends up holding the latest rejected or accepted index. For example, after index 3
     * is shown, an unchecked draw of 7 sets lastRandom to 7, and a later draw of 3 is then
     * accepted, repeating the previous answer. The fewer root chips are checked, the deeper the
     * recursion tends to go.
     */
    public final void askRandomChord() {
        int i = nextRandomIndex(ZERO, 20);
        switch (i) {
            case 0:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip0.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip0.getText());
                else
                    askRandomChord();
                break;
            case 1:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip1.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip1.getText());
                else
                    askRandomChord();
                break;
            case 2:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip2.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip2.getText());
                else
                    askRandomChord();
                break;
            case 3:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip3.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip3.getText());
                else
                    askRandomChord();
                break;
            case 4:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip4.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip4.getText());
                else
                    askRandomChord();
                break;
            case 5:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip5.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip5.getText());
                else
                    askRandomChord();
                break;
            case 6:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip6.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip6.getText());
                else
                    askRandomChord();
                break;
            case 7:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip7.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip7.getText());
                else
                    askRandomChord();
                break;
            case 8:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip8.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip8.getText());
                else
                    askRandomChord();
                break;
            case 9:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip9.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip9.getText());
                else
                    askRandomChord();
                break;
            case 10:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip10.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip10.getText());
                else
                    askRandomChord();
                break;
            case 11:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip11.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip11.getText());
                else
                    askRandomChord();
                break;
            case 12:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip12.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip12.getText());
                else
                    askRandomChord();
                break;
            case 13:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip13.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip13.getText());
                else
                    askRandomChord();
                break;
            case 14:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip14.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip14.getText());
                else
                    askRandomChord();
                break;
            case 15:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip15.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip15.getText());
                else
                    askRandomChord();
                break;
            case 16:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip16.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip16.getText());
                else
                    askRandomChord();
                break;
            case 17:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip17.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip17.getText());
                else
                    askRandomChord();
                break;
            case 18:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip18.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip18.getText());
                else
                    askRandomChord();
                break;
            case 19:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip19.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip19.getText());
                else
                    askRandomChord();
                break;
            case 20:
                if (FragmentToolsPracticeHelperChords.this.chordNameChip20.isChecked())
                    showAnswer(FragmentToolsPracticeHelperChords.this.chordNameChip20.getText());
                else
                    askRandomChord();
                break;
        }
    }
    /**
     * Shows the loading text in purple_500 at once and scrolls back up. After 750 ms it runs a
     * DispatchTask with code 0 and the answer, then a ViewFadeRunnable with code 7.
     */
    public final void showAnswer(CharSequence answer) {
        answerText.setTextColor(getResources().getColor(R.color.purple_500));
        answerText.setText(getResources().getString(R.string.prac_help_loading));
        // getTop is the scroll view's own offset inside its parent, used here as the target scroll
        // y.
        scrollView.smoothScrollTo(0, scrollView.getTop());
        // Both tasks go on answerText's message queue with the same delay, so they run in the
        // order they are posted.
        answerText.postDelayed(new DispatchTask(0, this, answer), 750L);
        answerText.postDelayed(new ViewFadeRunnable(this, 7), 750L);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_tools_practice_helper_chords, container, false);

        answerText = rootView.findViewById(R.id.prac_help_answer);

        scrollView = rootView.findViewById(R.id.prac_help_scroll);

        final ChipGroup chordNameChips = rootView.findViewById(R.id.prac_help_root_chips);
        final ChipGroup chordExtensionChips = rootView.findViewById(R.id.prac_help_quality_chips);

        // A Material ChipGroup with selection required won't let a tap uncheck its last checked
        // chip. The recursive draws need a checked chip to stop.
        chordNameChips.setSelectionRequired(true);
        chordExtensionChips.setSelectionRequired(true);

        // Index order follows the case order of askRandomChord: draw 1 shows chip_c's text and
        // draw 20 shows chip_b_sharp's.
        chordNameChip0 = rootView.findViewById(R.id.chip_c_flat);
        chordNameChip1 = rootView.findViewById(R.id.chip_c);
        chordNameChip2 = rootView.findViewById(R.id.chip_c_sharp);
        chordNameChip3 = rootView.findViewById(R.id.chip_d_flat);
        chordNameChip4 = rootView.findViewById(R.id.chip_d);
        chordNameChip5 = rootView.findViewById(R.id.chip_d_sharp);
        chordNameChip6 = rootView.findViewById(R.id.chip_e_flat);
        chordNameChip7 = rootView.findViewById(R.id.chip_e);
        chordNameChip8 = rootView.findViewById(R.id.chip_e_sharp);
        chordNameChip9 = rootView.findViewById(R.id.chip_f_flat);
        chordNameChip10 = rootView.findViewById(R.id.chip_f);
        chordNameChip11 = rootView.findViewById(R.id.chip_f_sharp);
        chordNameChip12 = rootView.findViewById(R.id.chip_g_flat);
        chordNameChip13 = rootView.findViewById(R.id.chip_g);
        chordNameChip14 = rootView.findViewById(R.id.chip_g_sharp);
        chordNameChip15 = rootView.findViewById(R.id.chip_a_flat);
        chordNameChip16 = rootView.findViewById(R.id.chip_a);
        chordNameChip17 = rootView.findViewById(R.id.chip_a_sharp);
        chordNameChip18 = rootView.findViewById(R.id.chip_b_flat);
        chordNameChip19 = rootView.findViewById(R.id.chip_b);
        chordNameChip20 = rootView.findViewById(R.id.chip_b_sharp);

        // These bindings decide the pairings in pickRandomChord. For example, diminishedChip gets
        // chip_sus2 and gates case 9, which stores chord_suffix_sus2, and sixthChip gets chip_dim
        // and gates case 3, which stores chord_suffix_dim.
        majorChip = rootView.findViewById(R.id.chip_major);
        minorChip = rootView.findViewById(R.id.chip_minor);
        diminishedChip = rootView.findViewById(R.id.chip_sus2);
        augmentedChip = rootView.findViewById(R.id.chip_sus4);
        suspendedChip = rootView.findViewById(R.id.chip_aug);
        sixthChip = rootView.findViewById(R.id.chip_dim);
        dominantSeventhChip= rootView.findViewById((R.id.chip_6));
        majorSeventhChip = rootView.findViewById(R.id.chip_maj7);
        minorSeventhChip = rootView.findViewById(R.id.chip_m7);
        halfDiminishedChip = rootView.findViewById(R.id.chip_m7b5);
        diminishedSeventhChip = rootView.findViewById(R.id.chip_7);
        addedNinthChip = rootView.findViewById(R.id.chip_dim7);
        ninthChip = rootView.findViewById(R.id.chip_7b5);
        elevenChip = rootView.findViewById(R.id.chip_7s5);
        thirteenthChip = rootView.findViewById(R.id.chip_7b9);
        sus2Chip = rootView.findViewById(R.id.chip_7s9);
        sus4Chip = rootView.findViewById(R.id.chip_7sus4);
        flatFiveChip = rootView.findViewById(R.id.chip_add9);
        sharpFiveChip = rootView.findViewById(R.id.chip_m11);
        sevenSharpNineChip = rootView.findViewById(R.id.chip_11);
        sevenFlatNineChip = rootView.findViewById(R.id.chip_13);

        // Buttons A to G get listener indices 0 to 6. The ask button is bound to
        // chordOptionButtonH and gets index 7.
        chordOptionButtonA = rootView.findViewById(R.id.prac_help_button_a);
        chordOptionButtonB = rootView.findViewById(R.id.prac_help_button_b);
        chordOptionButtonC = rootView.findViewById(R.id.prac_help_button_c);
        chordOptionButtonD = rootView.findViewById(R.id.prac_help_button_d);
        chordOptionButtonE = rootView.findViewById(R.id.prac_help_button_e);
        chordOptionButtonF = rootView.findViewById(R.id.prac_help_button_f);
        chordOptionButtonG = rootView.findViewById(R.id.prac_help_button_g);
        chordOptionButtonH = rootView.findViewById(R.id.prac_help_chords_ask);

        chordOptionButtonA.setOnClickListener(new ChordToggleListener(this,ZERO));
        chordOptionButtonB.setOnClickListener(new ChordToggleListener(this,1));
        chordOptionButtonC.setOnClickListener(new ChordToggleListener(this,2));
        chordOptionButtonD.setOnClickListener(new ChordToggleListener(this,3));
        chordOptionButtonE.setOnClickListener(new ChordToggleListener(this, 4));
        chordOptionButtonF.setOnClickListener(new ChordToggleListener(this,5));
        chordOptionButtonG.setOnClickListener(new ChordToggleListener(this,6));
        chordOptionButtonH.setOnClickListener(new ChordToggleListener(this,7));

        return rootView;
    }
}
