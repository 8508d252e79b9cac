/*
 * Handles a click on one of the chord builder's three accidental radios. It stores the chosen
 * accidental in the fragment, sets the radios so only the matching one is checked, and then calls
 * FragmentToolsBuilderChords.refreshChord. ChordSpinnerListener writes the key and type fields of
 * the same fragment class, so each listener writes only its own part before asking for a refresh.
 */
package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderChords;

public final class ChordButtonListener implements android.view.View.OnClickListener {
    // selects flat, natural or sharp; 0-2 and 3-5 behave alike
    public final int variant;
    public final FragmentToolsBuilderChords fragment;

    public ChordButtonListener(FragmentToolsBuilderChords fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // accidental is an index 0, 1, 2 and accidentalOffset the matching shift -1, 0, +1, and
        // every case sets both as a pair. Any variant outside 0 to 4, including negatives, lands
        // in default and selects sharp; for example, variant 7 sets accidental 2 and offset 1.
        switch (variant) {
            case 0:
                this.fragment.accidental = 0;
                this.fragment.accidentalOffset = -1;
                // All three radios are written on every click, so exactly one stays checked
                // whatever state they were in before.
                this.fragment.flatRadio.setChecked(true);
                this.fragment.naturalRadio.setChecked(false);
                this.fragment.sharpRadio.setChecked(false);
                // Called only after the fields above have changed, so the refresh is handed the
                // new selection.
                FragmentToolsBuilderChords.refreshChord(this.fragment);
                return;
            case 1:
                this.fragment.accidental = 1;
                this.fragment.accidentalOffset = 0;
                this.fragment.naturalRadio.setChecked(true);
                this.fragment.flatRadio.setChecked(false);
                this.fragment.sharpRadio.setChecked(false);
                FragmentToolsBuilderChords.refreshChord(this.fragment);
                return;
            case 2:
                this.fragment.accidental = 2;
                this.fragment.accidentalOffset = 1;
                this.fragment.sharpRadio.setChecked(true);
                this.fragment.flatRadio.setChecked(false);
                this.fragment.naturalRadio.setChecked(false);
                FragmentToolsBuilderChords.refreshChord(this.fragment);
                return;
            case 3:
                this.fragment.accidental = 0;
                this.fragment.accidentalOffset = -1;
                this.fragment.flatRadio.setChecked(true);
                this.fragment.naturalRadio.setChecked(false);
                this.fragment.sharpRadio.setChecked(false);
                FragmentToolsBuilderChords.refreshChord(this.fragment);
                return;
            case 4:
                this.fragment.accidental = 1;
                this.fragment.accidentalOffset = 0;
                this.fragment.naturalRadio.setChecked(true);
                this.fragment.flatRadio.setChecked(false);
                this.fragment.sharpRadio.setChecked(false);
                FragmentToolsBuilderChords.refreshChord(this.fragment);
                return;
            default:
                this.fragment.accidental = 2;
                this.fragment.accidentalOffset = 1;
                this.fragment.sharpRadio.setChecked(true);
                this.fragment.flatRadio.setChecked(false);
                this.fragment.naturalRadio.setChecked(false);
                FragmentToolsBuilderChords.refreshChord(this.fragment);
                return;
        }
    }
}
