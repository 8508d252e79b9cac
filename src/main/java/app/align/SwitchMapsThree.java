/*
 * Holds three branch tables, and AlignmentOffsets reads the first by x5_2 ordinal to choose its
 * offset case.
 */
package app.align;

import validation.e1_2;
import validation.f1_2;
import validation.x5_2;

/**
 * Ordinal-to-branch tables for switches over {@link x5_2}, {@link e1_2} and {@link f1_2}.
 */
public abstract class SwitchMapsThree {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] first = new int[x5_2.values().length];
        // Ordinals 0, 1 and 2 give offsets of none, half or all of the free space; for width 100
        // and item 40 that is 0, 30 or 60.
        first[0] = 1;
        first[1] = 2;
        first[2] = 3;
        $EnumSwitchMapping$0 = first;
        int[] second = new int[e1_2.values().length];
        second[0] = 1;
        second[1] = 2;
        second[2] = 3;
        second[3] = 4;
        second[4] = 5;
        $EnumSwitchMapping$1 = second;
        int[] third = new int[f1_2.values().length];
        // Ordinal 3 maps to case 2, ahead of ordinals 1 and 2, which take cases 3 and 4.
        third[0] = 1;
        third[3] = 2;
        third[1] = 3;
        third[2] = 4;
        $EnumSwitchMapping$2 = third;
    }
}
