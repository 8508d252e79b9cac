package app.align;

import validation.a6_2;

/**
 * Ordinal-to-branch table for switches over {@link a6_2}.
 */
public abstract class SwitchMapsTwo {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Same mapping as the first table in SwitchMapsOne: ordinal 1 is case 1 and ordinal 0 is
        // case 2.
        int[] first = new int[a6_2.values().length];
        first[1] = 1;
        first[0] = 2;
        $EnumSwitchMapping$0 = first;
    }
}
