/*
 * Turns a screen of twelve buttons into a pitch pipe that sounds a MIDI note for as long as each
 * button is held. onCreateView inflates the layout, and onViewCreated registers the fragment
 * itself as the touch listener of each button. onTouch maps the touched view's id to a note
 * number, marks the view pressed, and sends note-on through playNote on press and note-off on
 * release or cancel. onResume selects the instrument program and forces reverb on in
 * MainActivity's shared midiController each time the fragment becomes active. The fragment keeps
 * no fields of its own: pressed state lives in the views and sounding notes live in the
 * controller.
 */
package com.selrara.musikteori.fragments.tools;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.R;

/**
 * One instance is the listener for every button, so onTouch must tell the buttons apart by view id
 * rather than by listener object.
 */
public class FragmentToolsPitchpipe extends Fragment implements View.OnTouchListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tools_pitchpipe, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Each lookup is null-checked, so a button missing from the layout is left without a
        // listener instead of causing a NullPointerException.
        View ab = view.findViewById(R.id.ab); if (ab != null) { ab.setOnTouchListener(this); }
        View g = view.findViewById(R.id.g); if (g != null) { g.setOnTouchListener(this); }
        View gb = view.findViewById(R.id.gb); if (gb != null) { gb.setOnTouchListener(this); }
        View f = view.findViewById(R.id.f); if (f != null) { f.setOnTouchListener(this); }
        View eb = view.findViewById(R.id.eb); if (eb != null) { eb.setOnTouchListener(this); }
        View e = view.findViewById(R.id.e); if (e != null) { e.setOnTouchListener(this); }
        View db = view.findViewById(R.id.db); if (db != null) { db.setOnTouchListener(this); }
        View d = view.findViewById(R.id.d); if (d != null) { d.setOnTouchListener(this); }
        View c = view.findViewById(R.id.c); if (c != null) { c.setOnTouchListener(this); }
        View aabove = view.findViewById(R.id.aabove); if (aabove != null) { aabove.setOnTouchListener(this); }
        View gabove = view.findViewById(R.id.gabove); if (gabove != null) { gabove.setOnTouchListener(this); }
        View fabove = view.findViewById(R.id.fabove); if (fabove != null) { fabove.setOnTouchListener(this); }
    }

    /**
     * Sends one channel message through the activity's midiController, and note-on and note-off
     * must use the same note number for the controller to stop the right note. requireActivity
     * throws IllegalStateException when the fragment is detached, so this may only run while it is
     * attached.
     */
    public final void playNote(final int midiCode, boolean onOrOff) {
        // (byte) -112 = note on (0x90), (byte) -128 = note off (0x80), velocity 60
        if (onOrOff) {
            ((MainActivity)requireActivity()).midiController.sendMessage((byte) -112, midiCode, 60);
        } else {
            ((MainActivity)requireActivity()).midiController.sendMessage((byte) -128, midiCode, 60);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only DOWN, UP and CANCEL are matched below, and MOVE or any other action value falls
        // through and changes nothing. A finger sliding off a button therefore keeps its note
        // sounding until it is lifted, because Android keeps delivering the gesture to the view
        // that took the DOWN.
        final int action = event.getAction(); // hvilken action?
        final int id = v.getId(); // hvilken knap der rammes

        switch (action) { // Hvilken action kommer der

            case MotionEvent.ACTION_DOWN:
                Log.d("OkramDebug", "Motion DOWN");
                // Touching the view with id R.id.e, for example, sets it pressed and sends note-on
                // for 76. The buttons map to 72 through 83, so in MIDI numbering each note is one
                // semitone above the last. setPressed is called by hand because returning true
                // keeps the view's own onTouchEvent from updating its pressed look.
                switch (id) { // Afhængigt af knappen sendes note on for den tone.
                    case R.id.c:
                        v.setPressed(true); playNote(72, true); Log.d("OkramDebug", "Playing 6012");
                        break;
                    case R.id.db:
                        v.setPressed(true); playNote(73, true); Log.d("OkramDebug", "Playing 6112");
                        break;
                    case R.id.d:
                        v.setPressed(true); playNote(74, true); Log.d("OkramDebug", "Playing 6212");
                        break;
                    case R.id.eb:
                        v.setPressed(true); playNote(75, true); Log.d("OkramDebug", "Playing 6312");
                        break;
                    case R.id.e:
                        v.setPressed(true); playNote(76, true); Log.d("OkramDebug", "Playing 6412");
                        break;
                    case R.id.f:
                        v.setPressed(true); playNote(77, true); Log.d("OkramDebug", "Playing 6512");
                        break;
                    case R.id.gb:
                        v.setPressed(true); playNote(78, true); Log.d("OkramDebug", "Playing 6612");
                        break;
                    case R.id.g:
                        v.setPressed(true); playNote(79, true); Log.d("OkramDebug", "Playing 6712");
                        break;
                    case R.id.ab:
                        v.setPressed(true); playNote(80, true); Log.d("OkramDebug", "Playing 6812");
                        break;

                    case R.id.aabove:
                        v.setPressed(true); playNote(81, true); Log.d("OkramDebug", "Playing 6912");
                        break;
                    case R.id.gabove:
                        v.setPressed(true); playNote(82, true); Log.d("OkramDebug", "Playing 7012");
                        break;
                    case R.id.fabove:
                        v.setPressed(true); playNote(83, true); Log.d("OkramDebug", "Playing 7112");
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
                Log.d("OkramDebug", "Motion UP");
                // Release mirrors the press table, so every note started on DOWN gets a note-off
                // with the same number. An id that is not listed sends nothing.
                switch (id) { // Afhængigt af knappen sendes note off for den tone.
                    case R.id.c:
                        v.setPressed(false); playNote(72, false);
                        break;
                    case R.id.db:
                        v.setPressed(false); playNote(73, false);
                        break;
                    case R.id.d:
                        v.setPressed(false); playNote(74, false);
                        break;
                    case R.id.eb:
                        v.setPressed(false); playNote(75, false);
                        break;
                    case R.id.e:
                        v.setPressed(false); playNote(76, false);
                        break;
                    case R.id.f:
                        v.setPressed(false); playNote(77, false);
                        break;
                    case R.id.gb:
                        v.setPressed(false); playNote(78, false);
                        break;
                    case R.id.g:
                        v.setPressed(false); playNote(79, false);
                        break;
                    case R.id.ab:
                        v.setPressed(false); playNote(80, false);
                        break;

                    case R.id.aabove:
                        v.setPressed(false); playNote(81, false);
                        break;
                    case R.id.gabove:
                        v.setPressed(false); playNote(82, false);
                        break;
                    case R.id.fabove:
                        v.setPressed(false); playNote(83, false);
                        break;
                }
                break;

            case MotionEvent.ACTION_CANCEL: // Ved CANCEL stoppes tonen ligesom ved ACTION_UP
                Log.d("OkramDebug", "Motion CANCEL");
                switch (id) { // Afhængigt af knappen sendes note off for den tone.
                    case R.id.c:
                        v.setPressed(false); playNote(72, false);
                        break;
                    case R.id.db:
                        v.setPressed(false); playNote(73, false);
                        break;
                    case R.id.d:
                        v.setPressed(false); playNote(74, false);
                        break;
                    case R.id.eb:
                        v.setPressed(false); playNote(75, false);
                        break;
                    case R.id.e:
                        v.setPressed(false); playNote(76, false);
                        break;
                    case R.id.f:
                        v.setPressed(false); playNote(77, false);
                        break;
                    case R.id.gb:
                        v.setPressed(false); playNote(78, false);
                        break;
                    case R.id.g:
                        v.setPressed(false); playNote(79, false);
                        break;
                    case R.id.ab:
                        v.setPressed(false); playNote(80, false);
                        break;

                    case R.id.aabove:
                        v.setPressed(false); playNote(81, false);
                        break;
                    case R.id.gabove:
                        v.setPressed(false); playNote(82, false);
                        break;
                    case R.id.fabove:
                        v.setPressed(false); playNote(83, false);
                        break;
                }
                break;
        }

        // Returning true for every event, DOWN included, makes Android deliver the rest of the
        // gesture to this view, which is what lets the matching UP or CANCEL arrive. It also means
        // the view's own onTouchEvent and click handling never run.
        return true; // Eventet er håndteret.
    }

    @Override
    public final void onResume() {
        // Runs every time the fragment comes back to the foreground, so it overrides whatever
        // program and reverb state another tool left on the shared controller, such as the
        // instrument chosen in the piano tool. Nothing sends note-off here or on pause, so ending
        // a held note relies on the UP or CANCEL handling above.
        super.onResume();
        // Instrument 79 sættes på.
        ((MainActivity)requireActivity()).midiController.changeProgram((byte) 79);
        // Reverb slås til uanset hvad.
        ((MainActivity)requireActivity()).midiController.toggleReverb(true);
    }
}
