/*
 * Shows a scale built from a chosen root key, accidental and scale type, and plays it as MIDI
 * notes. onCreateView restores the saved key, accidental and spinner positions, then hands this
 * fragment to listener objects on the spinners, radio buttons and row buttons, each with an index.
 * The static updateScale copies the public fields into the shared ScaleGenerator and reads back
 * MIDI note numbers into the note fields. It also fills the title, notes and degrees texts.
 * onTouch plays those stored notes by posting delayed runnables on the main-thread handler, and
 * onPause cancels pending playback and saves the settings.
 */
package com.selrara.musikteori.fragments.tools;

import util.Helpers;

import app.listeners.NoteStopRunnable;
import app.listeners.ScaleModeClickListener;
import app.listeners.ScalePlaybackRunnable;
import app.listeners.ScaleSpinnerListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

import logging.DebugLogger;
import scale.ScaleGenerator;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * Fields are public and the listeners receive this fragment, so state changed from outside is
 * picked up the next time updateScale or onTouch reads it.
 */
public class FragmentToolsBuilderScales extends Fragment implements View.OnTouchListener {
    public Button playButton;
    /**
     * Every playback step is posted to this main-looper handler, so
     * removeCallbacksAndMessages(null) cancels the whole remaining scale at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView scaleDegreesView;
    public TextView scaleNotesView;
    public TextView scaleTitleView;
    public LinearLayout rowButtonOne, rowButtonTwo, rowButtonThree;
    public RadioButton naturalRadio;
    public RadioButton flatRadio;
    public RadioButton sharpRadio;
    public MaterialCardView cardView;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Spinner positions are saved in onPause and restored in onCreateView, so the spinners reopen
     * on the last choice.
     */
    public int keySpinnerIndex = 0;
    public int scaleTypeSpinnerIndex = 0;

    public String scaleName;
    public String scaleDescription;

    public int rootKey = 0; // C key
    /**
     * Only -1, 0 and 1 check a radio button in onCreateView: flat, natural and sharp respectively.
     */
    public int accidental = 0; // 0 = natural
    /**
     * updateScale treats 11 and 21 as the five-note layouts; every other value takes the
     * seven-note path.
     */
    public int pentaVariation = 0;
    /**
     * Passed to the generator at construction and again through setFormula on each updateScale.
     */
    public int[] intervals = {0, 2, 1, 2, 2, 2, 1};

    /**
     * Selects the branch in onTouch: 5 or 7 plays a scale, and any other value makes a touch do
     * nothing.
     */
    public int scaleSize = 7;
    /**
     * Until updateScale runs, these hold the semitone offsets 0, 2, 4, 5, 7, 9, 11, 12 of a major
     * scale above note 0; afterwards they hold MIDI note numbers in playing order.
     */
    public int primNote = 0;
    public int secondNote = 2;
    public int tersNote = 4;
    public int quartNote = 5;
    public int quintNote = 7;
    public int sextNote = 9;
    public int septimNote = 11;
    public int octaveNote = 12;

    public static final int ZERO = 0;

    public View rootView;

