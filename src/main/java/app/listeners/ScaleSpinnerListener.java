/*
 * Applies scale-builder spinner selections to the fragment: variant 0 turns a root-note position
 * into a semitone offset in rootKey, and any other variant turns a scale-type position into an
 * interval formula in intervals. Either way the selected position is stored back in the fragment,
 * and the static updateScale is called last, after all fields are set. Only the two pentatonic
 * positions leave pentaVariation non-zero.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderScales;

import util.Helpers;
import scale.ScaleGenerator;

public final class ScaleSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * The fragment owns all scale state; this listener only writes its fields and triggers the
     * rebuild.
     */
    public final FragmentToolsBuilderScales fragment;
    public final int variant;


    public ScaleSpinnerListener(FragmentToolsBuilderScales fragment, int idx) {
        variant = idx;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (variant) {
            case 0:
                // semitone offset of the selected root note
                switch (position) {
                    case 0:
                        fragment.rootKey = 0;
                        break;
                    case 1:
                        fragment.rootKey = 2;
                        break;
                    case 2:
                        fragment.rootKey = 4;
                        break;
                    case 3:
                        fragment.rootKey = 5;
                        break;
                    case 4:
                        fragment.rootKey = 7;
                        break;
                    case 5:
                        fragment.rootKey = 9;
                        break;
                    case 6:
                        fragment.rootKey = 11;
                        break;
                }

                // Stored before updateScale so the fragment records the position shown by the
                // spinner.
                fragment.keySpinnerIndex = position;
                FragmentToolsBuilderScales.updateScale(fragment);
                break;
            default:
                // Reset before the switch so any earlier pentatonic setting is cleared; only
                // positions 7 and 8 set it again below.
                fragment.pentaVariation = 0;
                switch (position) {
                    // Positions do not map to formula numbers in order: 1 gives FORMULA_3, 5 gives
                    // FORMULA_2, 9 to 15 give FORMULA_8 to FORMULA_14, 16 to 22 give FORMULA_22 to
                    // FORMULA_28, and 23 to 29 give FORMULA_15 to FORMULA_21.
                    case 0:
                        fragment.intervals = ScaleGenerator.FORMULA_1;
                        break;
                    case 1:
                        fragment.intervals = ScaleGenerator.FORMULA_3;
                        break;
                    case 2:
                        fragment.intervals = ScaleGenerator.FORMULA_4;
                        break;
                    case 3:
                        fragment.intervals = ScaleGenerator.FORMULA_5;
                        break;
                    case 4:
                        fragment.intervals = ScaleGenerator.FORMULA_6;
                        break;
                    case 5:
                        fragment.intervals = ScaleGenerator.FORMULA_2;
                        break;
                    case 6:
                        fragment.intervals = ScaleGenerator.FORMULA_7;
                        break;
                    case 7:
                        // The log runs before pentaVariation is assigned, so it prints the value
                        // reset to 0 above.
                        Helpers.appendAndLog(new StringBuilder("----------major penta picked------------ with scalePentaVariation"),
                                fragment.pentaVariation, "OkramDebug");
                        fragment.intervals = ScaleGenerator.FORMULA_32;
                        // Position 7 pairs FORMULA_32 with pentaVariation 11 and position 8 pairs
                        // FORMULA_33 with 21; these are the only non-zero values set.
                        fragment.pentaVariation = 11;
                        break;
                    case 8:
                        Helpers.appendAndLog(new StringBuilder("----------minor penta picked------------ with scalePentaVariation"),
                                fragment.pentaVariation, "OkramDebug");
                        fragment.intervals = ScaleGenerator.FORMULA_33;
                        fragment.pentaVariation = 21;
                        break;
                    case 9:
                        fragment.intervals = ScaleGenerator.FORMULA_8;
                        break;
                    case 10:
                        fragment.intervals = ScaleGenerator.FORMULA_9;
                        break;
                    case 11:
                        fragment.intervals = ScaleGenerator.FORMULA_10;
                        break;
                    case 12:
                        fragment.intervals = ScaleGenerator.FORMULA_11;
                        break;
                    case 13:
                        fragment.intervals = ScaleGenerator.FORMULA_12;
                        break;
                    case 14:
                        fragment.intervals = ScaleGenerator.FORMULA_13;
                        break;
                    case 15:
                        fragment.intervals = ScaleGenerator.FORMULA_14;
                        break;
                    case 16:
                        fragment.intervals = ScaleGenerator.FORMULA_22;
                        break;
                    case 17:
                        fragment.intervals = ScaleGenerator.FORMULA_23;
                        break;
                    case 18:
                        fragment.intervals = ScaleGenerator.FORMULA_24;
                        break;
                    case 19:
                        fragment.intervals = ScaleGenerator.FORMULA_25;
                        break;
                    case 20:
                        fragment.intervals = ScaleGenerator.FORMULA_26;
                        break;
                    case 21:
                        fragment.intervals = ScaleGenerator.FORMULA_27;
                        break;
                    case 22:
                        fragment.intervals = ScaleGenerator.FORMULA_28;
                        break;
                    case 23:
                        fragment.intervals = ScaleGenerator.FORMULA_15;
                        break;
                    case 24:
                        fragment.intervals = ScaleGenerator.FORMULA_16;
                        break;
                    case 25:
                        fragment.intervals = ScaleGenerator.FORMULA_17;
                        break;
                    case 26:
                        fragment.intervals = ScaleGenerator.FORMULA_18;
                        break;
                    case 27:
                        fragment.intervals = ScaleGenerator.FORMULA_19;
                        break;
                    case 28:
                        fragment.intervals = ScaleGenerator.FORMULA_20;
                        break;
                    case 29:
                        fragment.intervals = ScaleGenerator.FORMULA_21;
                        break;
                }

                // A position above 29 matches no case and leaves intervals unchanged, but
                // pentaVariation has already been reset to 0 and the index is still stored.
                fragment.scaleTypeSpinnerIndex = position;
                // updateScale runs once per selection, after intervals, pentaVariation and the
                // index are all assigned.
                FragmentToolsBuilderScales.updateScale(fragment);
                break;
        }
    }

    /**
     * Empty, so clearing the selection keeps rootKey, intervals and the stored indices as they
     * were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
