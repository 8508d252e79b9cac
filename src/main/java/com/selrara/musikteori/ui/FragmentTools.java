/*
 * Sets up the tools tab, wiring nine tool tiles and a remove-ads button to ToolsClickListener with
 * codes 0 to 9. applyUnlockState asks MainActivity's checkIfPremium2: when true it sets isUnlocked
 * and hides the remove-ads button, otherwise it dims three tiles to half opacity. It runs after
 * the views are bound, whenever the fragment is shown again, and on each resume. onResume also
 * sets the MIDI program back to 0 and turns reverb on through MidiMachine.
 */
package com.selrara.musikteori.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.listeners2.ToolsClickListener;

import app.synth.MessageDialogs;
import app.synth.MidiMachine;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public class FragmentTools extends Fragment {

    public static final int FIRST_INDEX = 0;

    public LinearLayout linearLayout0, linearLayout1, linearLayout2;
    /**
     * Only ever set to true, by applyUnlockState; nothing in this class sets it back to false.
     */
    public boolean isUnlocked = false;
    public Button removeAdsButton;


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) requireActivity()).setBottomNavVisible(true);
        ((MainActivity) requireActivity()).setHomeAsUpEnabled(false);
        ((MainActivity) requireActivity()).setActionBarVisible(true);
        ((MainActivity) requireActivity()).setActionBarTitle(getString(R.string.app_name));
        // Throws if sessionTracker is null
        ((MainActivity) requireActivity()).sessionTracker.getClass();
        MessageDialogs.showPageMessage();

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tools, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View myView, Bundle savedInstanceState) {
        super.onViewCreated(myView, savedInstanceState);

        LinearLayout toolsButton0 = myView.findViewById(R.id.f_t_buttonTunerTool);
        LinearLayout toolsButton1 = myView.findViewById(R.id.f_t_buttonPracticeHelperTool);
        LinearLayout toolsButton2 = myView.findViewById(R.id.f_t_buttonStaveDrawerTool);
        LinearLayout toolsButton3 = myView.findViewById(R.id.f_t_buttonHarmonyRulesTool);
        LinearLayout toolsButton4 = myView.findViewById(R.id.f_t_buttonThreeNoteChordTool);
        LinearLayout toolsButton5 = myView.findViewById(R.id.f_t_buttonCodeSimplifyTool);

        // These three tiles are kept in fields because applyUnlockState dims them; the other six
        // stay local.
        linearLayout0 = myView.findViewById(R.id.f_t_buttonTuningForksTool);
        linearLayout2 = myView.findViewById(R.id.f_t_buttonVccTool);
        linearLayout1 = myView.findViewById(R.id.f_t_buttonEarTrainerTool);

        toolsButton0.setOnClickListener(new ToolsClickListener(FragmentTools.this, 0));
        toolsButton1.setOnClickListener(new ToolsClickListener(FragmentTools.this, 1));
        toolsButton2.setOnClickListener(new ToolsClickListener(FragmentTools.this, 2));
        toolsButton3.setOnClickListener(new ToolsClickListener(FragmentTools.this, 3));
        toolsButton4.setOnClickListener(new ToolsClickListener(FragmentTools.this, 4));
        toolsButton5.setOnClickListener(new ToolsClickListener(FragmentTools.this, 5));
        // Codes 6, 7 and 8 go to linearLayout1, linearLayout2 and linearLayout0 in that order, not
        // by field number.
        linearLayout1.setOnClickListener(new ToolsClickListener(FragmentTools.this, 6));
        linearLayout2.setOnClickListener(new ToolsClickListener(FragmentTools.this, 7));
        linearLayout0.setOnClickListener(new ToolsClickListener(FragmentTools.this, 8));

        removeAdsButton = myView.findViewById(R.id.f_t_buttonRemoveAds);
        // Must run after removeAdsButton and the three tile fields are assigned, since
        // applyUnlockState uses them.
        applyUnlockState();
        removeAdsButton.setOnClickListener(new ToolsClickListener(FragmentTools.this, 9));

    }

    public final void applyUnlockState() {
        if (((MainActivity) requireActivity()).checkIfPremium2()) {
            isUnlocked = true;
            removeAdsButton.setVisibility(View.GONE);
        } else {
            // Apply visual changes to all 3 buttons
            linearLayout0.setAlpha(0.5f);
            linearLayout1.setAlpha(0.5f);
            linearLayout2.setAlpha(0.5f);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions call this instead of onResume, so the unlock state is
        // rechecked here too.
        if (!hidden) {
            applyUnlockState();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        applyUnlockState();
        // Set back to program 0; each call throws if midiController is null
        ((MainActivity) requireActivity()).midiController.getClass();
        // Called on every resume, after applyUnlockState, with program number 0.
        MidiMachine.changeProgram((byte) 0);
        ((MainActivity) requireActivity()).midiController.getClass();
        MidiMachine.toggleReverb(true);
    }
}
