package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperChords;

/**
 * Click handler that bulk-toggles one group of the fragment's chord checkboxes, or asks the
 * fragment for a random answer. The fragment keeps one boolean per group recording whether that
 * group's last press turned it on. This class reads and flips those flags directly.
 */
public final class ChordToggleListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 6 pick a checkbox group. Any other value, negative
     * included, falls through to the random-answer action.
     */
    public final int index;
    public final FragmentToolsPracticeHelperChords fragment;

    public ChordToggleListener(FragmentToolsPracticeHelperChords fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * The direction comes from the group's flag, not from the boxes themselves. Boxes ticked or
     * cleared by hand, or changed by another group, do not change what the next press does. For
     * example, after a press of 0 sets every first-row box, clearing them by hand leaves
     * stateFlagF true, so the next press of 0 clears them again instead of setting them.
     */
    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                if (!fragment.stateFlagF) {
                    fragment.firstRowBox2.setChecked(true);
                    fragment.firstRowBox3.setChecked(true);
                    fragment.firstRowBox4.setChecked(true);
                    fragment.firstRowBox5.setChecked(true);
                    fragment.firstRowBox6.setChecked(true);
                    fragment.firstRowBox7.setChecked(true);
                    fragment.firstRowBox1.setChecked(true);
                    fragment.stateFlagF = true;
                } else {
                    fragment.firstRowBox2.setChecked(false);
                    fragment.firstRowBox3.setChecked(false);
                    fragment.firstRowBox4.setChecked(false);
                    fragment.firstRowBox5.setChecked(false);
                    fragment.firstRowBox6.setChecked(false);
                    fragment.firstRowBox7.setChecked(false);
                    fragment.firstRowBox1.setChecked(false);
                    fragment.stateFlagF = false;
                }
                return;
            // Covers all three rows and sets stateFlagF, stateFlagE and stateFlagG to the same
            // value. Right after this turns everything on, a press of 0 or 2 clears its row. No
            // case toggles the second row on its own; only this one changes it.
            case 1:
                if (!fragment.stateFlagE) {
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
                    fragment.stateFlagG = true;
                    fragment.stateFlagF = true;
                    fragment.stateFlagE = true;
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
                    fragment.stateFlagG = false;
                    fragment.stateFlagF = false;
                    fragment.stateFlagE = false;
                }
                return;
            case 2:
                if (!fragment.stateFlagG) {
                    fragment.thirdRowBox2.setChecked(true);
                    fragment.thirdRowBox3.setChecked(true);
                    fragment.thirdRowBox4.setChecked(true);
                    fragment.thirdRowBox5.setChecked(true);
                    fragment.thirdRowBox6.setChecked(true);
                    fragment.thirdRowBox7.setChecked(true);
                    fragment.thirdRowBox1.setChecked(true);
                    fragment.stateFlagG = true;
                } else {
                    fragment.thirdRowBox2.setChecked(false);
                    fragment.thirdRowBox3.setChecked(false);
                    fragment.thirdRowBox4.setChecked(false);
                    fragment.thirdRowBox5.setChecked(false);
                    fragment.thirdRowBox6.setChecked(false);
                    fragment.thirdRowBox7.setChecked(false);
                    fragment.thirdRowBox1.setChecked(false);
                    fragment.stateFlagG = false;
                }
                return;
            // Cases 3, 4 and 5 work on separate option ranges: boxes 1 to 6, boxes 7 to 12, and
            // boxes 13 to 21.
            case 3:
                if (!fragment.stateFlagA) {
                    fragment.optionBox2.setChecked(true);
                    fragment.optionBox3.setChecked(true);
                    fragment.optionBox4.setChecked(true);
                    fragment.optionBox5.setChecked(true);
                    fragment.optionBox6.setChecked(true);
                    fragment.optionBox1.setChecked(true);
                    fragment.stateFlagA = true;
                } else {
                    fragment.optionBox2.setChecked(false);
                    fragment.optionBox3.setChecked(false);
                    fragment.optionBox4.setChecked(false);
                    fragment.optionBox5.setChecked(false);
                    fragment.optionBox6.setChecked(false);
                    fragment.optionBox1.setChecked(false);
                    fragment.stateFlagA = false;
                }
                return;
            case 4:
                if (!fragment.stateFlagB) {
                    fragment.optionBox9.setChecked(true);
                    fragment.optionBox10.setChecked(true);
                    fragment.optionBox11.setChecked(true);
                    fragment.optionBox12.setChecked(true);
                    fragment.optionBox7.setChecked(true);
                    fragment.optionBox8.setChecked(true);
                    fragment.stateFlagB = true;
                } else {
                    fragment.optionBox9.setChecked(false);
                    fragment.optionBox10.setChecked(false);
                    fragment.optionBox11.setChecked(false);
                    fragment.optionBox12.setChecked(false);
                    fragment.optionBox7.setChecked(false);
                    fragment.optionBox8.setChecked(false);
                    fragment.stateFlagB = false;
                }
                return;
            case 5:
                if (!fragment.stateFlagD) {
                    fragment.optionBox13.setChecked(true);
                    fragment.optionBox14.setChecked(true);
                    fragment.optionBox15.setChecked(true);
                    fragment.optionBox16.setChecked(true);
                    fragment.optionBox17.setChecked(true);
                    fragment.optionBox18.setChecked(true);
                    fragment.optionBox19.setChecked(true);
                    fragment.optionBox20.setChecked(true);
                    fragment.optionBox21.setChecked(true);
                    fragment.stateFlagD = true;
                } else {
                    fragment.optionBox13.setChecked(false);
                    fragment.optionBox14.setChecked(false);
                    fragment.optionBox15.setChecked(false);
                    fragment.optionBox16.setChecked(false);
                    fragment.optionBox17.setChecked(false);
                    fragment.optionBox18.setChecked(false);
                    fragment.optionBox19.setChecked(false);
                    fragment.optionBox20.setChecked(false);
                    fragment.optionBox21.setChecked(false);
                    fragment.stateFlagD = false;
                }
                return;
            // Reaches into the ranges of cases 3 and 4 (box 2, boxes 9 and 10) but updates only
            // stateFlagC. stateFlagA and stateFlagB keep describing their own last press, not the
            // current state of these boxes.
            case 6:
                if (!fragment.stateFlagC) {
                    fragment.optionBox9.setChecked(true);
                    fragment.optionBox10.setChecked(true);
                    fragment.optionBox2.setChecked(true);
                    fragment.stateFlagC = true;
                } else {
                    fragment.optionBox9.setChecked(false);
                    fragment.optionBox10.setChecked(false);
                    fragment.optionBox2.setChecked(false);
                    fragment.stateFlagC = false;
                }
                return;
            // Any index outside 0 to 6 lands here, and no box or flag is changed.
            default:
                fragment.selectRandomChordAnswer();
                return;
        }
    }
}
