/*
 * Holds two ordinal-indexed branch tables, filled once when the class loads. The first follows
 * ordinal order, and any unset slots stay 0.
 */
package app.widget;

import schema.FivefoldChoice;
import schema.SixfoldOption;

// Maps enum ordinals to the branch numbers used by switch statements.
public abstract class EnumSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] fivefoldChoice = new int[FivefoldChoice.values().length];
        fivefoldChoice[0] = 1;
        fivefoldChoice[1] = 2;
        fivefoldChoice[2] = 3;
        fivefoldChoice[3] = 4;
        fivefoldChoice[4] = 5;
        $EnumSwitchMapping$0 = fivefoldChoice;
        int[] sixfoldOption = new int[SixfoldOption.values().length];
        sixfoldOption[0] = 1;
        sixfoldOption[1] = 2;
        // SixfoldOption is reordered: ordinals 0, 1, 4, 5, 3 and 2 map to branches 1 to 6, so
        // ordinal 4 gives branch 3.
        sixfoldOption[4] = 3;
        sixfoldOption[5] = 4;
        sixfoldOption[3] = 5;
        sixfoldOption[2] = 6;
        $EnumSwitchMapping$1 = sixfoldOption;
    }
}
