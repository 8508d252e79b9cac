/*
 * Checks or unchecks groups of chips on a FragmentToolsPracticeHelperChords fragment when clicked,
 * choosing the group by the index fixed at construction. For indices 0 to 6, a case reads one
 * stateFlag field on the fragment, sets every chip in its group to the opposite state and writes
 * that state back to the flag. Any other index asks the fragment for a random chord instead. The
 * listener keeps no state of its own: the fragment's stateFlag fields carry it from one click to
 * the next, and this class reads and writes them directly.
 */
package app.listeners;

import android.view.View;

import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperChords;

/**
 * One class serves every case and only the index tells instances apart, so two listeners built
 * with the same index act on the same chips and flags.
 */
public final class ChordToggleListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0 to 6 toggle a chip group, and any other value, negatives
     * included, falls to the default branch.
     */
    public final int index;
    /**
     * Every case calls setChecked on this fragment's chip fields directly, so those chips must be
     * set before the first click arrives.
     */
    public final FragmentToolsPracticeHelperChords fragment;

    public ChordToggleListener(FragmentToolsPracticeHelperChords fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * The stored flag decides the direction, not the chips' current states. If stateFlagF is false
     * and the user has already checked chordNameChip3 by hand, an index-0 click still checks all
     * seven chips and sets stateFlagF to true.
     */
    @Override
    public final void onClick(View v) {
        switch (index) {
            // Index 0 covers chordNameChip 3, 6, 9, 12, 15, 18 and 0, the same seven chips that
            // form the first part of case 1.
            case 0:
                if (!fragment.stateFlagF) {
                    fragment.chordNameChip3.setChecked(true);
                    fragment.chordNameChip6.setChecked(true);
                    fragment.chordNameChip9.setChecked(true);
                    fragment.chordNameChip12.setChecked(true);
                    fragment.chordNameChip15.setChecked(true);
                    fragment.chordNameChip18.setChecked(true);
                    fragment.chordNameChip0.setChecked(true);
                    // Only stateFlagF changes here. Suppose index 1 has checked everything and
                    // this case then unchecks its seven chips: stateFlagE is still true, so the
                    // next index-1 click clears all 21 chips.
                    fragment.stateFlagF = true;
                } else {
                    fragment.chordNameChip3.setChecked(false);
                    fragment.chordNameChip6.setChecked(false);
                    fragment.chordNameChip9.setChecked(false);
                    fragment.chordNameChip12.setChecked(false);
                    fragment.chordNameChip15.setChecked(false);
                    fragment.chordNameChip18.setChecked(false);
                    fragment.chordNameChip0.setChecked(false);
                    fragment.stateFlagF = false;
                }
                return;
            // Index 1 covers all 21 chips, chordNameChip0 through chordNameChip20. That is the
            // index-0 group, plus the index-2 group, plus chips 1, 4, 7, 10, 13, 16 and 19, which
            // no other case touches.
            case 1:
                if (!fragment.stateFlagE) {
                    fragment.chordNameChip3.setChecked(true);
                    fragment.chordNameChip6.setChecked(true);
                    fragment.chordNameChip9.setChecked(true);
                    fragment.chordNameChip12.setChecked(true);
                    fragment.chordNameChip15.setChecked(true);
                    fragment.chordNameChip18.setChecked(true);
                    fragment.chordNameChip0.setChecked(true);
                    fragment.chordNameChip5.setChecked(true);
                    fragment.chordNameChip8.setChecked(true);
                    fragment.chordNameChip11.setChecked(true);
                    fragment.chordNameChip14.setChecked(true);
                    fragment.chordNameChip17.setChecked(true);
                    fragment.chordNameChip20.setChecked(true);
                    fragment.chordNameChip2.setChecked(true);
                    fragment.chordNameChip4.setChecked(true);
                    fragment.chordNameChip7.setChecked(true);
                    fragment.chordNameChip10.setChecked(true);
                    fragment.chordNameChip13.setChecked(true);
                    fragment.chordNameChip16.setChecked(true);
                    fragment.chordNameChip19.setChecked(true);
                    fragment.chordNameChip1.setChecked(true);
                    // Setting stateFlagG and stateFlagF along with stateFlagE lines up the index-0
                    // and index-2 toggles with the chips just checked, so their next click
                    // unchecks their groups.
                    fragment.stateFlagG = true;
                    fragment.stateFlagF = true;
                    fragment.stateFlagE = true;
                } else {
                    fragment.chordNameChip3.setChecked(false);
                    fragment.chordNameChip6.setChecked(false);
                    fragment.chordNameChip9.setChecked(false);
                    fragment.chordNameChip12.setChecked(false);
                    fragment.chordNameChip15.setChecked(false);
                    fragment.chordNameChip18.setChecked(false);
                    fragment.chordNameChip0.setChecked(false);
                    fragment.chordNameChip5.setChecked(false);
                    fragment.chordNameChip8.setChecked(false);
                    fragment.chordNameChip11.setChecked(false);
                    fragment.chordNameChip14.setChecked(false);
                    fragment.chordNameChip17.setChecked(false);
                    fragment.chordNameChip20.setChecked(false);
                    fragment.chordNameChip2.setChecked(false);
                    fragment.chordNameChip4.setChecked(false);
                    fragment.chordNameChip7.setChecked(false);
                    fragment.chordNameChip10.setChecked(false);
                    fragment.chordNameChip13.setChecked(false);
                    fragment.chordNameChip16.setChecked(false);
                    fragment.chordNameChip19.setChecked(false);
                    fragment.chordNameChip1.setChecked(false);
                    // Clearing all three flags together means the next index-0 or index-2 click
                    // checks its group again.
                    fragment.stateFlagG = false;
                    fragment.stateFlagF = false;
                    fragment.stateFlagE = false;
                }
                return;
            // Index 2 covers chordNameChip 5, 8, 11, 14, 17, 20 and 2, under stateFlagG.
            case 2:
                if (!fragment.stateFlagG) {
                    fragment.chordNameChip5.setChecked(true);
                    fragment.chordNameChip8.setChecked(true);
                    fragment.chordNameChip11.setChecked(true);
                    fragment.chordNameChip14.setChecked(true);
                    fragment.chordNameChip17.setChecked(true);
                    fragment.chordNameChip20.setChecked(true);
                    fragment.chordNameChip2.setChecked(true);
                    fragment.stateFlagG = true;
                } else {
                    fragment.chordNameChip5.setChecked(false);
                    fragment.chordNameChip8.setChecked(false);
                    fragment.chordNameChip11.setChecked(false);
                    fragment.chordNameChip14.setChecked(false);
                    fragment.chordNameChip17.setChecked(false);
                    fragment.chordNameChip20.setChecked(false);
                    fragment.chordNameChip2.setChecked(false);
                    fragment.stateFlagG = false;
                }
                return;
            // Index 3 toggles the six chips from minorChip to majorChip under stateFlagA.
            // minorChip is also flipped by index 6.
            case 3:
                if (!fragment.stateFlagA) {
                    fragment.minorChip.setChecked(true);
                    fragment.diminishedChip.setChecked(true);
                    fragment.augmentedChip.setChecked(true);
                    fragment.suspendedChip.setChecked(true);
                    fragment.sixthChip.setChecked(true);
                    fragment.majorChip.setChecked(true);
                    fragment.stateFlagA = true;
                } else {
                    fragment.minorChip.setChecked(false);
                    fragment.diminishedChip.setChecked(false);
                    fragment.augmentedChip.setChecked(false);
                    fragment.suspendedChip.setChecked(false);
                    fragment.sixthChip.setChecked(false);
                    fragment.majorChip.setChecked(false);
                    fragment.stateFlagA = false;
                }
                return;
            // Index 4 toggles six chips under stateFlagB. minorSeventhChip and halfDiminishedChip
            // are shared with index 6.
            case 4:
                if (!fragment.stateFlagB) {
                    fragment.minorSeventhChip.setChecked(true);
                    fragment.halfDiminishedChip.setChecked(true);
                    fragment.diminishedSeventhChip.setChecked(true);
                    fragment.addedNinthChip.setChecked(true);
                    fragment.dominantSeventhChip.setChecked(true);
                    fragment.majorSeventhChip.setChecked(true);
                    fragment.stateFlagB = true;
                } else {
                    fragment.minorSeventhChip.setChecked(false);
                    fragment.halfDiminishedChip.setChecked(false);
                    fragment.diminishedSeventhChip.setChecked(false);
                    fragment.addedNinthChip.setChecked(false);
                    fragment.dominantSeventhChip.setChecked(false);
                    fragment.majorSeventhChip.setChecked(false);
                    fragment.stateFlagB = false;
                }
                return;
            // Index 5 toggles nine chips, ninthChip through sevenFlatNineChip, under stateFlagD.
            // No other case touches them.
            case 5:
                if (!fragment.stateFlagD) {
                    fragment.ninthChip.setChecked(true);
                    fragment.elevenChip.setChecked(true);
                    fragment.thirteenthChip.setChecked(true);
                    fragment.sus2Chip.setChecked(true);
                    fragment.sus4Chip.setChecked(true);
                    fragment.flatFiveChip.setChecked(true);
                    fragment.sharpFiveChip.setChecked(true);
                    fragment.sevenSharpNineChip.setChecked(true);
                    fragment.sevenFlatNineChip.setChecked(true);
                    fragment.stateFlagD = true;
                } else {
                    fragment.ninthChip.setChecked(false);
                    fragment.elevenChip.setChecked(false);
                    fragment.thirteenthChip.setChecked(false);
                    fragment.sus2Chip.setChecked(false);
                    fragment.sus4Chip.setChecked(false);
                    fragment.flatFiveChip.setChecked(false);
                    fragment.sharpFiveChip.setChecked(false);
                    fragment.sevenSharpNineChip.setChecked(false);
                    fragment.sevenFlatNineChip.setChecked(false);
                    fragment.stateFlagD = false;
                }
                return;
            // Index 6 flips chips owned by indices 3 and 4 but updates only stateFlagC. Example:
            // after index 3 checks its group, stateFlagA is true. Index 6 then unchecks minorChip,
            // and stateFlagA stays true, so the next index-3 click unchecks the rest instead of
            // rechecking minorChip.
            case 6:
                if (!fragment.stateFlagC) {
                    fragment.minorSeventhChip.setChecked(true);
                    fragment.halfDiminishedChip.setChecked(true);
                    fragment.minorChip.setChecked(true);
                    fragment.stateFlagC = true;
                } else {
                    fragment.minorSeventhChip.setChecked(false);
                    fragment.halfDiminishedChip.setChecked(false);
                    fragment.minorChip.setChecked(false);
                    fragment.stateFlagC = false;
                }
                return;
            // Every index outside 0 to 6 lands here, and no chip or flag changes before
            // askRandomChord runs.
            default:
                fragment.askRandomChord();
                return;
        }
    }
}