    public final ScaleGenerator scaleBuilder;
    {
        scaleBuilder = new ScaleGenerator(ZERO, ZERO, intervals);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Mode 0 is Context.MODE_PRIVATE; the four keys read here are the ones onPause writes
        // back.
        prefs = getActivity().getSharedPreferences("scale_builder_settings", 0);
        rootKey = prefs.getInt("scale_key", 0);
        accidental = prefs.getInt("scale_fortecken", 0);
        keySpinnerIndex = prefs.getInt("scale_key_spin", 0);
        scaleTypeSpinnerIndex = prefs.getInt("scale_type_spin", 0);
        prefsEditor = prefs.edit();

        // A value from a recreated instance replaces the stored accidental; Bundle.getInt yields 0
        // (natural) if the key is absent.
        if (savedInstanceState != null) {
            // Restore accidental state from the saved Bundle
            accidental = savedInstanceState.getInt("selectedFortecken");
        }

        View view = inflater.inflate(R.layout.fragment_tools_builder_scales, container, false);
        playButton = view.findViewById(R.id.playButton);
        scaleDegreesView = view.findViewById(R.id.scaleDegrees);
        scaleNotesView = view.findViewById(R.id.scaleNotes);
        scaleTitleView = view.findViewById(R.id.scaleTitle);
        rowButtonOne = view.findViewById(R.id.scaleRowButton3);
        rowButtonTwo = view.findViewById(R.id.scaleRowButton2);
        rowButtonThree = view.findViewById(R.id.scaleRowButton1);
        RadioGroup accRadio = view.findViewById(R.id.radioGroupInOut);
        flatRadio = view.findViewById(R.id.radioFlat);
        naturalRadio = view.findViewById(R.id.radioNatural);
        sharpRadio = view.findViewById(R.id.radioSharp);
        cardView = view.findViewById(R.id.card_scale_view);

        LinearLayout linearLayout = view.findViewById(R.id.card_container);
        rootView = view.getRootView();
        // The card slides in from the top over 500 ms as the view is created.
        Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_top);
        slide.setDuration(500);
        cardView.startAnimation(slide);
        // Change visibility
        cardView.setVisibility(View.VISIBLE);

