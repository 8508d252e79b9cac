/*
 * Runs a key practice screen on the same pattern as the chord screen. onCreateView binds the
 * answer text, 13 key chips and four buttons. askRandomKey draws an index from 0 to 12 with up to
 * two redraws against lastRandom and recurses until it lands on a checked chip. showAnswer puts up
 * a loading text and then hands the chip's text to delayed tasks. The view fields are set only in
 * onCreateView, so the other methods need it to have run first.
 */
package com.selrara.musikteori.fragments.tools;

import app.listeners.DispatchTask;
import app.listeners.KeyChipCheckedListener;
import app.listeners.KeyToggleListener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Random;

import logging.DebugLogger;

import app.listeners5.ViewFadeRunnable;

import com.selrara.musikteori.R;

public class FragmentToolsPracticeHelperKeys extends Fragment {

    public TextView answerText;
    public boolean keyStateFlagA; public boolean keyStateFlagB; public boolean keyStateFlagC;
    public Chip keyChip0; public Chip keyChip1; public Chip keyChip2;
    public Chip keyChip3; public Chip keyChip4; public Chip keyChip5;
    public Chip keyChip6; public Chip keyChip7; public Chip keyChip8;
    public Chip keyChip9; public Chip keyChip10; public Chip keyChip11; public Chip keyChip12;
    public Button keyOptionButtonA; public Button keyOptionButtonB; public Button keyOptionButtonC; public Button keyOptionButtonD;
    public final Random random = new Random();
    /**
     * Starts at 0, so a first draw of 0 is redrawn. It is rewritten on every pass of askRandomKey,
     * including passes whose chip turns out to be unchecked.
     */
    public int lastRandom;
    /**
     * Used as the first button's listener index.
     */
    public static final int ZERO = 0;
    public FragmentToolsPracticeHelperKeys() {
    }

    /**
     * Each recursive pass repeats the redraw step, so an unchecked draw becomes lastRandom. For
     * example, after answer 2, an unchecked draw of 9 makes 2 drawable again on the next pass with
     * no redraw. The fewer key chips are checked, the deeper the recursion tends to go before it
     * stops.
     */
    public final void askRandomKey() {
        int randomInt = random.nextInt(13); //generate a random value between 0 and 12.
        if (randomInt == lastRandom) { //If the new random value is the same as the last time, we do it again.
            randomInt = random.nextInt(13);
            Log.d("HelperDebug", "Random was same as last time. Trying again.");
        }
        if (randomInt == lastRandom) { //Still the same value, so we try one more time.
            randomInt = random.nextInt(13);
            Log.d("HelperDebug", "Random was same as last time... for the second time. Trying AGAAAIIIIN!!");
        }
        lastRandom = randomInt; //set the lastRandom value, so we can compare it to the new one.
        DebugLogger.logValue("Random value = ", randomInt, "HelperDebug");
        switch (randomInt) { //switch on the random value and check if the chip is checked. If it's not, this method runs again (check below this switch statement for clarification)
            case 0:
                if (FragmentToolsPracticeHelperKeys.this.keyChip0.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip0.getText());
                else askRandomKey();
                break;
            case 1:
                if (FragmentToolsPracticeHelperKeys.this.keyChip1.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip1.getText());
                else askRandomKey();
                break;
            case 2:
                if (FragmentToolsPracticeHelperKeys.this.keyChip2.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip2.getText());
                else askRandomKey();
                break;
            case 3:
                if (FragmentToolsPracticeHelperKeys.this.keyChip3.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip3.getText());
                else askRandomKey();
                break;
            case 4:
                if (FragmentToolsPracticeHelperKeys.this.keyChip4.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip4.getText());
                else askRandomKey();
                break;
            case 5:
                if (FragmentToolsPracticeHelperKeys.this.keyChip5.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip5.getText());
                else askRandomKey();
                break;
            case 6:
                if (FragmentToolsPracticeHelperKeys.this.keyChip6.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip6.getText());
                else askRandomKey();
                break;
            case 7:
                if (FragmentToolsPracticeHelperKeys.this.keyChip7.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip7.getText());
                else askRandomKey();
                break;
            case 8:
                if (FragmentToolsPracticeHelperKeys.this.keyChip8.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip8.getText());
                else askRandomKey();
                break;
            case 9:
                if (FragmentToolsPracticeHelperKeys.this.keyChip9.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip9.getText());
                else askRandomKey();
                break;
            case 10:
                if (FragmentToolsPracticeHelperKeys.this.keyChip10.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip10.getText());
                else askRandomKey();
                break;
            case 11:
                if (FragmentToolsPracticeHelperKeys.this.keyChip11.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip11.getText());
                else askRandomKey();
                break;
            case 12:
                if (FragmentToolsPracticeHelperKeys.this.keyChip12.isChecked()) showAnswer(FragmentToolsPracticeHelperKeys.this.keyChip12.getText());
                else askRandomKey();
                break;
            /*If the chip is checked, its text is shown as the answer.
            If the chip is NOT checked, a new random value is picked, and that goes on until a checked chip comes up.
            So only the keys the user wants to practice can be picked.*/
        }
    }

