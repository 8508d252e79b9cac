/*
 * Dispatches clicks in the triad reading exercise by option number: 0–7 submit a triad-type name
 * to checkGuess, 8–19 set the chord-option or inversion guess and its radios, and 20 and the
 * default step the key spinner. Options 2 and 3 read the fragment's susExercise flag at click
 * time, so the same button submits a different answer when that flag is set. Each radio case
 * checks its own button and unchecks the other two, so the fragment field and the visible
 * selection stay in step.
 */
package app.listeners5;

import android.view.View;

import com.selrara.musikteori.fragments.exercises.FragmentExerciseReadChordsTriads;

public final class TriadClickListener implements View.OnClickListener {
    /**
     * Values above 20, and negative values, fall to the default and step the key spinner by -1.
     */
    public final int option;
    public final FragmentExerciseReadChordsTriads fragment;

    public TriadClickListener(FragmentExerciseReadChordsTriads fragment, int option) {
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int option = this.option;
        FragmentExerciseReadChordsTriads fragment = this.fragment;
        switch (option) {
            case 0:
                FragmentExerciseReadChordsTriads.checkGuess(fragment, "major");
                return;
            case 1:
                FragmentExerciseReadChordsTriads.checkGuess(fragment, "minor");
                return;
            case 2:
                // When susExercise is false option 2 sends mb5; when it is true it sends sus2, the
                // same as option 4.
                if (!fragment.susExercise) {
                    FragmentExerciseReadChordsTriads.checkGuess(fragment, "mb5");
                    return;
                } else {
                    FragmentExerciseReadChordsTriads.checkGuess(fragment, "sus2");
                    return;
                }
            case 3:
                // In the same way, option 3 sends aug, or sus4 like option 5 when susExercise is
                // true.
                if (!fragment.susExercise) {
                    FragmentExerciseReadChordsTriads.checkGuess(fragment, "aug");
                    return;
                } else {
                    FragmentExerciseReadChordsTriads.checkGuess(fragment, "sus4");
                    return;
                }
            case 4:
                // Options 4–7 ignore susExercise and always send their fixed name.
                FragmentExerciseReadChordsTriads.checkGuess(fragment, "sus2");
                return;
            case 5:
                FragmentExerciseReadChordsTriads.checkGuess(fragment, "sus4");
                return;
            case 6:
                FragmentExerciseReadChordsTriads.checkGuess(fragment, "sus_phry");
                return;
            case 7:
                FragmentExerciseReadChordsTriads.checkGuess(fragment, "sus_lyd");
                return;
            case 8:
                // radioOption2 sets 2, radioOption0 sets 0 and radioOption3 sets 3; nothing here
                // sets selectedChordOption to 1.
                fragment.selectedChordOption = 2;
                fragment.radioOption2.setChecked(true);
                fragment.radioOption0.setChecked(false);
                fragment.radioOption3.setChecked(false);
                return;
            case 9:
                fragment.selectedChordOption = 0;
                fragment.radioOption0.setChecked(true);
                fragment.radioOption2.setChecked(false);
                fragment.radioOption3.setChecked(false);
                return;
            case 10:
                fragment.selectedChordOption = 3;
                fragment.radioOption3.setChecked(true);
                fragment.radioOption2.setChecked(false);
                fragment.radioOption0.setChecked(false);
                return;
            case 11:
                // Inversion guesses 0–2 match radioInversion0–2 in order.
                fragment.guessedInversion = 0;
                fragment.radioInversion0.setChecked(true);
                fragment.radioInversion1.setChecked(false);
                fragment.radioInversion2.setChecked(false);
                return;
            case 12:
                fragment.guessedInversion = 1;
                fragment.radioInversion1.setChecked(true);
                fragment.radioInversion0.setChecked(false);
                fragment.radioInversion2.setChecked(false);
                return;
            case 13:
                fragment.guessedInversion = 2;
                fragment.radioInversion2.setChecked(true);
                fragment.radioInversion0.setChecked(false);
                fragment.radioInversion1.setChecked(false);
                return;
            case 14:
                // Options 14–19 repeat options 8–13 exactly.
                fragment.selectedChordOption = 2;
                fragment.radioOption2.setChecked(true);
                fragment.radioOption0.setChecked(false);
                fragment.radioOption3.setChecked(false);
                return;
            case 15:
                fragment.selectedChordOption = 0;
                fragment.radioOption0.setChecked(true);
                fragment.radioOption2.setChecked(false);
                fragment.radioOption3.setChecked(false);
                return;
            case 16:
                fragment.selectedChordOption = 3;
                fragment.radioOption3.setChecked(true);
                fragment.radioOption2.setChecked(false);
                fragment.radioOption0.setChecked(false);
                return;
            case 17:
                fragment.guessedInversion = 0;
                fragment.radioInversion0.setChecked(true);
                fragment.radioInversion1.setChecked(false);
                fragment.radioInversion2.setChecked(false);
                return;
            case 18:
                fragment.guessedInversion = 1;
                fragment.radioInversion1.setChecked(true);
                fragment.radioInversion0.setChecked(false);
                fragment.radioInversion2.setChecked(false);
                return;
            case 19:
                fragment.guessedInversion = 2;
                fragment.radioInversion2.setChecked(true);
                fragment.radioInversion0.setChecked(false);
                fragment.radioInversion1.setChecked(false);
                return;
            case 20:
                // Option 20 steps by +1 and the default by -1, the reverse of the four-note
                // listener, where option 0 steps -1 and the default +1.
                FragmentExerciseReadChordsTriads.changeKeySpinner(fragment, 1);
                return;
            default:
                FragmentExerciseReadChordsTriads.changeKeySpinner(fragment, -1);
                return;
        }
    }
}