        // Root key spinner setup
        Spinner keySpinner = view.findViewById(R.id.keySpinner);
		ArrayAdapter keyAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.scale_notes, android.R.layout.simple_spinner_item);
		keyAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        keySpinner.setAdapter(keyAdapter);

        // Scale type spinner setup
        Spinner scalaSpinner = view.findViewById(R.id.scalaSpinner);
		ArrayAdapter scaleAdapter;
        //Checks the value of the returned boolean from checkIfPremium2 to make sure we load the relevant arrays with options for each scaleSpinner.
        boolean scaleVersion = ((MainActivity) requireActivity()).checkIfPremium2();
        if (scaleVersion) {
            scaleAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.scales, android.R.layout.simple_spinner_item);
        } else {
            // This is where you want to make sure that the user uses a scale from the free version of scales array
            if (scaleTypeSpinnerIndex >= Array.getLength(getResources().getStringArray(R.array.freescales))) {
                Log.d("OkramDebug", "Returning free version of scale array and reset the saved scale type array index to 0.");
                scaleTypeSpinnerIndex = 0;
            }
            scaleAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.freescales, android.R.layout.simple_spinner_item);
        }
		scaleAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        scalaSpinner.setAdapter(scaleAdapter);

        // The indices 3, 4 and 5 here and 0, 1 and 2 on the row buttons tell the shared
        // ScaleModeClickListener class which control fired.
        flatRadio.setOnClickListener(new ScaleModeClickListener(this, 3));
        naturalRadio.setOnClickListener(new ScaleModeClickListener(this, 4));
        sharpRadio.setOnClickListener(new ScaleModeClickListener(this, 5));
        // Restores the radio selection from the saved accidental; any value other than -1, 0 or 1
        // leaves all three unchecked.
        if (accidental == -1) {            
            flatRadio.setChecked(true);
        } else if (accidental == 0) {
            naturalRadio.setChecked(true);
        } else if (accidental == 1) {
            sharpRadio.setChecked(true);
        }
        // Spinner selections come from the saved indices; the listeners get 0 for the key spinner
        // and 1 for the scale type spinner.
        keySpinner.setSelection(keySpinnerIndex);
        keySpinner.setOnItemSelectedListener(new ScaleSpinnerListener(this, 0));
        scalaSpinner.setSelection(scaleTypeSpinnerIndex);
        scalaSpinner.setOnItemSelectedListener(new ScaleSpinnerListener(this, 1));
        
        rowButtonOne.setOnClickListener(new ScaleModeClickListener(this, 0));
        rowButtonTwo.setOnClickListener(new ScaleModeClickListener(this, 1));
        rowButtonThree.setOnClickListener(new ScaleModeClickListener(this, 2));

        // The play button reports raw touches to onTouch below, which toggles playback on each
        // press.
        View queryButton = view.findViewById(R.id.playButton);
        if (null != queryButton) {
            queryButton.setOnTouchListener(this);
        }
        
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Log.d("OkramDebug", "stopping.................");
        prefsEditor.putInt("scale_key", rootKey);
        prefsEditor.putInt("scale_fortecken", accidental);
        prefsEditor.putInt("scale_key_spin", keySpinnerIndex);
        prefsEditor.putInt("scale_type_spin", scaleTypeSpinnerIndex);
        prefsEditor.apply();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0);
    }

    public final void silenceAllNotes() {
        // Sends status byte 0x80 (MIDI note-off) with velocity 60 for each number from 55 to 179,
        // which is 125 messages.
        for (int i = 55; i < 180; i++) {
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) (0x80), i, 60);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean isDown = event.getAction() == MotionEvent.ACTION_DOWN;
        int currentViewID = v.getId();
        if (isDown) {
            Log.d("OkramDebug", "Motion DOWN");
            if (currentViewID == R.id.playButton) {
                // Each step is 275 ms later than the last. With 5 notes the runnables fire at 275
                // to 1375 ms and the stop at 1650 ms (6 × 275). With 7 notes the runnables fire at
                // 275 to 1925 ms and the stop at 2200 ms (8 × 275).
                switch (scaleSize) {
                    case 5:

                        if (!playButton.isPressed()) {

                            int root = primNote;
                            int second = secondNote;
                            int terz = tersNote;
                            int quart = quartNote;
                            int quint = quintNote;
                            int oktav = octaveNote;

                            ((MainActivity) requireActivity()).midiController.sendMessage((byte) (0x90), root, 60);
                            Log.d("OkramDebug", "playing root");
                            // Second
                            handler.postDelayed(new ScalePlaybackRunnable(this, root, second, 7), 275L);
                            // Third
                            handler.postDelayed(new ScalePlaybackRunnable(this, second, terz, 8), 550L);
                            // Fourth
                            handler.postDelayed(new ScalePlaybackRunnable(this, terz, quart, 9), 825L);
                            // Fifth

                            handler.postDelayed(new ScalePlaybackRunnable(this, quart, quint, 10), 1100L);
                            handler.postDelayed(new ScalePlaybackRunnable(this, quint, oktav, 11), 1375L);
                            // The final runnable gets only the octave note, with variant 1 for the
                            // five-note case and 0 in the seven-note case.
                            handler.postDelayed(new NoteStopRunnable(this, oktav, 1), 1650L);
                            playButton.setPressed(true);
                        } else if (playButton.isPressed()) {
                            Log.d("OkramDebug", "button disabled, stopping handler");
                            handler.removeCallbacksAndMessages(null);
                            silenceAllNotes();
                            playButton.setPressed(false);
                        }
                        break;
                    case 7:

                        if (!playButton.isPressed()) {

                            int root = primNote;
                            int second = secondNote;
                            int terz = tersNote;
                            int quart = quartNote;
                            int quint = quintNote;
                            int sext = sextNote;
                            int septim = septimNote;
                            int oktav = octaveNote;
                            
                            ((MainActivity) requireActivity()).midiController.sendMessage((byte) (0x90), root, 60);
                            Log.d("OkramDebug", "playing root = " + root);
                            // Second
                            handler.postDelayed(new ScalePlaybackRunnable(this, root, second, 0), 275L);
                            // Third
                            handler.postDelayed(new ScalePlaybackRunnable(this, second, terz, 1), 550L);
                            // Fourth
                            handler.postDelayed(new ScalePlaybackRunnable(this, terz, quart, 2), 825L);
                            // Fifth

                            handler.postDelayed(new ScalePlaybackRunnable(this, quart, quint, 3), 1100L);
                            handler.postDelayed(new ScalePlaybackRunnable(this, quint, sext, 4), 1375L);
                            handler.postDelayed(new ScalePlaybackRunnable(this, sext, septim, 5), 1650L);
                            handler.postDelayed(new ScalePlaybackRunnable(this, septim, oktav, 6), 1925L);
                            handler.postDelayed(new NoteStopRunnable(this, oktav, 0), 2200L);
                            playButton.setPressed(true);
                        } else if (playButton.isPressed()) {
                            Log.d("OkramDebug", "button disabled, stopping handler");
                            handler.removeCallbacksAndMessages(null);
                            silenceAllNotes();
                            playButton.setPressed(false);
                        }
                        break;
                }
                Log.d("OkramDebug", "Playing midi scale");
            }
        }
        return true;
    }

    /**
     * Static and fed the fragment explicitly. It reads playButton and the text views, so it needs
     * onCreateView to have run first. The key, accidental, formula and scale type must reach the
     * generator before any midiValueAt call, because the note numbers are read from it afterwards.
     */
    public static void updateScale(FragmentToolsBuilderScales scales) {
        ScaleGenerator scaleBuilder = scales.scaleBuilder;
        scaleBuilder.setKey(scales.rootKey);
        scaleBuilder.accidental = scales.accidental;
        scaleBuilder.setFormula(scales.intervals);
        DebugLogger.logValue("setScalePentaVariation: ", scales.pentaVariation, "OkramDebug");
        scaleBuilder.scaleType = scales.pentaVariation;
        Handler handler = scales.handler;

        // Variations 11 and 21 are five-note scales
        if (scales.pentaVariation == 21) {
            scales.scaleSize = 5;

            int root = scaleBuilder.midiValueAt(1);
            int second = scaleBuilder.midiValueAt(3);
            int terz = scaleBuilder.midiValueAt(4);
            int quint = scaleBuilder.midiValueAt(5);
            int oktav = scaleBuilder.midiValueAt(7);
            // Stopping playback and clearing the pressed flag before storing the new notes makes
            // the next touch start the new scale rather than act as a stop.
            handler.removeCallbacksAndMessages(null);
            scales.silenceAllNotes();
            scales.playButton.setPressed(false);

            scales.scaleSize = 5;
            scales.primNote = root;
            scales.secondNote = second;
            scales.tersNote = terz;
            scales.quartNote = quint;
            scales.quintNote = oktav;
            // The octave is always the root plus 12, e.g. root 60 gives 72, instead of a value
            // read from the generator.
            scales.octaveNote = root + 12;

        } else if (scales.pentaVariation == 11) {
            scales.scaleSize = 5;

            int root = scaleBuilder.midiValueAt(1);
            int second = scaleBuilder.midiValueAt(2);
            int terz = scaleBuilder.midiValueAt(3);
            int quart = scaleBuilder.midiValueAt(5);
            int quint = scaleBuilder.midiValueAt(6);
            handler.removeCallbacksAndMessages(null);
            scales.silenceAllNotes();
            scales.playButton.setPressed(false);

            scales.scaleSize = 5;
            scales.primNote = root;
            scales.secondNote = second;
            scales.tersNote = terz;
            scales.quartNote = quart;
            scales.quintNote = quint;
            scales.octaveNote = root + 12;

        } else {
            // Every other variation plays positions 1 to 7 and then the root plus 12.
            scales.scaleSize = 7;

            int root = scaleBuilder.midiValueAt(1);
            int second = scaleBuilder.midiValueAt(2);
            int terz = scaleBuilder.midiValueAt(3);
            int quart = scaleBuilder.midiValueAt(4);
            int quint = scaleBuilder.midiValueAt(5);
            int sext = scaleBuilder.midiValueAt(6);
            int septim = scaleBuilder.midiValueAt(7);
            handler.removeCallbacksAndMessages(null);
            scales.silenceAllNotes();
            scales.playButton.setPressed(false);

            scales.scaleSize = 7;
            scales.primNote = root;
            Helpers.appendAndLog(new StringBuilder("prim() = "), scales.primNote, "OkramDebug");
            scales.secondNote = second;
            Helpers.appendAndLog(new StringBuilder("sekund() = "), scales.secondNote, "OkramDebug");
            scales.tersNote = terz;
            Helpers.appendAndLog(new StringBuilder("ters() = "), scales.tersNote, "OkramDebug");
            scales.quartNote = quart;
            Helpers.appendAndLog(new StringBuilder("kvart() = "), scales.quartNote, "OkramDebug");
            scales.quintNote = quint;
            Helpers.appendAndLog(new StringBuilder("kvint() = "), scales.quintNote, "OkramDebug");
            scales.sextNote = sext;
            Helpers.appendAndLog(new StringBuilder("sext() = "), scales.sextNote, "OkramDebug");
            scales.septimNote = septim;
            Log.d("OkramDebug", "septim() = " + scales.septimNote);
            scales.octaveNote = root + 12;
            Helpers.appendAndLog(new StringBuilder("oktav() = "), scales.octaveNote, "OkramDebug");
        }
        // The name and description come from scaleTypeSpinnerIndex, not pentaVariation. Indices 0
        // to 29 map to string resources and any other value gets a placeholder text.
        scales.scaleName = null;
        scales.scaleDescription =  null;
        Helpers.appendAndLog(new StringBuilder("scaleType_SpinnerscaleType_SpinnerscaleType_SpinnerscaleType_Spinner = "), scales.scaleTypeSpinnerIndex, "OkramDebug");
        switch(scales.scaleTypeSpinnerIndex) {
        	case 0:
        		scales.scaleName = scales.getResources().getString(R.string.ionian);
        		scales.scaleDescription = scales.getResources().getString(R.string.description_ionian);
	        	break;
        	case 1:
        		scales.scaleName = scales.getResources().getString(R.string.aeolian);
        		scales.scaleDescription = scales.getResources().getString(R.string.description_aeolian);
	        	break;
        	case 2:
				scales.scaleName = scales.getResources().getString(R.string.lydian);
				scales.scaleDescription = scales.getResources().getString(R.string.description_lydian);
	        	break;
        	case 3:
        		scales.scaleName = scales.getResources().getString(R.string.dorian);
        		scales.scaleDescription = scales.getResources().getString(R.string.description_dorian);
	        	break;
        	case 4:
				scales.scaleName = scales.getResources().getString(R.string.mixolydian);
				scales.scaleDescription = scales.getResources().getString(R.string.description_mixolydian);
	        	break;
        	case 5:
				scales.scaleName = scales.getResources().getString(R.string.locrian);
				scales.scaleDescription = scales.getResources().getString(R.string.description_locrian);
	        	break;
        	case 6:
        		scales.scaleName = scales.getResources().getString(R.string.phrygian);
        		scales.scaleDescription = scales.getResources().getString(R.string.description_phrygian);
	        	break;
        	case 7:
				scales.scaleName = scales.getResources().getString(R.string.ionianb3);
				scales.scaleDescription = scales.getResources().getString(R.string.description_ionianb3);
	        	break;
        	case 8:
				scales.scaleName = scales.getResources().getString(R.string.mixolydianb3);
				scales.scaleDescription = scales.getResources().getString(R.string.description_mixolydianb3);
	        	break;
        	case 9:
				scales.scaleName = scales.getResources().getString(R.string.majortone);
				scales.scaleDescription = scales.getResources().getString(R.string.description_majortone);
	        	break;
        	case 10:
				scales.scaleName = scales.getResources().getString(R.string.harmonymajor);
				scales.scaleDescription = scales.getResources().getString(R.string.description_harmonymajor);
	        	break;
        	case 11:
				scales.scaleName = scales.getResources().getString(R.string.harmonyminor);
				scales.scaleDescription = scales.getResources().getString(R.string.description_harmonyminor);
	        	break;
        	case 12:
				scales.scaleName = scales.getResources().getString(R.string.majorpentatonic);
				scales.scaleDescription = scales.getResources().getString(R.string.description_majorpentatonic);
	        	break;
        	case 13:
				scales.scaleName = scales.getResources().getString(R.string.majorpentatonicalt);
				scales.scaleDescription = scales.getResources().getString(R.string.description_majorpentatonicalt);
	        	break;
        	case 14:
				scales.scaleName = scales.getResources().getString(R.string.minorpentatonic);
				scales.scaleDescription = scales.getResources().getString(R.string.description_minorpentatonic);
	        	break;
        	case 15:
				scales.scaleName = scales.getResources().getString(R.string.minorpentatonicalt);
				scales.scaleDescription = scales.getResources().getString(R.string.description_minorpentatonicalt);
	        	break;
        	case 16:
				scales.scaleName = scales.getResources().getString(R.string.lydianb3);
				scales.scaleDescription = scales.getResources().getString(R.string.description_lydianb3);
	        	break;
        	case 17:
        		scales.scaleName = scales.getResources().getString(R.string.phrygianraised2);
        		scales.scaleDescription = scales.getResources().getString(R.string.description_phrygianraised2);
	        	break;
        	case 18:
				scales.scaleName = scales.getResources().getString(R.string.byzantine);
				scales.scaleDescription = scales.getResources().getString(R.string.description_byzantine);
	        	break;
        	case 19:
				scales.scaleName = scales.getResources().getString(R.string.doubleharmonic);
				scales.scaleDescription = scales.getResources().getString(R.string.description_doubleharmonic);
	        	break;
        	case 20:
				scales.scaleName = scales.getResources().getString(R.string.hungarianminor);
				scales.scaleDescription = scales.getResources().getString(R.string.description_hungarianminor);
	        	break;
        	case 21:
				scales.scaleName = scales.getResources().getString(R.string.hungarianmajor);
				scales.scaleDescription = scales.getResources().getString(R.string.description_hungarianmajor);
	        	break;
        	case 22:
				scales.scaleName = scales.getResources().getString(R.string.roman_gypsy);
				scales.scaleDescription = scales.getResources().getString(R.string.description_roman_gypsy);
	        	break;
        	case 23:
				scales.scaleName = scales.getResources().getString(R.string.magenta);
				scales.scaleDescription = scales.getResources().getString(R.string.description_magenta);
	        	break;
        	case 24:
        		scales.scaleName = scales.getResources().getString(R.string.dorian_b2);
        		scales.scaleDescription = scales.getResources().getString(R.string.description_dorian_b2);
	        	break;
        	case 25:
				scales.scaleName = scales.getResources().getString(R.string.lydian_augmented);
				scales.scaleDescription = scales.getResources().getString(R.string.description_lydian_augmented);
	        	break;
        	case 26:
				scales.scaleName = scales.getResources().getString(R.string.lydian_diminished);
				scales.scaleDescription = scales.getResources().getString(R.string.description_lydian_diminished);
        		break;
        	case 27:
				scales.scaleName = scales.getResources().getString(R.string.lydian_dominant);
				scales.scaleDescription = scales.getResources().getString(R.string.description_lydian_dominant);
	        	break;
        	case 28:
				scales.scaleName = scales.getResources().getString(R.string.mixolydian_augmented);
				scales.scaleDescription = scales.getResources().getString(R.string.description_mixolydian_augmented);
	        	break;
        	case 29:
				scales.scaleName = scales.getResources().getString(R.string.aeolian_dominant);
				scales.scaleDescription = scales.getResources().getString(R.string.description_aeolian_dominant);
        		break;
        	default:
        		scales.scaleName = "work_in_progress";
        		scales.scaleDescription = "work_in_progress";
            break;
        }
        // The title is the full name of the generator's first note followed by the scale name.
        String keyName = scaleBuilder.notes.get(0).getFullName();
        scales.scaleTitleView.setText( keyName + " " + scales.scaleName);
        // The description is split into lines and reversed, then List.toString output is turned
        // into text. For example, lines a and b become "[b, a]", then " b\n a". Any comma inside a
        // line also becomes a line break.
        Scanner consoleScanner = new Scanner(scales.scaleDescription);
        
        final List<String> lines = new ArrayList<>();
        while (consoleScanner.hasNextLine()) {
            lines.add(consoleScanner.nextLine());
        }
        consoleScanner.close();


    	Collections.reverse(lines);
        scales.scaleNotesView.setText(lines.toString().replace("[", " ").replace("]", "").replace(",", "\n"));
        // The degrees text is whatever getScaleDescending2 returns for the scale just configured.
        scales.scaleDegreesView.setText(scaleBuilder.getScaleDescending2());
    }

    @Override
    public final void onSaveInstanceState(Bundle currentState) {
        // Save currently selected accidental in the case of rotation
        currentState.putInt("selectedFortecken", accidental);
        super.onSaveInstanceState(currentState);
    }
}
