/*
 * Lets the user pick a key, an accidental and a chord type, then shows that chord's name, note
 * names and interval description, and plays the whole chord or its single tones as MIDI notes
 * through the activity's midiController. onCreateView restores the choices from SharedPreferences,
 * builds the spinners and radio buttons, and hands this fragment to the listener objects; onPause
 * writes the choices back. The static refreshChord turns keyIndex, accidental and chordType into
 * chordScale settings, the interval fields, noteCount and all the visible text. onTouch reads
 * those same fields to compute note numbers. The interval fields start at 0 and refreshChord sets
 * them, so touches give the intended notes only after it has run.
 */
package com.selrara.musikteori.fragments.tools;

import app.listeners.ChordButtonListener;
import app.listeners.ChordSpinnerListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.my.target.ab_2;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import music.ChordPlayer;

import scale.NonNullPredicate;
import scale.ScaleGenerator;
import scale.ScaleNote;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Implements OnTouchListener so the chord button and the five single-note buttons all share one
 * onTouch handler, which branches on the touched view's id.
 */
public class FragmentToolsBuilderChords extends Fragment implements View.OnTouchListener {
    /**
     * Fallback spinner position, used when nothing is stored and when a stored chord-type position
     * does not fit the free list.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * 0 to 6 selects C, D, E, F, G, A or B in refreshChord; the default 1 (D) matches the default
     * used when reading preferences.
     */
    public int keyIndex = 1;
    /**
     * 0 is flat, 1 natural and 2 sharp; onCreateView turns it into a checked radio button and
     * accidentalOffset, and refreshChord turns it into chordScale.accidental and the title symbol.
     */
    public int accidental = 1;
    /**
     * Matched against the string case labels in refreshChord; a value with no matching label gets
     * the major settings from the default branch.
     */
    public String chordType = "major";
    /**
     * Spinner positions are stored apart from keyIndex and chordType so that each spinner can be
     * restored to the same row.
     */
    public int keySpinnerIndex = DEFAULT_INDEX;
    public int typeSpinnerIndex = DEFAULT_INDEX;
    /**
     * Added to 60 together with accidentalOffset to give the MIDI number of the root in every note
     * calculation in onTouch.
     */
    public int baseOffset = 0;
    /**
     * Semitones above the root for each chord tone, set per chord type in refreshChord. A type
     * that does not assign an interval leaves the earlier value in place, for example
     * ninthInterval after switching from a 9 chord to a triad; noteCount then keeps the chord from
     * using it, and the button that would play it is hidden.
     */
    public int thirdInterval = 0;
    public int fifthInterval = 0;
    public int seventhInterval = 0;
    public int ninthInterval = 0;
    /**
     * Chooses the 3-, 4- or 5-note branch in onTouch; any other value makes the chord button play
     * nothing.
     */
    public int noteCount = 3;
    /**
     * Semitone shift of -1, 0 or +1, matching accidental values 0, 1 and 2.
     */
    public int accidentalOffset = 0;
    /**
     * Backed by the private file chord_builder_settings; the editor is kept so onPause can write
     * without opening it again.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout keyRow;
    public LinearLayout accidentalRow;
    public LinearLayout typeRow;
    public TextView nonMidiView1;
    public TextView notesView;
    public TextView titleView;
    public RadioButton flatRadio;
    public RadioButton naturalRadio;
    public RadioButton sharpRadio;
    public Button chordButton;
    public Button scaleButton1;
    public Button scaleButton2;
    public Button scaleButton3;
    public Button scaleButton4;
    public Button scaleButton5;
    /**
     * Holds the most recent Handler; each press replaces it, so removeCallbacksAndMessages reaches
     * only the newest one.
     */
    public Handler handler;
    public View rootView;
    /**
     * Posted with a delay by pressAndScheduleRelease and cancelled through handler.
     */
    public ab_2 releaseRunnable;
    public MaterialCardView cardView;
    /**
     * Receives key, accidental and formula in refreshChord, and its notes list supplies the note
     * names shown for the chord.
     */
    public final ScaleGenerator chordScale = new ScaleGenerator(0,0, new int[]{0, 2, 1, 2, 2, 2, 1});