    /**
     * Works like the chord version but uses codes 1 and 8 and does no scrolling. Both tasks go on
     * answerText's queue with the same 750 ms delay, so DispatchTask runs first.
     */
    public final void showAnswer(CharSequence answer) {
        answerText.setTextColor(getResources().getColor(R.color.purple_500));
        answerText.setText(getResources().getString(R.string.prac_help_loading));
        answerText.postDelayed(new DispatchTask(1, this, answer), 750L);
        answerText.postDelayed(new ViewFadeRunnable(this, 8), 750L);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view.
        final View rootView = inflater.inflate(R.layout.fragment_tools_practice_helper_keys, container, false);

        answerText = rootView.findViewById(R.id.prac_help_answer);

        final ChipGroup keyNameChips = rootView.findViewById(R.id.prac_help_key_chips);
        // Selection required stops a tap from unchecking the last checked chip in this group, and
        // askRandomKey needs a checked chip to end its recursion.
        keyNameChips.setSelectionRequired(true);

        // Index order is the case order of askRandomKey: index 0 shows chip_c's text, index 6
        // chip_f_sharp's and index 8 key_b_flat's.
        keyChip0 = rootView.findViewById(R.id.chip_c);
        keyChip1 = rootView.findViewById(R.id.chip_g);
        keyChip2 = rootView.findViewById(R.id.chip_d);
        keyChip3 = rootView.findViewById(R.id.chip_a);
        keyChip4 = rootView.findViewById(R.id.chip_e);
        keyChip5 = rootView.findViewById(R.id.chip_b);
        keyChip6 = rootView.findViewById(R.id.chip_f_sharp);
        keyChip7 = rootView.findViewById(R.id.chip_f);
        keyChip8 = rootView.findViewById(R.id.key_b_flat);
        keyChip9 = rootView.findViewById(R.id.key_e_flat);
        keyChip10 = rootView.findViewById(R.id.key_a_flat);
        keyChip11 = rootView.findViewById(R.id.key_d_flat);
        keyChip12 = rootView.findViewById(R.id.key_g_flat);

        keyOptionButtonA = rootView.findViewById(R.id.prac_help_button_a);
        keyOptionButtonB = rootView.findViewById(R.id.prac_help_button_b);
        keyOptionButtonC = rootView.findViewById(R.id.prac_help_button_c);
        // The ask button is keyOptionButtonD and gets index 3; buttons A to C get 0 to 2.
        keyOptionButtonD = rootView.findViewById(R.id.prac_help_keys_ask);

        keyOptionButtonA.setOnClickListener(new KeyToggleListener(this, ZERO));
        keyOptionButtonB.setOnClickListener(new KeyToggleListener(this, 1));
        keyOptionButtonC.setOnClickListener(new KeyToggleListener(this, 2));
        keyOptionButtonD.setOnClickListener(new KeyToggleListener(this, 3));

        // Only keyChip0 gets a checked-change listener here, and its index 3 is the same number
        // the ask button's KeyToggleListener carries.
        keyChip0.setOnCheckedChangeListener(new KeyChipCheckedListener(this, 3));

        return rootView;
    }
}
