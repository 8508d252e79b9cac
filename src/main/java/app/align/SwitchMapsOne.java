/*
 * Holds branch tables: a switch reads the entry at an enum value's ordinal and takes that case,
 * and any unset entry stays 0.
 */
package app.align;

import validation.a6_2;
import validation.y5_2;

/**
 * Ordinal-to-branch tables for switches over {@link a6_2} and {@link y5_2}.
 */
public abstract class SwitchMapsOne {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] first = new int[a6_2.values().length];
        // Ordinal 1 takes case 1 and ordinal 0 takes case 2.
        first[1] = 1;
        first[0] = 2;
        $EnumSwitchMapping$0 = first;
        int[] second = new int[y5_2.values().length];
        second[0] = 1;
        second[1] = 2;
        $EnumSwitchMapping$1 = second;
    }
}
