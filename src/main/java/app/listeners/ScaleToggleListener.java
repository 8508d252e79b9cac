package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperScales;

/**
 * Click handler that bulk-toggles one group of the fragment's scale checkboxes, or asks the
 * fragment to pick a random scale. The flags on the fragment record each group's last press. This
 * class reads and writes them directly.
 */
public final class ScaleToggleListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 5 select a group, and every other value triggers the
     * random pick.
     */
    public final int index;
    public final FragmentToolsPracticeHelperScales fragment;

    public ScaleToggleListener(FragmentToolsPracticeHelperScales fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Each case flips its own flag and sets its boxes to match the new value. Boxes changed by
     * hand or by another case leave the flag as it was. For example, after case 2 sets the third
     * row, clearing those boxes by hand keeps flag5 true, so the next press of 2 clears them
     * rather than setting them.
     */
    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                if (!fragment.flag4) {
                    fragment.firstRowBox2.setChecked(true);
                    fragment.firstRowBox3.setChecked(true);
                    fragment.firstRowBox4.setChecked(true);
                    fragment.firstRowBox5.setChecked(true);
                    fragment.firstRowBox6.setChecked(true);
                    fragment.firstRowBox7.setChecked(true);
                    fragment.firstRowBox1.setChecked(true);
                    fragment.flag4 = true;
                } else {
                    fragment.firstRowBox2.setChecked(false);
                    fragment.firstRowBox3.setChecked(false);
                    fragment.firstRowBox4.setChecked(false);
                    fragment.firstRowBox5.setChecked(false);
                    fragment.firstRowBox6.setChecked(false);
                    fragment.firstRowBox7.setChecked(false);
                    fragment.firstRowBox1.setChecked(false);
                    fragment.flag4 = false;
                }
                return;
            // Covers the first, second and third rows and sets flag3, flag4 and flag5 to the same
            // value. After this turns everything on, a press of 0 or 2 clears its row. Only this
            // case changes the second row.
            case 1:
                if (!fragment.flag3) {
                    fragment.firstRowBox2.setChecked(true);
                    fragment.firstRowBox3.setChecked(true);
                    fragment.firstRowBox4.setChecked(true);
                    fragment.firstRowBox5.setChecked(true);
                    fragment.firstRowBox6.setChecked(true);
                    fragment.firstRowBox7.setChecked(true);
                    fragment.firstRowBox1.setChecked(true);
                    fragment.thirdRowBox2.setChecked(true);
                    fragment.thirdRowBox3.setChecked(true);
                    fragment.thirdRowBox4.setChecked(true);
                    fragment.thirdRowBox5.setChecked(true);
                    fragment.thirdRowBox6.setChecked(true);
                    fragment.thirdRowBox7.setChecked(true);
                    fragment.thirdRowBox1.setChecked(true);
                    fragment.secondRowBox2.setChecked(true);
                    fragment.secondRowBox3.setChecked(true);
                    fragment.secondRowBox4.setChecked(true);
                    fragment.secondRowBox5.setChecked(true);
                    fragment.secondRowBox6.setChecked(true);
                    fragment.secondRowBox7.setChecked(true);
                    fragment.secondRowBox1.setChecked(true);
                    fragment.flag5 = true;
                    fragment.flag4 = true;
                    fragment.flag3 = true;
                } else {
                    fragment.firstRowBox2.setChecked(false);
                    fragment.firstRowBox3.setChecked(false);
                    fragment.firstRowBox4.setChecked(false);
                    fragment.firstRowBox5.setChecked(false);
                    fragment.firstRowBox6.setChecked(false);
                    fragment.firstRowBox7.setChecked(false);
                    fragment.firstRowBox1.setChecked(false);
                    fragment.thirdRowBox2.setChecked(false);
                    fragment.thirdRowBox3.setChecked(false);
                    fragment.thirdRowBox4.setChecked(false);
                    fragment.thirdRowBox5.setChecked(false);
                    fragment.thirdRowBox6.setChecked(false);
                    fragment.thirdRowBox7.setChecked(false);
                    fragment.thirdRowBox1.setChecked(false);
                    fragment.secondRowBox2.setChecked(false);
                    fragment.secondRowBox3.setChecked(false);
                    fragment.secondRowBox4.setChecked(false);
                    fragment.secondRowBox5.setChecked(false);
                    fragment.secondRowBox6.setChecked(false);
                    fragment.secondRowBox7.setChecked(false);
                    fragment.secondRowBox1.setChecked(false);
                    fragment.flag5 = false;
                    fragment.flag4 = false;
                    fragment.flag3 = false;
                }
                return;
            case 2:
                if (!fragment.flag5) {
                    fragment.thirdRowBox2.setChecked(true);
                    fragment.thirdRowBox3.setChecked(true);
                    fragment.thirdRowBox4.setChecked(true);
                    fragment.thirdRowBox5.setChecked(true);
                    fragment.thirdRowBox6.setChecked(true);
                    fragment.thirdRowBox7.setChecked(true);
                    fragment.thirdRowBox1.setChecked(true);
                    fragment.flag5 = true;
                } else {
                    fragment.thirdRowBox2.setChecked(false);
                    fragment.thirdRowBox3.setChecked(false);
                    fragment.thirdRowBox4.setChecked(false);
                    fragment.thirdRowBox5.setChecked(false);
                    fragment.thirdRowBox6.setChecked(false);
                    fragment.thirdRowBox7.setChecked(false);
                    fragment.thirdRowBox1.setChecked(false);
                    fragment.flag5 = false;
                }
                return;
            // Option boxes 1 to 7 belong to this group.
            case 3:
                if (!fragment.flag0) {
                    fragment.optionBox2.setChecked(true);
                    fragment.optionBox3.setChecked(true);
                    fragment.optionBox4.setChecked(true);
                    fragment.optionBox5.setChecked(true);
                    fragment.optionBox6.setChecked(true);
                    fragment.optionBox7.setChecked(true);
                    fragment.optionBox1.setChecked(true);
                    fragment.flag0 = true;
                } else {
                    fragment.optionBox2.setChecked(false);
                    fragment.optionBox3.setChecked(false);
                    fragment.optionBox4.setChecked(false);
                    fragment.optionBox5.setChecked(false);
                    fragment.optionBox6.setChecked(false);
                    fragment.optionBox7.setChecked(false);
                    fragment.optionBox1.setChecked(false);
                    fragment.flag0 = false;
                }
                return;
            // Shares boxes 2, 3, 6 and 7 with case 3 but updates only flag1. flag0 is left alone,
            // so the next press of 3 still follows its own last press whatever these shared boxes
            // now show.
            case 4:
                if (!fragment.flag1) {
                    fragment.optionBox3.setChecked(true);
                    fragment.optionBox6.setChecked(true);
                    fragment.optionBox7.setChecked(true);
                    fragment.optionBox10.setChecked(true);
                    fragment.optionBox11.setChecked(true);
                    fragment.optionBox2.setChecked(true);
                    fragment.flag1 = true;
                } else {
                    fragment.optionBox3.setChecked(false);
                    fragment.optionBox6.setChecked(false);
                    fragment.optionBox7.setChecked(false);
                    fragment.optionBox10.setChecked(false);
                    fragment.optionBox11.setChecked(false);
                    fragment.optionBox2.setChecked(false);
                    fragment.flag1 = false;
                }
                return;
            // Option boxes 12 to 15 belong to this group. No case here changes optionBox8 or
            // optionBox9.
            case 5:
                if (!fragment.flag2) {
                    fragment.optionBox12.setChecked(true);
                    fragment.optionBox13.setChecked(true);
                    fragment.optionBox14.setChecked(true);
                    fragment.optionBox15.setChecked(true);
                    fragment.flag2 = true;
                } else {
                    fragment.optionBox12.setChecked(false);
                    fragment.optionBox13.setChecked(false);
                    fragment.optionBox14.setChecked(false);
                    fragment.optionBox15.setChecked(false);
                    fragment.flag2 = false;
                }
                return;
            // Reached for any index outside 0 to 5. No box or flag is changed here.
            default:
                fragment.pickRandomScale();
                return;
        }
    }
}
