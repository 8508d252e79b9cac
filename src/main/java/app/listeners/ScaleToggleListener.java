package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperScales;

public final class ScaleToggleListener implements View.OnClickListener {
    public final int index;
    public final FragmentToolsPracticeHelperScales fragment;

    public ScaleToggleListener(FragmentToolsPracticeHelperScales fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * The flag decides the direction, not the chips' current states. If flag4 is false and the
     * user has checked scaleChip3 by hand, an index-0 click still checks all seven chips and sets
     * flag4 to true.
     */
    @Override
    public final void onClick(View v) {
        switch (index) {
            // Index 0 covers scaleChip 3, 6, 9, 12, 15, 18 and 0, under flag4.
            case 0:
                if (!fragment.flag4) {
                    fragment.scaleChip3.setChecked(true);
                    fragment.scaleChip6.setChecked(true);
                    fragment.scaleChip9.setChecked(true);
                    fragment.scaleChip12.setChecked(true);
                    fragment.scaleChip15.setChecked(true);
                    fragment.scaleChip18.setChecked(true);
                    fragment.scaleChip0.setChecked(true);
                    fragment.flag4 = true;
                } else {
                    fragment.scaleChip3.setChecked(false);
                    fragment.scaleChip6.setChecked(false);
                    fragment.scaleChip9.setChecked(false);
                    fragment.scaleChip12.setChecked(false);
                    fragment.scaleChip15.setChecked(false);
                    fragment.scaleChip18.setChecked(false);
                    fragment.scaleChip0.setChecked(false);
                    fragment.flag4 = false;
                }
                return;
            // Index 1 covers all 21 scaleChip views, 0 to 20. That is the index-0 group, plus the
            // index-2 group, plus chips 1, 4, 7, 10, 13, 16 and 19, which only this case touches.
            case 1:
                if (!fragment.flag3) {
                    fragment.scaleChip3.setChecked(true);
                    fragment.scaleChip6.setChecked(true);
                    fragment.scaleChip9.setChecked(true);
                    fragment.scaleChip12.setChecked(true);
                    fragment.scaleChip15.setChecked(true);
                    fragment.scaleChip18.setChecked(true);
                    fragment.scaleChip0.setChecked(true);
                    fragment.scaleChip5.setChecked(true);
                    fragment.scaleChip8.setChecked(true);
                    fragment.scaleChip11.setChecked(true);
                    fragment.scaleChip14.setChecked(true);
                    fragment.scaleChip17.setChecked(true);
                    fragment.scaleChip20.setChecked(true);
                    fragment.scaleChip2.setChecked(true);
                    fragment.scaleChip4.setChecked(true);
                    fragment.scaleChip7.setChecked(true);
                    fragment.scaleChip10.setChecked(true);
                    fragment.scaleChip13.setChecked(true);
                    fragment.scaleChip16.setChecked(true);
                    fragment.scaleChip19.setChecked(true);
                    fragment.scaleChip1.setChecked(true);
                    // Setting flag5 and flag4 along with flag3 means the next index-0 or index-2
                    // click unchecks the group this one just checked.
                    fragment.flag5 = true;
                    fragment.flag4 = true;
                    fragment.flag3 = true;
                } else {
                    fragment.scaleChip3.setChecked(false);
                    fragment.scaleChip6.setChecked(false);
                    fragment.scaleChip9.setChecked(false);
                    fragment.scaleChip12.setChecked(false);
                    fragment.scaleChip15.setChecked(false);
                    fragment.scaleChip18.setChecked(false);
                    fragment.scaleChip0.setChecked(false);
                    fragment.scaleChip5.setChecked(false);
                    fragment.scaleChip8.setChecked(false);
                    fragment.scaleChip11.setChecked(false);
                    fragment.scaleChip14.setChecked(false);
                    fragment.scaleChip17.setChecked(false);
                    fragment.scaleChip20.setChecked(false);
                    fragment.scaleChip2.setChecked(false);
                    fragment.scaleChip4.setChecked(false);
                    fragment.scaleChip7.setChecked(false);
                    fragment.scaleChip10.setChecked(false);
                    fragment.scaleChip13.setChecked(false);
                    fragment.scaleChip16.setChecked(false);
                    fragment.scaleChip19.setChecked(false);
                    fragment.scaleChip1.setChecked(false);
                    // Clearing all three flags together means the next index-0 or index-2 click
                    // checks its group again.
                    fragment.flag5 = false;
                    fragment.flag4 = false;
                    fragment.flag3 = false;
                }
                return;
            // Index 2 covers scaleChip 5, 8, 11, 14, 17, 20 and 2, and changes only flag5. After
            // index 1 checks everything and this case unchecks its seven chips, flag3 is still
            // true, so the next index-1 click clears all 21.
            case 2:
                if (!fragment.flag5) {
                    fragment.scaleChip5.setChecked(true);
                    fragment.scaleChip8.setChecked(true);
                    fragment.scaleChip11.setChecked(true);
                    fragment.scaleChip14.setChecked(true);
                    fragment.scaleChip17.setChecked(true);
                    fragment.scaleChip20.setChecked(true);
                    fragment.scaleChip2.setChecked(true);
                    fragment.flag5 = true;
                } else {
                    fragment.scaleChip5.setChecked(false);
                    fragment.scaleChip8.setChecked(false);
                    fragment.scaleChip11.setChecked(false);
                    fragment.scaleChip14.setChecked(false);
                    fragment.scaleChip17.setChecked(false);
                    fragment.scaleChip20.setChecked(false);
                    fragment.scaleChip2.setChecked(false);
                    fragment.flag5 = false;
                }
                return;
            // Index 3 toggles chordChip0 through chordChip6 under flag0.
            case 3:
                if (!fragment.flag0) {
                    fragment.chordChip1.setChecked(true);
                    fragment.chordChip2.setChecked(true);
                    fragment.chordChip3.setChecked(true);
                    fragment.chordChip4.setChecked(true);
                    fragment.chordChip5.setChecked(true);
                    fragment.chordChip6.setChecked(true);
                    fragment.chordChip0.setChecked(true);
                    fragment.flag0 = true;
                } else {
                    fragment.chordChip1.setChecked(false);
                    fragment.chordChip2.setChecked(false);
                    fragment.chordChip3.setChecked(false);
                    fragment.chordChip4.setChecked(false);
                    fragment.chordChip5.setChecked(false);
                    fragment.chordChip6.setChecked(false);
                    fragment.chordChip0.setChecked(false);
                    fragment.flag0 = false;
                }
                return;
            // Index 4 toggles chordChip 1, 2, 5, 6, 9 and 10 under flag1, sharing chips 1, 2, 5
            // and 6 with index 3 without touching flag0. Example: while flag0 is true, index 4
            // unchecks its group. The next index-3 click then unchecks chordChip0, 3 and 4 instead
            // of rechecking the shared chips.
            case 4:
                if (!fragment.flag1) {
                    fragment.chordChip2.setChecked(true);
                    fragment.chordChip5.setChecked(true);
                    fragment.chordChip6.setChecked(true);
                    fragment.chordChip9.setChecked(true);
                    fragment.chordChip10.setChecked(true);
                    fragment.chordChip1.setChecked(true);
                    fragment.flag1 = true;
                } else {
                    fragment.chordChip2.setChecked(false);
                    fragment.chordChip5.setChecked(false);
                    fragment.chordChip6.setChecked(false);
                    fragment.chordChip9.setChecked(false);
                    fragment.chordChip10.setChecked(false);
                    fragment.chordChip1.setChecked(false);
                    fragment.flag1 = false;
                }
                return;
            // Index 5 toggles chordChip11 through chordChip14 under flag2. chordChip7 and
            // chordChip8 are not set by any case here.
            case 5:
                if (!fragment.flag2) {
                    fragment.chordChip11.setChecked(true);
                    fragment.chordChip12.setChecked(true);
                    fragment.chordChip13.setChecked(true);
                    fragment.chordChip14.setChecked(true);
                    fragment.flag2 = true;
                } else {
                    fragment.chordChip11.setChecked(false);
                    fragment.chordChip12.setChecked(false);
                    fragment.chordChip13.setChecked(false);
                    fragment.chordChip14.setChecked(false);
                    fragment.flag2 = false;
                }
                return;
            // Any index outside 0 to 5 ends up here, and no chip or flag changes before
            // pickRandomScale runs.
            default:
                fragment.pickRandomScale();
                return;
        }
    }
}