    // Disables all other buttons, presses the given one and schedules its release
    public final void pressAndScheduleRelease(Button button){
        // Every button is disabled first and only the chosen one is enabled again, so the caller
        // does not need to know which button it passes.
        chordButton.setEnabled(false);
        scaleButton1.setEnabled(false);
        scaleButton2.setEnabled(false);
        scaleButton3.setEnabled(false);
        scaleButton4.setEnabled(false);
        scaleButton5.setEnabled(false);
        // Press button
        button.setEnabled(true);
        button.setPressed(true);
        // A fresh runnable and handler are made on each press, so a second press replaces the
        // references held by earlier ones.
        releaseRunnable = new ab_2(this,8);
        // The no-argument Handler binds to the calling thread's Looper, which here is the UI
        // thread that delivered the touch.
        handler = new Handler();
        // After 525 ms the runnable runs unless a second tap on the pressed button or onPause
        // removes it first.
        handler.postDelayed(releaseRunnable,525);
    }

    // Sends a note-on message (status 0x90) for the given note
    public final void playNote(int noteNumber){
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, noteNumber, 60);
    }

    // Sends note-off messages (status 0x80) for notes 45-99 and resets the chord and scale buttons
    public final void resetButtons(){
        // Sends note-off for every number from 45 to 99, 55 messages in all, so any note that is
        // still sounding stops without tracking which ones were played. With baseOffset at 0 the
        // highest note the buttons build is 61 + 15 = 76, well inside this range.
        for (int i = 45; i < 100; i++) {
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) -128, i, 60);
        }
        // Pressed state is cleared before the buttons are enabled again, so none of them is left
        // looking held down.
        chordButton.setPressed(false);
        scaleButton1.setPressed(false);
        scaleButton2.setPressed(false);
        scaleButton3.setPressed(false);
        scaleButton4.setPressed(false);
        scaleButton5.setPressed(false);
        chordButton.setEnabled(true);
        scaleButton1.setEnabled(true);
        scaleButton2.setEnabled(true);
        scaleButton3.setEnabled(true);
        scaleButton4.setEnabled(true);
        scaleButton5.setEnabled(true);
    }

    /**
     * Restores the stored choices, builds the views and spinners, and wires every listener to this
     * fragment; it does not call refreshChord itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Choices made in an earlier session are read back here, with the same defaults as the
        // field initialisers.
        prefs = requireActivity().getSharedPreferences("chord_builder_settings",
                Context.MODE_PRIVATE);
        keyIndex = prefs.getInt("chord_key", 1);
        accidental = prefs.getInt("chord_fortecken", 1);
        chordType = prefs.getString("chord_type_string", "major");
        keySpinnerIndex = prefs.getInt("chord_key_spin", DEFAULT_INDEX);
        typeSpinnerIndex = prefs.getInt("chord_type_spin", DEFAULT_INDEX);
        prefsEditor = prefs.edit();
        // A saved instance state takes precedence over preferences for the accidental only.
        // Bundle.getInt returns 0 when the key is absent, which would select flat.
        if(savedInstanceState != null) {
            accidental = savedInstanceState.getInt("selectedFortecken");
        }
        View view = inflater.inflate(R.layout.fragment_tools_builder_chords, container, false);
        // The view references are stored in fields because refreshChord and onTouch reach them
        // through this instance.
        nonMidiView1 = view.findViewById(R.id.non_midi_button1);
        notesView = view.findViewById(R.id.text_view_chords_notes);
        titleView = view.findViewById(R.id.text_view_top);
        keyRow = view.findViewById(R.id.chord_row1);
        accidentalRow = view.findViewById(R.id.chord_row2);
        typeRow = view.findViewById(R.id.chord_row3);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group_fortecken);
        flatRadio = view.findViewById(R.id.fortecken_b);
        naturalRadio = view.findViewById(R.id.fortecken_neutral);
        sharpRadio = view.findViewById(R.id.fortecken_sharp);
        cardView = view.findViewById(R.id.fragment_chord_card);
        LinearLayout chordButtons = view.findViewById(R.id.ll_chord_buttons);
        chordButton = view.findViewById(R.id.scale_button_0);
        scaleButton1 = view.findViewById(R.id.scale_button_1);
        scaleButton2 = view.findViewById(R.id.scale_button_2);
        scaleButton3 = view.findViewById(R.id.scale_button_3);
        scaleButton4 = view.findViewById(R.id.scale_button_4);
        scaleButton5 = view.findViewById(R.id.scale_button_5);
        // Kept in a public field and not used again in this class.
        rootView = view.getRootView();

        // The chord card slides in over 500 ms each time the view is created.
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_top);
        animation.setDuration(500);
        cardView.startAnimation(animation);
        cardView.setVisibility(View.VISIBLE);


        Spinner spinnerKey = view.findViewById(R.id.spinner_chord_key);
        ArrayAdapter<CharSequence> adapterKey = ArrayAdapter.createFromResource(getActivity(),
                R.array.chord_key_array,
                android.R.layout.simple_spinner_item);
        adapterKey.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerKey.setAdapter(adapterKey);

        Spinner chordSpinner = view.findViewById(R.id.spinner_chord_type);
        ArrayAdapter<CharSequence> chordTypeAdapter;
        // Premium users get the full chord-type list and everyone else the free list; the list
        // decides which positions the type spinner can show.
        boolean isPremium = ((MainActivity) requireActivity()).checkIfPremium2();
        if (isPremium) {
            chordTypeAdapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.chord_type_array,
                    android.R.layout.simple_spinner_item);
        } else {
            // The free list may be shorter than the full one, so a position saved while premium
            // can point past its end.
            final int length = Array.getLength(getResources().getStringArray(R.array.chord_type_free_array));
            // For example, a saved position of 10 against a free list of 5 entries goes back to 0.
            // Only the position is reset here, while chordType keeps its stored string.
            if(typeSpinnerIndex >= length){
                Log.d("OkramDebug","Returning free version of chord array and reset the saved chord type array index to 0.");
                typeSpinnerIndex = DEFAULT_INDEX;
            }chordTypeAdapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.chord_type_free_array,
                    android.R.layout.simple_spinner_item);
        }

        chordTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        chordSpinner.setAdapter(chordTypeAdapter);

        // The number passed to each ChordButtonListener tells that listener which control it
        // serves: 3 to 5 for the radio buttons, 0 to 2 for the rows below.
        flatRadio.setOnClickListener(new ChordButtonListener(this, 3));
        naturalRadio.setOnClickListener(new ChordButtonListener(this, 4));
        sharpRadio.setOnClickListener(new ChordButtonListener(this, 5));

        // Checks the radio button that matches the restored accidental and sets the semitone
        // shift. A value outside 0 to 2 leaves no radio checked and the offset at 0.
        if (accidental == 0) {
            flatRadio.setChecked(true);
            accidentalOffset = -1;
        } else if (accidental == 1) {
            naturalRadio.setChecked(true);
            accidentalOffset = 0;
        } else if (accidental == 2) {
            sharpRadio.setChecked(true);
            accidentalOffset = 1;
        }

        // The stored position is selected before the listener is attached, so the restored row is
        // already in place when the listener begins receiving selections.
        spinnerKey.setSelection(keySpinnerIndex);
        spinnerKey.setOnItemSelectedListener(
                new ChordSpinnerListener(this, 0));
        chordSpinner.setSelection(typeSpinnerIndex);
        chordSpinner.setOnItemSelectedListener(
                new ChordSpinnerListener(this, 1));
        // The three rows get the same listener class, told apart by the numbers 0, 1 and 2.
        keyRow.setOnClickListener(new ChordButtonListener(this, 0));
        accidentalRow.setOnClickListener(new ChordButtonListener(this, 1));
        typeRow.setOnClickListener(new ChordButtonListener(this, 2));
        // All six play buttons send their touches to this fragment's onTouch.
        chordButton.setOnTouchListener(this);
        scaleButton1.setOnTouchListener(this);
        scaleButton2.setOnTouchListener(this);
        scaleButton3.setOnTouchListener(this);
        scaleButton4.setOnTouchListener(this);
        scaleButton5.setOnTouchListener(this);

        return view;
    }

    /**
     * Stops any pending release and saves all five choices, so the next onCreateView restores
     * them.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The handler stays null until the first press, so it is checked before cancelling.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The keys match the ones read in onCreateView; apply writes them in the background
        // without blocking the UI thread.
        prefsEditor.putInt("chord_key", keyIndex);
        prefsEditor.putInt("chord_fortecken", accidental);
        prefsEditor.putString("chord_type_string", chordType);
        prefsEditor.putInt("chord_key_spin", keySpinnerIndex);
        prefsEditor.putInt("chord_type_spin", typeSpinnerIndex);
        prefsEditor.apply();
    }

    /**
     * Program 0 is sent to the MIDI controller every time the fragment resumes, before the user
     * can play anything.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Pairs with the read in onCreateView, so the chosen accidental survives a configuration
        // change even before onPause has saved it.
        savedInstanceState.putInt("selectedFortecken", accidental);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Only ACTION_DOWN does anything. Returning true consumes every event, so the framework never
     * changes these buttons' pressed state on its own, and isPressed reflects only the setPressed
     * calls made in this class.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // getAction is compared against ACTION_DOWN, the first touch of a gesture; moves and lifts
        // fall through and are ignored.
        int action = event.getAction();
        int buttonID = view.getId();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("OkramDebug", "Motion DOWN");
                switch (buttonID) {
                    case R.id.scale_button_0:
                        // The number of notes sent follows noteCount, which refreshChord sets for
                        // the chosen type.
                        switch (noteCount) {
                            //three note chord
                            case 3:
                                // A first tap plays and locks the buttons; a second tap while the
                                // button is still pressed, before the 525 ms release, cancels the
                                // release and silences everything.
                                if (!chordButton.isPressed()) {
                                    // Root and chord tones as MIDI numbers. Example: sharp (offset
                                    // 1), baseOffset 0 and a minor type (third 3, fifth 7) give
                                    // 61, 64 and 68.
                                    int note1 = 60 + accidentalOffset + baseOffset, note2 = note1 + thirdInterval, note3 = note1 + fifthInterval;
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note1, 60);

                                    // ChordPlayer receives the root together with 12 and the same
                                    // status byte and value as the other note-ons.
                                    ChordPlayer.sendOffsetMessage(note1, 12, ((MainActivity) requireActivity()).midiController, (byte) -112, 60);

                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note2, 60);
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note3, 60);
                                    // Pressed is set here and again inside
                                    // pressAndScheduleRelease; the helper also locks the other
                                    // buttons and schedules the release.
                                    chordButton.setPressed(true);
                                    pressAndScheduleRelease(chordButton);
                                } else if (chordButton.isPressed() == true) {
                                    Log.d("OkramDebug", "button disable stopping handler");
                                    // The pending release is removed first, so it cannot fire
                                    // after the manual reset.
                                    handler.removeCallbacksAndMessages(null);
                                    // Sends note-off for the whole 45 to 99 range and unlocks all
                                    // buttons, not just this one.
                                    resetButtons();
                                    chordButton.setPressed(false);
                                }
                                break;

                            //four note chord
                            case 4:
                                if (!chordButton.isPressed()) {
                                    // Example for maj7 with natural accidental and baseOffset 0:
                                    // 60, 64, 67 and 71.
                                    final int note1 = 60 + accidentalOffset + baseOffset, note2 = note1 + thirdInterval, note3 = note1 + fifthInterval, note4 = note1 + seventhInterval;
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note1, 60);

                                    ChordPlayer.sendOffsetMessage(note1, 12, ((MainActivity) requireActivity()).midiController, (byte) -112, 60);

                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note2, 60);
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note3, 60);
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note4, 60);
                                    chordButton.setPressed(true);
                                    pressAndScheduleRelease(chordButton);
                                } else if (chordButton.isPressed() == true) {
                                    Log.d("OkramDebug", "button disable stopping handler");
                                    handler.removeCallbacksAndMessages(null);
                                    resetButtons();
                                    chordButton.setPressed(false);
                                }
                                break;

                            //five note chord
                            case 5:
                                if (!chordButton.isPressed()) {
                                    // Example for a 9 chord with flat (offset -1): 59, 63, 66, 69
                                    // and 73.
                                    final int note1 = 60 + accidentalOffset + baseOffset, note2 = note1 + thirdInterval, note3 = note1 + fifthInterval, note4 = note1 + seventhInterval, note5 = note1 + ninthInterval;
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note1, 60);

                                    ChordPlayer.sendOffsetMessage(note1, 12, ((MainActivity) requireActivity()).midiController, (byte) -112, 60);

                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note2, 60);
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note3, 60);
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note4, 60);
                                    ((MainActivity) requireActivity()).midiController.sendMessage((byte) -112, note5, 60);
                                    chordButton.setPressed(true);
                                    pressAndScheduleRelease(chordButton);
                                } else if (chordButton.isPressed() == true) {
                                    Log.d("OkramDebug", "button disable stopping handler");
                                    handler.removeCallbacksAndMessages(null);
                                    resetButtons();
                                    chordButton.setPressed(false);
                                }
                                break;
                        }

                        // Logged after every chord-button touch, including a noteCount outside 3
                        // to 5 where nothing is sent.
                        Log.d("OkramDebug", "Playing midi chord");
                        break;


                    case R.id.scale_button_1:
                        if (!scaleButton1.isPressed()) {
                            // The first single-note button always plays the root, with the same
                            // root formula as the chord branches.
                            int noteNumber1 = 60 + baseOffset + accidentalOffset;
                            playNote(noteNumber1);
                            pressAndScheduleRelease(scaleButton1);
                        } else if (scaleButton1.isPressed() == true) {
                            Log.d("OkramDebug", "button disabled, stopping handler");
                            handler.removeCallbacksAndMessages(null);
                            resetButtons();
                            scaleButton1.setPressed(false);
                        }
                        Log.d("OkramDebug", "Playing midi scale");
                        break;

                    case R.id.scale_button_2:
                        if (!scaleButton2.isPressed()) {
                            // Root plus thirdInterval; for sus4 this is 60 + 5 = 65 with natural
                            // accidental and baseOffset 0.
                            int noteNumber3 = 60 + baseOffset + accidentalOffset + thirdInterval;
                            playNote(noteNumber3);
                            pressAndScheduleRelease(scaleButton2);
                        } else if (scaleButton2.isPressed() == true) {
                            Log.d("OkramDebug", "button disabled, stopping handler");
                            handler.removeCallbacksAndMessages(null);
                            resetButtons();
                            scaleButton2.setPressed(false);
                        }
                        Log.d("OkramDebug", "Playing midi scale");
                        break;

                    case R.id.scale_button_3:
                        if (!scaleButton3.isPressed()) {
                            // Root plus fifthInterval; for dim this is 60 + 6 = 66 with natural
                            // accidental and baseOffset 0.
                            int noteNumber5 = 60 + baseOffset + accidentalOffset + fifthInterval;
                            playNote(noteNumber5);
                            pressAndScheduleRelease(scaleButton3);
                        } else if (scaleButton3.isPressed() == true) {
                            Log.d("OkramDebug", "button disabled, stopping handler");
                            handler.removeCallbacksAndMessages(null);
                            resetButtons();
                            scaleButton3.setPressed(false);
                        }
                        Log.d("OkramDebug", "Playing midi scale");
                        break;
                    case R.id.scale_button_4:
                        if (!scaleButton4.isPressed()) {
                            // Root plus seventhInterval. This button is hidden for three-line
                            // descriptions, so the value left over from an earlier type is
                            // normally not reachable.
                            int noteNumber4 = 60 + baseOffset + accidentalOffset + seventhInterval;
                            playNote(noteNumber4);
                            pressAndScheduleRelease(scaleButton4);
                        } else if (scaleButton4.isPressed() == true) {
                            Log.d("OkramDebug", "button disabled, stopping handler");
                            handler.removeCallbacksAndMessages(null);
                            resetButtons();
                            scaleButton4.setPressed(false);
                        }
                        Log.d("OkramDebug", "Playing midi scale");
                        break;
                    case R.id.scale_button_5:
                        if (!scaleButton5.isPressed()) {
                            // Root plus ninthInterval; for m9 with natural accidental and
                            // baseOffset 0 this is 60 + 14 = 74.
                            int noteNumber4 = 60 + baseOffset + accidentalOffset + ninthInterval;
                            playNote(noteNumber4);
                            pressAndScheduleRelease(scaleButton5);
                        } else if (scaleButton5.isPressed() == true) {
                            Log.d("OkramDebug", "button disabled, stopping handler");
                            handler.removeCallbacksAndMessages(null);
                            resetButtons();
                            scaleButton5.setPressed(false);
                        }
                        Log.d("OkramDebug", "Playing midi scale");
                        break;
                }
                break;
        }
        // Consuming every event also keeps the view's own click and press handling from running.
        return true;
    }

    /**
     * Rebuilds everything that depends on the current choices, in this order: silence and unlock,
     * key, accidental, chord type and intervals, description text, title, note names, then button
     * labels. It is static and works on the instance passed in, so that instance's views must
     * already exist.
     */
    public static void refreshChord(FragmentToolsBuilderChords builderChords){
        String keyName = null, fortecken = null, suffix = null;
        // Runs first so that a change of chord never leaves a note sounding or a button locked
        // from the previous chord.
        builderChords.resetButtons();
        // Maps the seven key positions to their pitch classes above C. An index outside 0 to 6
        // leaves the key in chordScale unchanged and keyName null, and string concatenation then
        // puts "null" at the start of the title.
        switch (builderChords.keyIndex){
            case 0:
                builderChords.chordScale.setKey(0);
                keyName = "C";
                break;
            case 1:
                builderChords.chordScale.setKey(2);
                keyName = "D";
                break;
            case 2:
                builderChords.chordScale.setKey(4);
                keyName = "E";
                break;
            case 3:
                builderChords.chordScale.setKey(5);
                keyName = "F";
                break;
            case 4:
                builderChords.chordScale.setKey(7);
                keyName = "G";
                break;
            case 5:
                builderChords.chordScale.setKey(9);
                keyName = "A";
                break;
            case 6:
                builderChords.chordScale.setKey(11);
                keyName = "B";
                break;
        }
        // Sets the scale's accidental and the title symbol. The accidentalOffset used for playing
        // is set in onCreateView and is not changed here.
        switch (builderChords.accidental){
            case 0:
                builderChords.chordScale.accidental = -1;
                fortecken = "♭";
                break;
            case 1:
                builderChords.chordScale.accidental = 0;
                fortecken = "";
                break;
            case 2:
                builderChords.chordScale.accidental = 1;
                fortecken = "♯";
                break;
        }
        String filteredFormulaDescription;
        // Starts as the major description; each branch below overwrites it, so this value is only
        // a starting point.
        String description = builderChords.getResources().getString(R.string.chord_desc_major);
        // Each branch sets suffix, description, scale formula, the intervals the chord uses and
        // noteCount. Intervals a branch does not set keep their earlier values.
        switch(builderChords.chordType){
            case "6":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_6);
                description = builderChords.getResources().getString(R.string.chord_desc_6);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_1);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                // For "6" the fourth tone is a major sixth, 9 semitones up, stored in
                // seventhInterval because that field feeds the fourth note and the fourth button.
                builderChords.seventhInterval = 9;
                builderChords.noteCount = 4;
                break;
            case "7":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_7);
                description = builderChords.getResources().getString(R.string.chord_desc_7);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_6);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 10;
                builderChords.noteCount = 4;
                break;
            case "9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_9);
                description = builderChords.getResources().getString(R.string.chord_desc_9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_6);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 10;
                builderChords.ninthInterval = 14;
                builderChords.noteCount = 5;
                break;
            case "m7":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_m7);
                description = builderChords.getResources().getString(R.string.chord_desc_m7);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_2);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 10;
                builderChords.noteCount = 4;
                break;
            case "m9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_m9);
                description = builderChords.getResources().getString(R.string.chord_desc_m9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_3);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 10;
                builderChords.ninthInterval = 14;
                builderChords.noteCount = 5;
                break;
            case "6/9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_6_9);
                description = builderChords.getResources().getString(R.string.chord_desc_6_9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_1);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 9;
                builderChords.ninthInterval = 14;
                builderChords.noteCount = 5;
                break;
            case "7#5":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_7s5);
                description = builderChords.getResources().getString(R.string.chord_desc_7s5);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_31);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 8;
                builderChords.seventhInterval = 10;
                builderChords.noteCount = 4;
                break;
            case "7#9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_7s9);
                description = builderChords.getResources().getString(R.string.chord_desc_7s9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_30);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 10;
                builderChords.ninthInterval = 15;
                builderChords.noteCount = 5;
                break;
            case "7b9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_7b9);
                description = builderChords.getResources().getString(R.string.chord_desc_7b9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_29);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 10;
                builderChords.ninthInterval = 13;
                builderChords.noteCount = 5;
                break;
            case "aug":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_aug);
                description = builderChords.getResources().getString(R.string.chord_desc_aug);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_31);
                // Aug and the other triads set only the third and fifth and noteCount 3, so the
                // fourth and fifth tones are never played for them.
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 8;
                builderChords.noteCount = 3;
                break;
            case "dim":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_dim);
                description = builderChords.getResources().getString(R.string.chord_desc_dim);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_7);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 6;
                builderChords.noteCount = 3;
                break;
            case "6/#9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_6_s9);
                description = builderChords.getResources().getString(R.string.chord_desc_6_s9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_30);
                builderChords.thirdInterval = 7;
                builderChords.fifthInterval = 9;
                builderChords.seventhInterval = 15;
                builderChords.noteCount = 4;
                break;
            case "dim7":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_dim7);
                description = builderChords.getResources().getString(R.string.chord_desc_dim7);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_21);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 6;
                builderChords.seventhInterval = 9;
                builderChords.noteCount = 4;
                break;
            case "m6/9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_m6_9);
                description = builderChords.getResources().getString(R.string.chord_desc_m6_9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_3);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 9;
                builderChords.ninthInterval = 14;
                builderChords.noteCount = 5;
                break;
            case "m7b5":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_m7b5);
                description = builderChords.getResources().getString(R.string.chord_desc_m7b5);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_7);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 6;
                builderChords.seventhInterval = 10;
                builderChords.noteCount = 4;
                break;
            case "maj7":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_maj7);
                description = builderChords.getResources().getString(R.string.chord_desc_maj7);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_1);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 11;
                builderChords.noteCount = 4;
                break;
            case "maj9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_maj9);
                description = builderChords.getResources().getString(R.string.chord_desc_maj9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_1);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 11;
                builderChords.ninthInterval = 14;
                builderChords.noteCount = 5;
                break;
            case "sus2":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_sus2);
                description = builderChords.getResources().getString(R.string.chord_desc_sus2);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_1);
                builderChords.thirdInterval = 2;
                builderChords.fifthInterval = 7;
                builderChords.noteCount = 3;
                break;
            case "sus4":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_sus4);
                description = builderChords.getResources().getString(R.string.chord_desc_sus4);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_1);
                builderChords.thirdInterval = 5;
                builderChords.fifthInterval = 7;
                builderChords.noteCount = 3;
                break;
            case "mMaj7":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_mmaj7);
                description = builderChords.getResources().getString(R.string.chord_desc_mmaj7);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_22);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 11;
                builderChords.noteCount = 4;
                break;
            case "mMaj9":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_mmaj9);
                description = builderChords.getResources().getString(R.string.chord_desc_mmaj9);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_22);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 7;
                builderChords.seventhInterval = 11;
                builderChords.ninthInterval = 14;
                builderChords.noteCount = 5;
                break;
            case "minor":
                suffix = builderChords.getResources().getString(R.string.chord_suffix_minor);
                description = builderChords.getResources().getString(R.string.chord_desc_minor);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_2);
                builderChords.thirdInterval = 3;
                builderChords.fifthInterval = 7;
                builderChords.noteCount = 3;
                break;
            // "major" and any unknown type
            default:
                suffix = builderChords.getResources().getString(R.string.chord_suffix_major);
                description = builderChords.getResources().getString(R.string.chord_desc_major);
                builderChords.chordScale.setFormula(ScaleGenerator.FORMULA_1);
                builderChords.thirdInterval = 4;
                builderChords.fifthInterval = 7;
                builderChords.noteCount = 3;
                break;
        }
        // The description resource is expected to hold one line per chord tone; Scanner splits it
        // into lines.
        Scanner reader = new Scanner(description);
        ArrayList<String> array = new ArrayList<>();
        while (reader.hasNextLine()) {
            array.add(reader.nextLine());
        }
        reader.close();
        // Reversed so the text lists the chord from top to bottom.
        Collections.reverse(array);
        // Example: the lines "1", "3" and "5" reverse to [5, 3, 1]. toString gives "[5, 3, 1]",
        // and the replacements turn it into " 5", " 3" and " 1" on separate lines, the bracket
        // becoming a leading space and each comma a line break.
        String unfilteredFormulaDescription = array.toString();
        filteredFormulaDescription = unfilteredFormulaDescription.replace("[", " ");
        filteredFormulaDescription = filteredFormulaDescription.replace("]", "");
        filteredFormulaDescription = filteredFormulaDescription.replace(",", "\n");
        filteredFormulaDescription = filteredFormulaDescription.replace(" ", " ");
        builderChords.notesView.setText(filteredFormulaDescription);
        // Key letter, accidental symbol and suffix are joined directly; for a D natural major
        // chord it is "D" plus an empty string plus the major suffix.
        builderChords.titleView.setText(keyName + fortecken + suffix);

        // Chord notes from the top note down to the root
        Log.d("OkramDebug", "getChordDescending()");
        // Read after setKey, setFormula and the accidental have been applied, so the names match
        // the current choices.
        ArrayList<ScaleNote> scaleNotes = builderChords.chordScale.notes;
        String chordNotes;
        // An empty list shows an error message in place of note names rather than failing on get.
        if (scaleNotes.isEmpty()) {
            Log.d("OkramDebug", "getChordDescending() -> arrayListScaleNotes was empty");
            chordNotes = "error creating chord";
        } else {
            switch (builderChords.chordType) {
                case "6":
                case "m6":
                    // Indices are scale positions counted from 0 at the root and listed top down:
                    // 5 is the sixth, 4 the fifth, 2 the third and 0 the root. The number given to
                    // each NonNullPredicate differs from branch to branch.
                    chordNotes = Stream.of(new String[]{scaleNotes.get(5).getFullName(), scaleNotes.get(4).getFullName(),
                            scaleNotes.get(2).getFullName(), scaleNotes.get(0).getFullName()})
                            .filter(new NonNullPredicate(4)).collect(Collectors.joining("\n"));
                    break;
                case "7":
                case "m7":
                case "7#5":
                case "dim7":
                case "m7b5":
                case "maj7":
                case "mMaj7":
                    // Seventh chords list the seventh (index 6), fifth, third and root.
                    chordNotes = Stream.of(new String[]{scaleNotes.get(6).getFullName(), scaleNotes.get(4).getFullName(),
                            scaleNotes.get(2).getFullName(), scaleNotes.get(0).getFullName()})
                            .filter(new NonNullPredicate(3)).collect(Collectors.joining("\n"));
                    break;
                case "9":
                case "m9":
                case "7#9":
                case "7b9":
                case "maj9":
                case "mMaj9":
                    // The ninth is the second scale step an octave up, so index 1 is listed first,
                    // above the seventh.
                    chordNotes = Stream.of(new String[]{scaleNotes.get(1).getFullName(), scaleNotes.get(6).getFullName(),
                            scaleNotes.get(4).getFullName(), scaleNotes.get(2).getFullName(), scaleNotes.get(0).getFullName()})
                            .filter(new NonNullPredicate(7)).collect(Collectors.joining("\n"));
                    break;
                case "6/9":
                case "m6/9":
                    chordNotes = Stream.of(new String[]{scaleNotes.get(1).getFullName(), scaleNotes.get(5).getFullName(),
                            scaleNotes.get(4).getFullName(), scaleNotes.get(2).getFullName(), scaleNotes.get(0).getFullName()})
                            .filter(new NonNullPredicate(5)).collect(Collectors.joining("\n"));
                    break;
                case "6/#9":
                    // Lists index 1, the sixth, the fifth and the root, with no third.
                    chordNotes = Stream.of(new String[]{scaleNotes.get(1).getFullName(), scaleNotes.get(5).getFullName(),
                            scaleNotes.get(4).getFullName(), scaleNotes.get(0).getFullName()})
                            .filter(new NonNullPredicate(6)).collect(Collectors.joining("\n"));
                    break;
                case "sus2":
                    // Sus2 shows the fifth, the second and the root; sus4 below shows the fifth,
                    // the fourth and the root.
                    chordNotes = Stream.of(new String[]{scaleNotes.get(4).getFullName(), scaleNotes.get(1).getFullName(),
                            scaleNotes.get(0).getFullName()})
                            .filter(new NonNullPredicate(1)).collect(Collectors.joining("\n"));
                    break;
                case "sus4":
                    chordNotes = Stream.of(new String[]{scaleNotes.get(4).getFullName(), scaleNotes.get(3).getFullName(),
                            scaleNotes.get(0).getFullName()})
                            .filter(new NonNullPredicate(2)).collect(Collectors.joining("\n"));
                    break;
                default:
                    // The default list, fifth, third and root, also covers "major", "minor", "aug"
                    // and "dim".
                    chordNotes = Stream.of(new String[]{scaleNotes.get(4).getFullName(), scaleNotes.get(2).getFullName(),
                            scaleNotes.get(0).getFullName()})
                            .filter(new NonNullPredicate(0)).collect(Collectors.joining("\n"));
                    break;
            }
            Log.d("OkramDebug", "getChordDescending() - > returning tempChordString");
        }
        builderChords.nonMidiView1.setText(chordNotes);
        // The number of description lines decides how many single-note buttons are labelled and
        // shown. Because the list was reversed, the last entry is the first line, the root, and it
        // goes to scaleButton1. Parentheses are replaced with spaces.
        if(array.size() == 3){
            builderChords.scaleButton1.setText(array.get(2).replace("(", " ").replace(")", " "));
            builderChords.scaleButton2.setText(array.get(1).replace("(", " ").replace(")", " "));
            builderChords.scaleButton3.setText(array.get(0).replace("(", " ").replace(")", " "));
            builderChords.scaleButton4.setVisibility(View.INVISIBLE);
            builderChords.scaleButton5.setVisibility(View.INVISIBLE);
        } else if(array.size() == 4){
            builderChords.scaleButton1.setText(array.get(3).replace("(", " ").replace(")", " "));
            builderChords.scaleButton2.setText(array.get(2).replace("(", " ").replace(")", " "));
            builderChords.scaleButton3.setText(array.get(1).replace("(", " ").replace(")", " "));
            builderChords.scaleButton4.setText(array.get(0).replace("(", " ").replace(")", " "));
            builderChords.scaleButton4.setVisibility(View.VISIBLE);
            builderChords.scaleButton5.setVisibility(View.INVISIBLE);
        } else if(array.size() == 5){
            builderChords.scaleButton1.setText(array.get(4).replace("(", " ").replace(")"," "));
            builderChords.scaleButton2.setText(array.get(3).replace("(", " ").replace(")"," "));
            builderChords.scaleButton3.setText(array.get(2).replace("(", " ").replace(")"," "));
            builderChords.scaleButton4.setText(array.get(1).replace("(", " ").replace(")",""));
            builderChords.scaleButton5.setText(array.get(0).replace("(", " ").replace(")"," "));
            builderChords.scaleButton4.setVisibility(View.VISIBLE);
            builderChords.scaleButton5.setVisibility(View.VISIBLE);
        } else {
            builderChords.scaleButton1.setText("error");
        }
    }
}
