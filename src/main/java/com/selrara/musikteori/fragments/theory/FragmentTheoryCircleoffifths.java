/*
 * Shows a three-slot view of the circle of fifths: the previous, current and next note, each with
 * its paired minor chord, centred on position. onViewCreated binds the text views and buttons and
 * gives each button a CircleButtonListener with this fragment and code 0 or 1. It then fills the
 * slots for position 0, using rotateIndex to wrap neighbours around the twelve entries.
 */
package com.selrara.musikteori.fragments.theory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selrara.musikteori.R;

import logging.DebugLogger;
import ui.CircleButtonListener;

public class FragmentTheoryCircleoffifths extends Fragment {
    public TextView titleText;
    public TextView prevNoteText, currentNoteText, nextNoteText;
    public TextView prevChordText, currentChordText, nextChordText;
    public Button previousButton, nextButton;

    // Musical notes in the circle of fifths, starting from C
    public final String[] notes = {"C", "G", "D", "A", "E", "B/Cb", "Gb/F#", "Db/C#", "Ab", "Eb", "Bb", "F"};
    /**
     * Paired by index with notes; each entry is the relative minor of the note at the same index,
     * for example index 0 pairs C with Am.
     */
    public final String[] minorChords = {"Am", "Em", "Bm", "F#m", "C#m", "G#m", "Ebm/D#m","Bbm", "Fm", "Cm", "Gm", "Dm"};
    /**
     * Index of the centre slot; it starts at 0, which is C.
     */
    public int position = 0;

    public FragmentTheoryCircleoffifths() {
        // Required empty public constructor
    }

    // Maps a position onto the twelve entries of the circle
    public static int rotateIndex(int chordnumber) {
        DebugLogger.logValue("stringRotate: chordnumber", chordnumber, "OkramDebug");
        // Negative input is shifted by 12 once, so -1 gives 11; non-negative input wraps by
        // modulo, so 12 gives 0 and 13 gives 1. Input must be at least -12 to land in range.
        if (chordnumber < 0) {
            chordnumber = chordnumber + 12;
        } else {
            chordnumber = chordnumber % 12;
        }
        DebugLogger.logValue("stringRotate: chordnumber return = ", chordnumber, "OkramDebug");
        return chordnumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theory_circleoffifths, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize views
        titleText = view.findViewById(R.id.title);
        prevNoteText = view.findViewById(R.id.text_prev_note);
        currentNoteText = view.findViewById(R.id.text_current_note);
        nextNoteText = view.findViewById(R.id.text_next_note);
        prevChordText = view.findViewById(R.id.text_prev_chord);
        currentChordText = view.findViewById(R.id.text_current_chord);
        nextChordText = view.findViewById(R.id.text_next_chord);
        previousButton = view.findViewById(R.id.btn_previous);
        nextButton = view.findViewById(R.id.btn_next);

        // Set listeners for buttons
        previousButton.setOnClickListener(new CircleButtonListener(this, 0));
        // Both buttons use the same listener type and are told apart by the code: 0 on previous, 1
        // on next.
        nextButton.setOnClickListener(new CircleButtonListener(this, 1));

        // Initialize the layout with the current data
        titleText.setText(getString(R.string.circle_of_fifths, notes[0]));

        // At position 0 the chord slots read Dm, Am, Em, because rotateIndex(-1) wraps to index
        // 11.
        prevChordText.setText(minorChords[rotateIndex(position - 1)]);
        currentChordText.setText(minorChords[rotateIndex(position)]);
        nextChordText.setText(minorChords[rotateIndex(position + 1)]);

        prevNoteText.setText(notes[rotateIndex(position - 1)]);
        currentNoteText.setText(notes[rotateIndex(position)]);
        // Only the next slot gets a 7 suffix, giving G7 at position 0. The title above always uses
        // notes[0] rather than position.
        nextNoteText.setText(String.format("%s7", notes[rotateIndex(position + 1)]));
    }
}
