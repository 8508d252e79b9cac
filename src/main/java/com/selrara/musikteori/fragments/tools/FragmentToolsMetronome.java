/*
 * Runs a metronome screen whose beats are posted as runnables on a handler. onViewCreated looks up
 * the views and sets the BPM field from the beat interval. It also wires the tap image, the BPM
 * text and three spinners to listener objects that receive this fragment and an index.
 * scheduleNextBeat posts one beat while isRunning is set, and stopMetronome clears pending beats
 * and resets the flags. Resuming, pausing and destroying each stop the metronome, and resuming
 * also selects program 115 and turns reverb off.
 */
package com.selrara.musikteori.fragments.tools;

import app.listeners.MetronomeBeatRunnable;
import app.listeners.MetronomeSpinnerListener;
import app.listeners.MetronomeTapListener;
import app.listeners.MetronomeTouchListener;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.u2_2;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

public class FragmentToolsMetronome extends Fragment {
    /**
     * scheduleNextBeat posts nothing while this is false, so clearing it stops further scheduling
     * from this method.
     */
    public boolean isRunning = false;
    public EditText bpmInput;
    public AppCompatImageView tapImage;
    public Handler tickHandler;
    public TextView statusText;
    public static final int ZERO = 0;

    // Default BPM (500ms = 120 BPM)
    public long beatIntervalMillis = 500;
    /**
     * 8 halves the delay to the next beat; any other value uses the full interval.
     */
    public int subdivision = 4;
    public boolean pulseActive = false;

    /**
     * Starts at 1, matching the note type spinner's initial selection in onViewCreated.
     */
    public int noteTypeIndex = 1;
    public int beatsPerBar = 4; // Default to 4/4 time

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tools_metronome, container, false);

        return view;
    }

    // Stop the metronome
    public final void stopMetronome() {
        Log.d("OkramDebug", "Stopping metronome!");
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
        statusText.setText("");
        isRunning = false;
        tapImage.setPressed(false);
        pulseActive = false;
    }

    // Schedule the next beat sound
    public final void scheduleNextBeat() {
        if (isRunning) {
            if (subdivision == 8) {
                // 8th notes: Handle pulse within each beat
                tickHandler.postDelayed(new MetronomeBeatRunnable(this, ZERO), beatIntervalMillis / 2); // Trigger half the interval for 8 pulses
            } else {
                // 4th notes: Regular interval-based beat scheduling
                tickHandler.postDelayed(new MetronomeBeatRunnable(this, 1), beatIntervalMillis);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming always leaves the metronome stopped before switching the MIDI program to 115
        // and turning reverb off.
        stopMetronome();
        ((MainActivity) requireActivity()).midiController.changeProgram((byte) 115);
        ((MainActivity) requireActivity()).midiController.toggleReverb(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        stopMetronome();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopMetronome(); // Make sure metronome stops completely
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        tapImage = view.findViewById(R.id.imageTap);
        bpmInput = view.findViewById(R.id.inputBpm);
        statusText = view.findViewById(R.id.statusText);

        statusText.setText("");
        // BPM = 60000 / interval in ms, so 500 gives 120; integer division truncates, e.g. 700 ms
        // gives 85.
        int tempValue = (int) (60000 / beatIntervalMillis);
        bpmInput.setText("" + tempValue);

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here.
        tickHandler = new Handler();

        tapImage.setOnTouchListener(new MetronomeTapListener(this, 6));

        bpmInput.setHint("Enter BPM here");
        bpmInput.addTextChangedListener(new u2_2(this, 3));

        Spinner spinnerMeter = view.findViewById(R.id.meterSpinner);
        ArrayAdapter meterAdapter = ArrayAdapter.createFromResource(requireActivity(), R.array.metronome_meter, android.R.layout.simple_spinner_item);
        meterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMeter.setAdapter(meterAdapter);
        // The meter spinner is zero-based, so 4 beats per bar selects index 3.
        spinnerMeter.setSelection(beatsPerBar - 1);
        // The three spinners share one listener class, told apart by indices 0, 1 and 2, and each
        // also gets a touch listener with the same index.
        spinnerMeter.setOnItemSelectedListener(new MetronomeSpinnerListener(this, 0));
        spinnerMeter.setOnTouchListener(new MetronomeTouchListener(this, 0));

        Spinner spinnerNoteTypes = view.findViewById(R.id.pulsesSpinner);
        ArrayAdapter pulsesAdapter = ArrayAdapter.createFromResource(requireActivity(), R.array.pulses_metronome, android.R.layout.simple_spinner_item);
        pulsesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNoteTypes.setAdapter(pulsesAdapter);
        spinnerNoteTypes.setSelection(1);
        spinnerNoteTypes.setOnItemSelectedListener(new MetronomeSpinnerListener(this, 1));
        spinnerNoteTypes.setOnTouchListener(new MetronomeTouchListener(this, 1));

        Spinner spinnerAccents = view.findViewById(R.id.accentSpinner);
        ArrayAdapter accentAdapter = ArrayAdapter.createFromResource(requireActivity(), R.array.metronome_accents, android.R.layout.simple_spinner_item);
        accentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAccents.setAdapter(accentAdapter);
        spinnerAccents.setSelection(0);
        spinnerAccents.setOnItemSelectedListener(new MetronomeSpinnerListener(this, 2));
        spinnerAccents.setOnTouchListener(new MetronomeTouchListener(this, 2));
    }
}
