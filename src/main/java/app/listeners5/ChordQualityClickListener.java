/*
 * Dispatches clicks in the four-note chord reading exercise by option number: 1–6 submit a
 * chord-quality suffix to checkAnswer, 0 and the default step the key spinner down or up, and 7–19
 * set the chord-type or inversion guess and its radio buttons. The radios are kept exclusive by
 * hand: each case checks its own button and unchecks the others, so the fragment field and the
 * visible selection change together.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadChordsFournote;

public final class ChordQualityClickListener implements View.OnClickListener {
    /**
     * Any value above 19, and any negative value, falls to the default and steps the spinner by
     * +1.
     */
    public final int option;
    public final FragmentExerciseReadChordsFournote fragment;

    public ChordQualityClickListener(FragmentExerciseReadChordsFournote fragment, int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int option = this.option;
        FragmentExerciseReadChordsFournote fragment = this.fragment;
        switch (option) {
            case 0:
                // Steps by -1, while the default steps by +1, so option 0 and any unmatched option
                // move in opposite directions.
                FragmentExerciseReadChordsFournote.shiftKeySpinner(fragment, -1);
                return;
            case 1:
                // The string goes to checkAnswer unchanged, so each suffix (m7, 7, Maj7, mMaj7,
                // dim7, m7b5) must be spelled and cased the way that method expects.
                FragmentExerciseReadChordsFournote.checkAnswer(fragment, "m7");
                return;
            case 2:
                FragmentExerciseReadChordsFournote.checkAnswer(fragment, "7");
                return;
            case 3:
                FragmentExerciseReadChordsFournote.checkAnswer(fragment, "Maj7");
                return;
            case 4:
                FragmentExerciseReadChordsFournote.checkAnswer(fragment, "mMaj7");
                return;
            case 5:
                FragmentExerciseReadChordsFournote.checkAnswer(fragment, "dim7");
                return;
            case 6:
                FragmentExerciseReadChordsFournote.checkAnswer(fragment, "m7b5");
                return;
            case 7:
                // Radio A maps to 2, B to 0 and C to 3; this listener never sets the value 1.
                fragment.chordTypeIndex = 2;
                fragment.chordRadioA.setChecked(true);
                fragment.chordRadioB.setChecked(false);
                fragment.chordRadioC.setChecked(false);
                return;
            case 8:
                fragment.chordTypeIndex = 0;
                fragment.chordRadioB.setChecked(true);
                fragment.chordRadioA.setChecked(false);
                fragment.chordRadioC.setChecked(false);
                return;
            case 9:
                fragment.chordTypeIndex = 3;
                fragment.chordRadioC.setChecked(true);
                fragment.chordRadioA.setChecked(false);
                fragment.chordRadioB.setChecked(false);
                return;
            case 10:
                // Inversion guesses 0–2 follow radios A–C in order, and only those three radios
                // are touched.
                fragment.guessedInversion = 0;
                fragment.inversionRadioA.setChecked(true);
                fragment.inversionRadioB.setChecked(false);
                fragment.inversionRadioC.setChecked(false);
                return;
            case 11:
                fragment.guessedInversion = 1;
                fragment.inversionRadioB.setChecked(true);
                fragment.inversionRadioA.setChecked(false);
                fragment.inversionRadioC.setChecked(false);
                return;
            case 12:
                fragment.guessedInversion = 2;
                fragment.inversionRadioC.setChecked(true);
                fragment.inversionRadioA.setChecked(false);
                fragment.inversionRadioB.setChecked(false);
                return;
            // Options 13–15 repeat options 7–9 exactly.
            case 13:
                fragment.chordTypeIndex = 2;
                fragment.chordRadioA.setChecked(true);
                fragment.chordRadioB.setChecked(false);
                fragment.chordRadioC.setChecked(false);
                return;
            case 14:
                fragment.chordTypeIndex = 0;
                fragment.chordRadioB.setChecked(true);
                fragment.chordRadioA.setChecked(false);
                fragment.chordRadioC.setChecked(false);
                return;
            case 15:
                fragment.chordTypeIndex = 3;
                fragment.chordRadioC.setChecked(true);
                fragment.chordRadioA.setChecked(false);
                fragment.chordRadioB.setChecked(false);
                return;
            case 16:
                // Options 16–19 cover four inversions and also clear radio D, so they suit the
                // four-button group; options 10–12 leave D as it is.
                fragment.guessedInversion = 0;
                fragment.inversionRadioA.setChecked(true);
                fragment.inversionRadioB.setChecked(false);
                fragment.inversionRadioC.setChecked(false);
                fragment.inversionRadioD.setChecked(false);
                return;
            case 17:
                fragment.guessedInversion = 1;
                fragment.inversionRadioB.setChecked(true);
                fragment.inversionRadioA.setChecked(false);
                fragment.inversionRadioC.setChecked(false);
                fragment.inversionRadioD.setChecked(false);
                return;
            case 18:
                fragment.guessedInversion = 2;
                fragment.inversionRadioC.setChecked(true);
                fragment.inversionRadioA.setChecked(false);
                fragment.inversionRadioB.setChecked(false);
                fragment.inversionRadioD.setChecked(false);
                return;
            case 19:
                // Inversion 3 can only be set through this four-button set.
                fragment.guessedInversion = 3;
                fragment.inversionRadioD.setChecked(true);
                fragment.inversionRadioA.setChecked(false);
                fragment.inversionRadioB.setChecked(false);
                fragment.inversionRadioC.setChecked(false);
                return;
            default:
                FragmentExerciseReadChordsFournote.shiftKeySpinner(fragment, 1);
                return;
        }
    }
}
