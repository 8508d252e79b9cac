/*
 * A screen for exploring musical modes: it restores the saved key, accidental and mode choices,
 * builds the view, and lets each button sound a scale or chord over the main activity's MIDI
 * controller. Selections feed the ScaleGenerator through refreshScale, which turns scale degrees
 * into MIDI note numbers in the degree fields and fills the heading, note and chord texts.
 * Touching the root button queues a timed run up the scale, and each degree button plays a triad
 * or seventh chord depending on the switch. All timed steps are posted to one main-thread handler,
 * so clearing it cancels every pending step. onPause writes the selections back to shared
 * preferences.
 */
package com.selrara.musikteori.fragments.tools;

import app.listeners.ModeSpinnerListener;
import app.listeners.ModesClickListener;
import app.listeners.PlayTonesRunnable;
import app.listeners.StopChordRunnable;

import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;

import com.selrara.musikteori.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.selrara.musikteori.MainActivity;

import scale.ScaleGenerator;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

import tasks.RootResolveTask;

import music.ChordPlayer;

import app.listeners5.ChordPlaybackRunnable;

/**
 * Fragment for the mode builder; it acts as the touch listener for its eight play buttons, and
 * other listener classes change its public fields and call back into it.
 */
public class FragmentToolsBuilderModes extends Fragment implements View.OnTouchListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Preferences file "mode_builder_settings", opened in onCreateView; the editor is created
     * there too, and onPause writes the four selection values through it.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * chordText shows the descending scale, scaleNotesText the list of chord names for the mode,
     * and scaleNameText the heading of tonic plus mode name.
     */
    public TextView chordText, scaleNotesText, scaleNameText;
    /**
     * rootButton plays the scale and degree1Button to degree7Button play chords; their pressed
     * state doubles as an on/off flag for playback.
     */
    public Button rootButton, degree1Button, degree2Button, degree3Button, degree4Button, degree5Button, degree6Button, degree7Button;
    public View rootView;

    // shared with the scale generator below
    public int[] intervalo = {0, 2, 1, 2, 2, 2, 1};

    /**
     * The three rows, the radio buttons and the switch are wired to listeners in onCreateView; the
     * radio buttons stand for accidental values -1, 0 and 1.
     */
    public MaterialCardView cardView;
    public LinearLayout keyRow;
    public LinearLayout typeRow;
    public LinearLayout forteRow;
    public RadioButton forteZeroRadio;
    public RadioButton fortePosRadio;
    public RadioButton forteNegRadio;
    public MaterialSwitch modeSwitch;
    /**
     * Spinner positions are saved and restored so each spinner reopens on the same entry;
     * typeSpinnerPos also picks the mode in refreshScale.
     */
    public int keySpinnerPos = 0;
    public int typeSpinnerPos = 0;
    /**
     * True for triads and false for seventh chords; it mirrors the switch and selects which
     * resource arrays refreshScale loads.
     */
    public boolean triadMode = true;
    /**
     * keyCenter and forteckenIndex go into the scale as key and accidental on each refresh.
     */
    public int keyCenter = 0;

    public int forteckenIndex = 0;

    /**
     * Copied into scale.scaleType by refreshScale.
     */
    public int pentaVariation = 0;
    public String scaleName;
    public String[] scaleNotes;
    /**
     * Built once from the shared interval array; refreshScale reconfigures this same instance
     * instead of creating a new one.
     */
    public final ScaleGenerator scale = new ScaleGenerator(0, 0, intervalo);
    /**
     * Defaults are the semitone offsets of a major scale from 0 (0, 2, 4, 5, 7, 9, 11, 12).
     * refreshScale overwrites them with the MIDI numbers of the current scale, and the root button
     * reads them to play the scale.
     */
    public int degreePrim = 0;
    public int degreeSekund = 2;
    public int degreeTers = 4;
    public int degreeKvart = 5;
    public int degreeKvint = 7;
    public int degreeSext = 9;
    public int degreeSeptim = 11;
    public int degreeOktav = 12;
    /**
     * Bound to the main looper, so every posted playback step runs on the UI thread;
     * removeCallbacksAndMessages(null) cancels all of them at once.
     */
    public final Handler playbackHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends note-on (status 0x90, velocity 0x3C, which is 60) for all three chord tones, and first
     * passes the root with an offset of 12 to ChordPlayer. After 350 ms it hands the three notes
     * to a ChordPlaybackRunnable with mode 2.
     */
    public final void playTriad(int root, int third, int fifth) {
        // play new tones
        ChordPlayer.playOffsetNote(root, 12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 0x3C);
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root, 0x3C);
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, third, 0x3C);
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, fifth, 0x3C);
        Log.d("ExampleDebug", "playing chord with root = " + root);
        // The delay goes through the shared handler, so a refresh or a second press can cancel it
        // before it runs.
        playbackHandler.postDelayed(new ChordPlaybackRunnable(this, root, third, fifth, 2), 350);
    }

    /**
     * Same as playTriad with a fourth note-on for the seventh; after 350 ms the four notes go to a
     * StopChordRunnable.
     */
    public final void playSeventhChord(int root, int third, int fifth, int seventh) {
        // play new tones
        ChordPlayer.playOffsetNote(root, 12, ((MainActivity) requireActivity()).midiController, (byte) 0x90, 0x3C);
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, root, 0x3C);
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, third, 0x3C);
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, fifth, 0x3C);
        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, seventh, 0x3C);
        Log.d("ExampleDebug", "playing chord with root = " + root);
        playbackHandler.postDelayed(new StopChordRunnable(this, root, third, fifth, seventh), 350);
    }

    // note-off for every note that may still sound
    public final void stopPlayback() {
        // Sends note-off (0x80) for each number from 40 through 179, so whatever the buttons
        // started in that span is silenced without tracking which notes are on.
        for (int i = 40; i < 180; i++) {
            ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x80, i, 0x3C);
        }
    }

    /**
     * Recomputes everything that depends on the current selections: push key, accidental, interval
     * formula and scale type into the generator, then read degrees 1 to 7 as MIDI numbers. Next it
     * stops all playback, stores the degrees, loads the name and chord list for the mode, and
     * writes the texts and button labels.
     */
    public final void refreshScale() {
        // The scale must be fully configured before midiValueAt is called, or the degrees would
        // come from the previous settings.
        scale.setKey(keyCenter);
        scale.accidental = forteckenIndex;
        scale.setFormula(intervalo);
        Log.d("ExampleDebug", "setScalePentaVariation: " + pentaVariation);
        scale.scaleType = pentaVariation;
        int prim = scale.midiValueAt(1);
        int sekund = scale.midiValueAt(2);
        int ters = scale.midiValueAt(3);
        int kvart = scale.midiValueAt(4);
        int kvint = scale.midiValueAt(5);
        int sext = scale.midiValueAt(6);
        int septim = scale.midiValueAt(7);
        // Pending steps are cancelled before the note-offs are sent, so a step that was already
        // queued cannot start a note after the silence.
        playbackHandler.removeCallbacksAndMessages(null);
        stopPlayback();

        // Clears the pressed flag so the next touch on these buttons starts playback instead of
        // being read as a stop.
        rootButton.setPressed(false);
        degree1Button.setPressed(false);
        degree2Button.setPressed(false);
        degree3Button.setPressed(false);

        degreePrim = prim;
        Log.d("ExampleDebug", "prim() = " + degreePrim);
        degreeSekund = sekund;
        Log.d("ExampleDebug", "sekund() = " + degreeSekund);
        degreeTers = ters;
        Log.d("ExampleDebug", "ters() = " + degreeTers);
        degreeKvart = kvart;
        Log.d("ExampleDebug", "kvart() = " + degreeKvart);
        degreeKvint = kvint;
        Log.d("ExampleDebug", "kvint() = " + degreeKvint);
        degreeSext = sext;
        Log.d("ExampleDebug", "sext() = " + degreeSext);
        degreeSeptim = septim;
        Log.d("ExampleDebug", "septim() = " + degreeSeptim);
        // The octave is derived, not read from the scale: a tonic of 60 gives an octave of 72.
        degreeOktav = prim + 12;
        Log.d("ExampleDebug", "oktav() = " + degreeOktav);

        // Cleared so that each branch below assigns both values fresh.
        scaleName = null;
        scaleNotes = null;

        Log.d("ExampleDebug", "scaleType_Spinner" + "scaleType_Spinner" + "scaleType_Spinner" + "scaleType_Spinner" + " = " + typeSpinnerPos);
        // The switch state picks the triad or seventh-chord array; within each branch, positions 0
        // to 8 map to the seven church modes, then harmonic minor and melodic minor.
        if (triadMode) {
            switch (typeSpinnerPos) {
                case 0:
                    scaleName = getResources().getString(R.string.mode_ionian);
                    scaleNotes = getResources().getStringArray(R.array.modes_ionian_triads);
                    break;
                case 1:
                    scaleName = getResources().getString(R.string.mode_dorian);
                    scaleNotes = getResources().getStringArray(R.array.modes_dorian_triads);
                    break;
                case 2:
                    scaleName = getResources().getString(R.string.mode_phrygian);
                    scaleNotes = getResources().getStringArray(R.array.modes_phrygian_triads);
                    break;
                case 3:
                    scaleName = getResources().getString(R.string.mode_lydian);
                    scaleNotes = getResources().getStringArray(R.array.modes_lydian_triads);
                    break;
                case 4:
                    scaleName = getResources().getString(R.string.mode_mixolydian);
                    scaleNotes = getResources().getStringArray(R.array.modes_mixolydian_triads);
                    break;
                case 5:
                    scaleName = getResources().getString(R.string.mode_aeolian);
                    scaleNotes = getResources().getStringArray(R.array.modes_aeolian_triads);
                    break;
                case 6:
                    scaleName = getResources().getString(R.string.mode_locrian);
                    scaleNotes = getResources().getStringArray(R.array.modes_locrian_triads);
                    break;
                case 7:
                    scaleName = getResources().getString(R.string.mode_harmonic_minor);
                    scaleNotes = getResources().getStringArray(R.array.modes_harmonic_minor_triads);
                    break;
                case 8:
                    scaleName = getResources().getString(R.string.mode_melodic_minor);
                    scaleNotes = getResources().getStringArray(R.array.modes_melodic_minor_triads);
                    break;
                // Any other position gets a placeholder name and a one-entry array; the size check
                // further down relies on that single entry.
                default:
                    scaleName = "work_in_progress";
                    scaleNotes = new String[]{"work_in_progress"};
                    break;
            }
        } else {
            switch (typeSpinnerPos) {
                case 0:
                    scaleName = getResources().getString(R.string.mode_ionian);
                    scaleNotes = getResources().getStringArray(R.array.modes_ionian_sevenths);
                    break;
                case 1:
                    scaleName = getResources().getString(R.string.mode_dorian);
                    scaleNotes = getResources().getStringArray(R.array.modes_dorian_sevenths);
                    break;
                case 2:
                    scaleName = getResources().getString(R.string.mode_phrygian);
                    scaleNotes = getResources().getStringArray(R.array.modes_phrygian_sevenths);
                    break;
                case 3:
                    scaleName = getResources().getString(R.string.mode_lydian);
                    scaleNotes = getResources().getStringArray(R.array.modes_lydian_sevenths);
                    break;
                case 4:
                    scaleName = getResources().getString(R.string.mode_mixolydian);
                    scaleNotes = getResources().getStringArray(R.array.modes_mixolydian_sevenths);
                    break;
                case 5:
                    scaleName = getResources().getString(R.string.mode_aeolian);
                    scaleNotes = getResources().getStringArray(R.array.modes_aeolian_sevenths);
                    break;
                case 6:
                    scaleName = getResources().getString(R.string.mode_locrian);
                    scaleNotes = getResources().getStringArray(R.array.modes_locrian_sevenths);
                    break;
                case 7:
                    scaleName = getResources().getString(R.string.mode_harmonic_minor);
                    scaleNotes = getResources().getStringArray(R.array.modes_harmonic_minor_sevenths);
                    break;
                case 8:
                    scaleName = getResources().getString(R.string.mode_melodic_minor);
                    scaleNotes = getResources().getStringArray(R.array.modes_melodic_minor_sevenths);
                    break;
                // Same fallback as in the triad branch.
                default:
                    scaleName = "work_in_progress";
                    scaleNotes = new String[]{"work_in_progress"};
                    break;
            }
        }
        // Heading is the full name of the scale's first note plus the mode name, e.g. a first note
        // named "D" with the Dorian string gives "D" followed by that string.
        String heading = (scale.notes.get(0).getFullName() + " " +  // append the base tone
                scaleName);
        scaleNameText.setText(heading);
        chordText.setText(scale.getScaleDescending2());
        // Starts with a newline and appends one after each entry, so ["I", "ii"] becomes
        // "\nI\nii\n".
        StringBuilder scaleToneString = new StringBuilder("\n");
        for (String temp : scaleNotes) {
            scaleToneString.append(temp).append('\n');
        }

        scaleNotesText.setText(scaleToneString.toString());
        List<String> names = Arrays.asList(scaleNotes);


        // Skips labelling for the one-entry placeholder. Any real array is read up to index 6, so
        // it must hold at least seven entries.
        if (names.size() > 1) {
            // Labels are assigned in reverse: degree1Button gets entry 6 and degree7Button gets
            // entry 0.
            degree1Button.setText(names.get(6));
            degree2Button.setText(names.get(5));
            degree3Button.setText(names.get(4));
            degree4Button.setText(names.get(3));
            degree5Button.setText(names.get(2));
            degree6Button.setText(names.get(1));
            degree7Button.setText(names.get(0));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved selections default to 0 when no value has been stored yet.
        prefs = getActivity().getSharedPreferences("mode_builder_settings", Context.MODE_PRIVATE);

        keyCenter = prefs.getInt("mode_key", DEFAULT_VALUE);
        forteckenIndex = prefs.getInt("mode_fortecken", DEFAULT_VALUE);
        keySpinnerPos = prefs.getInt("mode_key_spin", DEFAULT_VALUE);
        typeSpinnerPos = prefs.getInt("mode_type_spin", DEFAULT_VALUE);

        prefsEditor = prefs.edit();

        // After recreation, the accidental from the saved state wins over the one read from
        // preferences; the other values still come from preferences.
        if (savedInstanceState != null) {
            forteckenIndex = savedInstanceState.getInt("selectedFortecken");

        }
        View view = inflater.inflate(R.layout.fragment_tools_builder_modes,
                container, false);
        cardView = view.findViewById(R.id.modes_card);
        LinearLayout cardView1 = view.findViewById(R.id.modes_card_container);
        rootView = view.getRootView();
        // Slides the card in from the top over 500 ms when the view is created.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_slide_in_top);
        animation.setDuration(500);
        cardView.startAnimation(animation);
        cardView.setVisibility(View.VISIBLE);

        rootButton = view.findViewById(R.id.modes_root_button);

        modeSwitch = view.findViewById(R.id.modes_switch);
        // The switch always starts in triad mode on view creation; triadMode is set to match,
        // since the switch listener only updates it on click.
        modeSwitch.setChecked(true);
        triadMode = true;

        degree1Button = view.findViewById(R.id.modes_degree1);
        degree2Button = view.findViewById(R.id.modes_degree2);
        degree3Button = view.findViewById(R.id.modes_degree3);
        degree4Button = view.findViewById(R.id.modes_degree4);
        degree5Button = view.findViewById(R.id.modes_degree5);
        degree6Button = view.findViewById(R.id.modes_degree6);
        degree7Button = view.findViewById(R.id.modes_degree7);
        chordText = view.findViewById(R.id.modes_chord_text);
        scaleNotesText = view.findViewById(R.id.modes_chord_list);
        scaleNameText = view.findViewById(R.id.modes_heading);
        keyRow = view.findViewById(R.id.modes_row_flat);
        typeRow = view.findViewById(R.id.modes_row_natural);
        forteRow = view.findViewById(R.id.modes_row_sharp);

        // The group itself is only looked up; the three radio buttons get separate click listeners
        // below.
        RadioGroup forteckenRadioGroup = view.findViewById(R.id.modes_radio_group);
        forteNegRadio = view.findViewById(R.id.modes_radio_flat);
        forteZeroRadio = view.findViewById(R.id.modes_radio_natural);
        fortePosRadio = view.findViewById(R.id.modes_radio_sharp);

        Spinner keySpinner = view.findViewById(R.id.modes_key_spinner);
        //fill the spinner list with spinneradapter
        ArrayAdapter<CharSequence> spinnerList = ArrayAdapter.createFromResource(
                getActivity(), R.array.modes_keys, android.R.layout.simple_spinner_item);
        spinnerList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keySpinner.setAdapter(spinnerList);

        Spinner typeSpinner = view.findViewById(R.id.modes_type_spinner);
        FragmentActivity activity = getActivity();
        int typeArray;
        // The premium check selects which array resource fills the type spinner.
        if (((MainActivity) requireActivity()).checkIfPremium2()) {
            typeArray = 2130903090;
        } else {
            // In the free branch, a saved position beyond the end of the free array is reset to 0,
            // so setSelection below stays in range. For example, a stored position of 8 with a
            // shorter free list becomes 0.
            if (typeSpinnerPos >= Array.getLength(getResources().getStringArray(2130903089))) {
                Log.d("ExampleDebug", "Returning free version of mode array and reset the saved mode type array index to 0.");
                typeSpinnerPos = 0;
            }
            typeArray = 2130903089;
        }
        ArrayAdapter<CharSequence> spinnerListType = ArrayAdapter.createFromResource(
                activity, typeArray, android.R.layout.simple_spinner_item);
        spinnerListType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerListType);

        // ModesClickListener tells its sources apart by the integer: 3, 4 and 5 for the radio
        // buttons here, 0, 1 and 2 for the rows below.
        forteNegRadio.setOnClickListener(new ModesClickListener(this, 3));
        forteZeroRadio.setOnClickListener(new ModesClickListener(this, 4));
        fortePosRadio.setOnClickListener(new ModesClickListener(this, 5));

        // Restores the radio check from the accidental; a value other than -1, 0 or 1 leaves none
        // checked.
        switch (forteckenIndex) {
            case -1:
                forteNegRadio.setChecked(true);
                break;
            case 0:
                forteZeroRadio.setChecked(true);
                break;
            case 1:
                fortePosRadio.setChecked(true);
                break;
        }

        // Saved positions are applied before the listeners are attached; ModeSpinnerListener gets
        // 0 for the key spinner and 1 for the type spinner.
        keySpinner.setSelection(keySpinnerPos);
        keySpinner.setOnItemSelectedListener(new ModeSpinnerListener(this, 0));
        typeSpinner.setSelection(typeSpinnerPos);
        typeSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this, 1));

        keyRow.setOnClickListener(new ModesClickListener(this, 0));
        typeRow.setOnClickListener(new ModesClickListener(this, 1));
        forteRow.setOnClickListener(new ModesClickListener(this, 2));
        // Toggling the switch flips between triads and seventh chords and refreshes right away,
        // which also stops any sound and reloads the chord list.
        modeSwitch.setOnClickListener(v -> {
            triadMode = modeSwitch.isChecked();
            refreshScale();
        });

        // The same onTouch handles all eight buttons and tells them apart by view id.
        rootButton.setOnTouchListener(this);
        degree1Button.setOnTouchListener(this);
        degree2Button.setOnTouchListener(this);
        degree3Button.setOnTouchListener(this);
        degree4Button.setOnTouchListener(this);
        degree5Button.setOnTouchListener(this);
        degree6Button.setOnTouchListener(this);
        degree7Button.setOnTouchListener(this);

        return view;
    }

    // a press toggles playback of the touched button; every event is consumed
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts or stops playback; other actions fall through to the final
        // return.
        if (((event.getAction()) == MotionEvent.ACTION_DOWN)) {

            Log.d("ExampleDebug", "Motion DOWN");
            switch (v.getId()) {
                case R.id.modes_root_button:
                    // The first press plays the scale: the tonic sounds at once, then a
                    // PlayTonesRunnable every 275 ms gets the current and next tone plus a step
                    // index from 0 to 6. A RootResolveTask at 2200 ms gets the octave and 12. The
                    // tones are copied into locals first, so the queued steps keep these values
                    // even if a refresh changes the fields.
                    if (!rootButton.isPressed()) {
                        int tone1 = degreePrim;
                        int tone2 = degreeSekund;
                        int tone3 = degreeTers;
                        int tone4 = degreeKvart;
                        int tone5 = degreeKvint;
                        int tone6 = degreeSext;
                        int tone7 = degreeSeptim;
                        int tone8 = degreeOktav;

                        ((MainActivity) requireActivity()).midiController.sendMessage((byte) 0x90, tone1, 0x3C);
                        Log.d("ExampleDebug", "playing root = " + tone1);

                        // Steps land at 275, 550, 825, 1100, 1375, 1650 and 1925 ms, one slot
                        // apart, each pairing a degree with the one above it.
                        playbackHandler.postDelayed(new PlayTonesRunnable(this, tone1, tone2, 0), 275);
                        playbackHandler.postDelayed(new PlayTonesRunnable(this, tone2, tone3, 1), 550);
                        playbackHandler.postDelayed(new PlayTonesRunnable(this, tone3, tone4, 2), 825);
                        playbackHandler.postDelayed(new PlayTonesRunnable(this, tone4, tone5, 3), 1100);
                        playbackHandler.postDelayed(new PlayTonesRunnable(this, tone5, tone6, 4), 1375);
                        playbackHandler.postDelayed(new PlayTonesRunnable(this, tone6, tone7, 5), 1650);
                        playbackHandler.postDelayed(new PlayTonesRunnable(this, tone7, tone8, 6), 1925);
                        playbackHandler.postDelayed(new RootResolveTask(this, tone8, 12), 2200);
                        rootButton.setPressed(true);
                    } else if (rootButton.isPressed()) {
                        Log.d("ExampleDebug", "button disabled, stopping handler");
                        playbackHandler.removeCallbacksAndMessages(null);
                        stopPlayback();
                        rootButton.setPressed(false);
                    }
                    Log.d("ExampleDebug", "Playing midi scale");
                    return true;
                // Chords are stacked in thirds on scale degrees. When a stacked degree passes 7 it
                // wraps to degree minus 7 and adds 12 semitones, so with a tonic of 60 the wrapped
                // tonic is 72.
                case R.id.modes_degree1:
                    if (!degree1Button.isPressed()) {
                        if (triadMode) {
                            playTriad(scale.midiValueAt(1), scale.midiValueAt(3), scale.midiValueAt(5));
                        } else
                            playSeventhChord(scale.midiValueAt(1), scale.midiValueAt(3), scale.midiValueAt(5), scale.midiValueAt(7));
                        degree1Button.setPressed(true);
                    } else if (degree1Button.isPressed()) {
                        Log.d("ExampleDebug", "button disabled, stopping handler");
                        playbackHandler.removeCallbacksAndMessages(null);
                        stopPlayback();
                        degree1Button.setPressed(false);
                    }
                    Log.d("ExampleDebug", "Playing midi scale");
                    return true;
                case R.id.modes_degree2:
                    if (!degree2Button.isPressed()) {
                        if (triadMode) {
                            playTriad(scale.midiValueAt(2), scale.midiValueAt(4), scale.midiValueAt(6));
                        } else
                            playSeventhChord(scale.midiValueAt(2), scale.midiValueAt(4), scale.midiValueAt(6), scale.midiValueAt(1) + 12);
                        degree2Button.setPressed(true);
                    } else if (degree2Button.isPressed()) {
                        Log.d("ExampleDebug", "button disabled, stopping handler");
                        playbackHandler.removeCallbacksAndMessages(null);
                        stopPlayback();
                        degree2Button.setPressed(false);
                    }
                    Log.d("ExampleDebug", "Playing midi scale");
                    return true;
                case R.id.modes_degree3:
                    if (!degree3Button.isPressed()) {
                        if (triadMode) {
                            playTriad(scale.midiValueAt(3), scale.midiValueAt(5), scale.midiValueAt(7));
                        } else
                            playSeventhChord(scale.midiValueAt(3), scale.midiValueAt(5), scale.midiValueAt(7), scale.midiValueAt(2) + 12);
                        degree3Button.setPressed(true);
                    } else if (degree3Button.isPressed()) {
                        Log.d("ExampleDebug", "button disabled, stopping handler");
                        playbackHandler.removeCallbacksAndMessages(null);
                        stopPlayback();
                        degree3Button.setPressed(false);
                    }
                    Log.d("ExampleDebug", "Playing midi scale");
                    return true;
                case R.id.modes_degree4:
                    if (!degree4Button.isPressed()) {
                        if (triadMode) {
                            // From degree 4 on, the fifth also wraps: degrees 4, 6 and 1 + 12 make
                            // the triad.
                            playTriad(scale.midiValueAt(4), scale.midiValueAt(6), scale.midiValueAt(1) + 12);
                        } else
                            playSeventhChord(scale.midiValueAt(4), scale.midiValueAt(6), scale.midiValueAt(1) + 12, scale.midiValueAt(3) + 12);
                        degree4Button.setPressed(true);
                    } else if (degree4Button.isPressed()) {
                        Log.d("ExampleDebug", "button disabled, stopping handler");
                        playbackHandler.removeCallbacksAndMessages(null);
                        stopPlayback();
                        degree4Button.setPressed(false);
                    }
                    Log.d("ExampleDebug", "Playing midi scale");
                    return true;
                case R.id.modes_degree5:
                    if (!degree5Button.isPressed()) {
                        if (triadMode) {
                            // Degree 5 wraps its fifth to degree 2 + 12 and, as a seventh chord,
                            // its seventh to degree 4 + 12.
                            playTriad(scale.midiValueAt(5), scale.midiValueAt(7), scale.midiValueAt(2) + 12);
                        } else
                            playSeventhChord(scale.midiValueAt(5), scale.midiValueAt(7), scale.midiValueAt(2) + 12, scale.midiValueAt(4) + 12);
                        degree5Button.setPressed(true);
                    } else if (degree5Button.isPressed()) {
                        Log.d("ExampleDebug", "button disabled, stopping handler");
                        playbackHandler.removeCallbacksAndMessages(null);
                        stopPlayback();
                        degree5Button.setPressed(false);
                    }
                    Log.d("ExampleDebug", "Playing midi scale");
                    return true;
                case R.id.modes_degree6:
                    if (!degree6Button.isPressed()) {
                        if (triadMode) {
                            // Degree 6 wraps both the third and the fifth into the next octave.
                            playTriad(scale.midiValueAt(6), scale.midiValueAt(1) + 12, scale.midiValueAt(3) + 12);
                        } else
                            playSeventhChord(scale.midiValueAt(6), scale.midiValueAt(1) + 12, scale.midiValueAt(3) + 12, scale.midiValueAt(5) + 12);
                        degree6Button.setPressed(true);
                    } else if (degree6Button.isPressed()) {
                        Log.d("ExampleDebug", "button disabled, stopping handler");
                        playbackHandler.removeCallbacksAndMessages(null);
                        stopPlayback();
                        degree6Button.setPressed(false);
                    }
                    Log.d("ExampleDebug", "Playing midi scale");
                    return true;
                case R.id.modes_degree7:
                    if (!degree7Button.isPressed()) {

                        if (triadMode) {
                            // Degree 7 builds every upper tone from the next octave: degrees 2, 4
                            // and 6, each plus 12.
                            playTriad(scale.midiValueAt(7), scale.midiValueAt(2) + 12, scale.midiValueAt(4) + 12);
                        } else
                            playSeventhChord(scale.midiValueAt(7), scale.midiValueAt(2) + 12, scale.midiValueAt(4) + 12, scale.midiValueAt(6) + 12);

                        degree7Button.setPressed(true);
                    } else if (degree7Button.isPressed()) {
                        Log.d("ExampleDebug", "button disabled, stopping handler");
                        playbackHandler.removeCallbacksAndMessages(null);
                        stopPlayback();
                        degree7Button.setPressed(false);
                    }

                    Log.d("ExampleDebug", "Playing midi scale");
                    return true;
            }
        }
        // Moves, releases and touches on other views are consumed as well, so the buttons never
        // see these events.
        return true;
    }

    /**
     * Cancels queued playback steps, then saves key, accidental and both spinner positions;
     * apply() writes them in the background.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (playbackHandler != null) {
            playbackHandler.removeCallbacksAndMessages(null);
        }
        Log.d("ExampleDebug", "stopping.................");
        prefsEditor.putInt("mode_key", keyCenter);
        prefsEditor.putInt("mode_fortecken", forteckenIndex);
        prefsEditor.putInt("mode_key_spin", keySpinnerPos);
        prefsEditor.putInt("mode_type_spin", typeSpinnerPos);
        prefsEditor.apply();

    }

    @Override
    public final void onResume() {
        super.onResume();

        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 0x00);
    }

    /**
     * Stores the accidental under the key that onCreateView reads back when the fragment is
     * recreated.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("selectedFortecken", forteckenIndex);
        super.onSaveInstanceState(outState);
    }
}
