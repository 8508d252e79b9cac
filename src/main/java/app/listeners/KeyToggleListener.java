package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperKeys;

public final class KeyToggleListener implements View.OnClickListener {
    public final int index;
    public final FragmentToolsPracticeHelperKeys fragment;

    public KeyToggleListener(FragmentToolsPracticeHelperKeys fragment, int idx) {
        this.index = idx;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            // Index 0 flips keyChip7 through keyChip12 under keyStateFlagB and leaves
            // keyStateFlagA alone. So after index 1 checks everything and this case unchecks its
            // six chips, the next index-1 click still clears.
            case 0:
                if (!fragment.keyStateFlagB) {
                    fragment.keyChip7.setChecked(true);
                    fragment.keyChip8.setChecked(true);
                    fragment.keyChip9.setChecked(true);
                    fragment.keyChip10.setChecked(true);
                    fragment.keyChip11.setChecked(true);
                    fragment.keyChip12.setChecked(true);
                    fragment.keyStateFlagB = true;
                } else {
                    fragment.keyChip7.setChecked(false);
                    fragment.keyChip8.setChecked(false);
                    fragment.keyChip9.setChecked(false);
                    fragment.keyChip10.setChecked(false);
                    fragment.keyChip11.setChecked(false);
                    fragment.keyChip12.setChecked(false);
                    fragment.keyStateFlagB = false;
                }
                return;
            // Index 1 covers keyChip0 through keyChip12 and sets keyStateFlagA, B and C together,
            // so the next index-0 or index-2 click reverses what this one did to their chips.
            case 1:
                if (!fragment.keyStateFlagA) {
                    fragment.keyChip0.setChecked(true );
                    fragment.keyChip1.setChecked(true );
                    fragment.keyChip2.setChecked(true );
                    fragment.keyChip3.setChecked(true );
                    fragment.keyChip4.setChecked(true );
                    fragment.keyChip5.setChecked(true );
                    fragment.keyChip6.setChecked(true );
                    fragment.keyChip7.setChecked(true );
                    fragment.keyChip8.setChecked(true );
                    fragment.keyChip9.setChecked(true );
                    fragment.keyChip10.setChecked(true);
                    fragment.keyChip11.setChecked(true);
                    fragment.keyChip12.setChecked(true);
                    fragment.keyStateFlagC = true;
                    fragment.keyStateFlagB = true;
                    fragment.keyStateFlagA = true;
                } else {
                    // This branch checks keyChip0 while unchecking keyChip1 through keyChip12, so
                    // afterwards keyChip0 is the one key chip left selected.
                    fragment.keyChip0.setChecked(true );
                    fragment.keyChip1.setChecked(false);
                    fragment.keyChip2.setChecked(false);
                    fragment.keyChip3.setChecked(false);
                    fragment.keyChip4.setChecked(false);
                    fragment.keyChip5.setChecked(false);
                    fragment.keyChip6.setChecked(false);
                    fragment.keyChip7.setChecked(false);
                    fragment.keyChip8.setChecked(false);
                    fragment.keyChip9.setChecked(false);
                    fragment.keyChip10.setChecked(false);
                    fragment.keyChip11.setChecked(false);
                    fragment.keyChip12.setChecked(false);
                    fragment.keyStateFlagC = false;
                    fragment.keyStateFlagB = false;
                    fragment.keyStateFlagA = false;
                }
                return;
            // Index 2 flips keyChip1 through keyChip6 under keyStateFlagC. keyChip0 is changed
            // only by index 1.
            case 2:
                if (!fragment.keyStateFlagC) {
                    fragment.keyChip1.setChecked(true );
                    fragment.keyChip2.setChecked(true );
                    fragment.keyChip3.setChecked(true );
                    fragment.keyChip4.setChecked(true );
                    fragment.keyChip5.setChecked(true );
                    fragment.keyChip6.setChecked(true );
                    fragment.keyStateFlagC = true;
                } else {
                    fragment.keyChip1.setChecked(false);
                    fragment.keyChip2.setChecked(false);
                    fragment.keyChip3.setChecked(false);
                    fragment.keyChip4.setChecked(false);
                    fragment.keyChip5.setChecked(false);
                    fragment.keyChip6.setChecked(false);
                    fragment.keyStateFlagC = false;
                }
                return;
            // No chip or flag changes before askRandomKey runs.
            default:
                fragment.askRandomKey();
                return;
        }
    }
}
