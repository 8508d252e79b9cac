/*
 * Sets the fragment's forteckenIndex to -1, 0 or 1 from the clicked control's variant, checks the
 * matching one of three radio buttons while unchecking the other two, and then calls refreshScale.
 * Variants pair up: 0 and 3 give -1, 1 and 4 give 0, and 2 together with any other value gives 1.
 */
package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderModes;

public final class ModesClickListener implements View.OnClickListener {
    public final FragmentToolsBuilderModes fragment;
    public final int variant;


    public ModesClickListener(final FragmentToolsBuilderModes fragment, int idx) {
        variant = idx;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0:
                // The index is set before refreshScale is called at the end of the case.
                fragment.forteckenIndex = -1;
                // Each case sets all three radios explicitly, leaving exactly the one that matches
                // the new index checked.
                fragment.forteNegRadio.setChecked(true);
                fragment.forteZeroRadio.setChecked(false);
                fragment.fortePosRadio.setChecked(false);
                fragment.refreshScale();
                break;
            case 1:
                fragment.forteckenIndex = 0;
                fragment.forteZeroRadio.setChecked(true);
                fragment.forteNegRadio.setChecked(false);
                fragment.fortePosRadio.setChecked(false);
                fragment.refreshScale();
                break;
            case 2:
                fragment.forteckenIndex = 1;
                fragment.fortePosRadio.setChecked(true);
                fragment.forteNegRadio.setChecked(false);
                fragment.forteZeroRadio.setChecked(false);
                fragment.refreshScale();
                break;
            // Case 3, case 4 and default repeat cases 0 to 2 exactly, so a change to one case must
            // be copied to its twin.
            case 3:
                fragment.forteckenIndex = -1;
                fragment.forteNegRadio.setChecked(true);
                fragment.forteZeroRadio.setChecked(false);
                fragment.fortePosRadio.setChecked(false);
                fragment.refreshScale();
                break;
            case 4:
                fragment.forteckenIndex = 0;
                fragment.forteZeroRadio.setChecked(true);
                fragment.forteNegRadio.setChecked(false);
                fragment.fortePosRadio.setChecked(false);
                fragment.refreshScale();
                break;
            default:
                fragment.forteckenIndex = 1;
                fragment.fortePosRadio.setChecked(true);
                fragment.forteNegRadio.setChecked(false);
                fragment.forteZeroRadio.setChecked(false);
                fragment.refreshScale();
                break;
        }
    }
}
