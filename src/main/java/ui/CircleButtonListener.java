/*
 * Click handler for the circle-of-fifths page's step buttons. It moves the fragment's shared
 * position field by one and then rewrites every label from the new position. Each index passes
 * through rotateIndex before it reads the notes or minorChords arrays.
 */
package ui;

import com.selrara.musikteori.R;
import com.selrara.musikteori.fragments.theory.FragmentTheoryCircleoffifths;

import android.view.View;

/** Steps the circle of fifths: kind 0 one fifth back, kind 1 one fifth on, then shows the new step. */
public final class CircleButtonListener implements View.OnClickListener {
    public final FragmentTheoryCircleoffifths fragment;
    public final int kind;

    public CircleButtonListener(FragmentTheoryCircleoffifths fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentTheoryCircleoffifths f = fragment;
        // Kind 0 steps back and any other kind steps forward. The position is stored before the
        // labels read it, so they all show the new step.
        f.position = FragmentTheoryCircleoffifths.rotateIndex(kind == 0 ? f.position - 1 : f.position + 1);
        f.titleText.setText(f.getString(R.string.circle_of_fifths, f.notes[f.position]));
        // The previous, current and next labels use position -1, +0 and +1, so the chord and note
        // rows show the step with its neighbour on each side.
        f.prevChordText.setText(f.minorChords[FragmentTheoryCircleoffifths.rotateIndex(f.position - 1)]);
        f.currentChordText.setText(f.minorChords[FragmentTheoryCircleoffifths.rotateIndex(f.position)]);
        f.nextChordText.setText(f.minorChords[FragmentTheoryCircleoffifths.rotateIndex(f.position + 1)]);
        f.prevNoteText.setText(f.notes[FragmentTheoryCircleoffifths.rotateIndex(f.position - 1)]);
        f.currentNoteText.setText(f.notes[FragmentTheoryCircleoffifths.rotateIndex(f.position)]);
        // Only the next note gets a 7 appended; a note named X shows as X7.
        f.nextNoteText.setText(String.format("%s7", f.notes[FragmentTheoryCircleoffifths.rotateIndex(f.position + 1)]));
    }
}
