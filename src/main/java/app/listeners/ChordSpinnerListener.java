/*
 * Reacts to selections in the chord builder's key and chord-type spinners. It turns the selected
 * position into the fragment's fields, records the raw position and then calls
 * FragmentToolsBuilderChords.refreshChord. One class serves both spinners, and the variant chosen
 * at construction decides which mapping applies. Every selection ends in a refresh, even when the
 * position maps to nothing, while clearing the selection changes nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderChords;

public final class ChordSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    // 0 handles the key spinner, any other value the chord type spinner
    public final int variant;
    public final FragmentToolsBuilderChords fragment;

    public ChordSpinnerListener(FragmentToolsBuilderChords fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        FragmentToolsBuilderChords fragmentToolsBuilderChords = this.fragment;
        switch (variant) {
            case 0:
                // Positions 0 to 6 set keyIndex to the same number and baseOffset to 0, 2, 4, 5,
                // 7, 9 or 11. The offsets rise by 2 each time, except from position 2 to 3 where
                // they rise by 1; for example, position 4 gives keyIndex 4 and baseOffset 7. A
                // position outside 0 to 6 leaves both fields at their previous values.
                switch (position) {
                    case 0:
                        fragmentToolsBuilderChords.keyIndex = 0;
                        fragmentToolsBuilderChords.baseOffset = 0;
                        break;
                    case 1:
                        fragmentToolsBuilderChords.keyIndex = 1;
                        fragmentToolsBuilderChords.baseOffset = 2;
                        break;
                    case 2:
                        fragmentToolsBuilderChords.keyIndex = 2;
                        fragmentToolsBuilderChords.baseOffset = 4;
                        break;
                    case 3:
                        fragmentToolsBuilderChords.keyIndex = 3;
                        fragmentToolsBuilderChords.baseOffset = 5;
                        break;
                    case 4:
                        fragmentToolsBuilderChords.keyIndex = 4;
                        fragmentToolsBuilderChords.baseOffset = 7;
                        break;
                    case 5:
                        fragmentToolsBuilderChords.keyIndex = 5;
                        fragmentToolsBuilderChords.baseOffset = 9;
                        break;
                    case 6:
                        fragmentToolsBuilderChords.keyIndex = 6;
                        fragmentToolsBuilderChords.baseOffset = 11;
                        break;
                    default:
                        break;
                }
                // Stored even when no case matched, so keySpinnerIndex differs from keyIndex only
                // for positions outside 0 to 6.
                fragmentToolsBuilderChords.keySpinnerIndex = position;
                // Runs after keyIndex, baseOffset and keySpinnerIndex are all written, so the
                // refresh is handed the whole new key selection.
                FragmentToolsBuilderChords.refreshChord(fragmentToolsBuilderChords);
                return;
            default:
                // Each position from 1 to 22 names one chord type string; for example, position 11
                // gives "m7b5". Position 0 and any unlisted position fall to default and reset the
                // type to "major", unlike the key branch, which keeps the old value. The case
                // numbers are the spinner's entry indexes, so adding or reordering entries means
                // renumbering these cases.
                switch (position) {
                    case 1:
                        fragmentToolsBuilderChords.chordType = "minor";
                        break;
                    case 2:
                        fragmentToolsBuilderChords.chordType = "aug";
                        break;
                    case 3:
                        fragmentToolsBuilderChords.chordType = "dim";
                        break;
                    case 4:
                        fragmentToolsBuilderChords.chordType = "sus2";
                        break;
                    case 5:
                        fragmentToolsBuilderChords.chordType = "sus4";
                        break;
                    case 6:
                        fragmentToolsBuilderChords.chordType = "6";
                        break;
                    case 7:
                        fragmentToolsBuilderChords.chordType = "7";
                        break;
                    case 8:
                        fragmentToolsBuilderChords.chordType = "m7";
                        break;
                    case 9:
                        fragmentToolsBuilderChords.chordType = "maj7";
                        break;
                    case 10:
                        fragmentToolsBuilderChords.chordType = "9";
                        break;
                    case 11:
                        fragmentToolsBuilderChords.chordType = "m7b5";
                        break;
                    case 12:
                        fragmentToolsBuilderChords.chordType = "dim7";
                        break;
                    case 13:
                        fragmentToolsBuilderChords.chordType = "6/#9";
                        break;
                    case 14:
                        fragmentToolsBuilderChords.chordType = "6/9";
                        break;
                    case 15:
                        fragmentToolsBuilderChords.chordType = "m6/9";
                        break;
                    case 16:
                        fragmentToolsBuilderChords.chordType = "maj9";
                        break;
                    case 17:
                        fragmentToolsBuilderChords.chordType = "mMaj7";
                        break;
                    case 18:
                        fragmentToolsBuilderChords.chordType = "mMaj9";
                        break;
                    case 19:
                        fragmentToolsBuilderChords.chordType = "m9";
                        break;
                    case 20:
                        fragmentToolsBuilderChords.chordType = "7b9";
                        break;
                    case 21:
                        fragmentToolsBuilderChords.chordType = "7#9";
                        break;
                    case 22:
                        fragmentToolsBuilderChords.chordType = "7#5";
                        break;
                    default:
                        fragmentToolsBuilderChords.chordType = "major";
                        break;
                }
                // Holds the raw position, so a position above 22 is recorded as selected while
                // chordType is "major".
                fragmentToolsBuilderChords.typeSpinnerIndex = position;
                FragmentToolsBuilderChords.refreshChord(fragmentToolsBuilderChords);
                return;
        }
    }

    /**
     * Losing the selection keeps the last key and chord type, and no refresh runs.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {}
}
