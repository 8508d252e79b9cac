/*
 * Reacts to the mode builder's key and scale-type spinners. The key branch turns a position into
 * keyCenter, and the type branch picks one of the ScaleGenerator interval tables for intervalo and
 * clears pentaVariation. Both branches record the raw position and then call refreshScale on the
 * fragment. The variant fixed at construction selects the branch, and clearing the selection does
 * nothing.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderModes;
import scale.ScaleGenerator;

public final class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    // 0 handles the key spinner, any other value the scale type spinner
    public final int variant;
    public final FragmentToolsBuilderModes fragment;

    public ModeSpinnerListener(FragmentToolsBuilderModes fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        FragmentToolsBuilderModes fragmentToolsBuilderModes = this.fragment;
        switch (variant) {
            case 0:
                // Uses the same position-to-offset mapping as the chord key spinner: 0, 2, 4, 5,
                // 7, 9, 11 for positions 0 to 6, so position 5 gives keyCenter 9. Any other
                // position keeps the previous keyCenter.
                switch (position) {
                    case 0:
                        fragmentToolsBuilderModes.keyCenter = 0;
                        break;
                    case 1:
                        fragmentToolsBuilderModes.keyCenter = 2;
                        break;
                    case 2:
                        fragmentToolsBuilderModes.keyCenter = 4;
                        break;
                    case 3:
                        fragmentToolsBuilderModes.keyCenter = 5;
                        break;
                    case 4:
                        fragmentToolsBuilderModes.keyCenter = 7;
                        break;
                    case 5:
                        fragmentToolsBuilderModes.keyCenter = 9;
                        break;
                    case 6:
                        fragmentToolsBuilderModes.keyCenter = 11;
                        break;
                    default:
                        break;
                }
                // Written before refreshScale whether or not a case matched.
                fragmentToolsBuilderModes.keySpinnerPos = position;
                fragmentToolsBuilderModes.refreshScale();
                return;
            default:
                // reset on every type selection, even when the position leaves intervalo
                // unchanged
                fragmentToolsBuilderModes.pentaVariation = 0;
                // positions 0 to 8 pick a ScaleGenerator table by index, so their order has to
                // match the spinner's entries; any other position keeps the previous intervalo
                switch (position) {
                    // The table numbers do not follow the positions: position 1 takes FORMULA_3,
                    // position 5 takes FORMULA_2 and position 8 takes FORMULA_22.
                    case 0:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_1;
                        break;
                    case 1:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_3;
                        break;
                    case 2:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_4;
                        break;
                    case 3:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_5;
                        break;
                    case 4:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_6;
                        break;
                    case 5:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_2;
                        break;
                    case 6:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_7;
                        break;
                    case 7:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_8;
                        break;
                    case 8:
                        fragmentToolsBuilderModes.intervalo = ScaleGenerator.FORMULA_22;
                        break;
                    default:
                        break;
                }
                fragmentToolsBuilderModes.typeSpinnerPos = position;
                // Runs after pentaVariation, intervalo and typeSpinnerPos are all set, so the
                // refresh is handed all three new values.
                fragmentToolsBuilderModes.refreshScale();
                return;
        }
    }

    /**
     * Clearing the selection keeps keyCenter, intervalo and pentaVariation as they were.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {}
}
