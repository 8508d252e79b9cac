/*
 * Fills eight ordinal-to-branch tables, one per enum type, in a single static initializer, so
 * every table exists before any field is read. Each array has one slot per constant of its enum,
 * and any slot left unset holds 0, outside the 1-based branch numbers assigned here.
 */
package app.widget;

import schema.FivefoldChoice;
import schema.FivefoldOption;
import schema.FourfoldChoice;
import schema.FourfoldMode;
import schema.FourfoldOption;
import schema.SixfoldChoice;
import schema.TripleChoice;
import schema.TripleOption;

// Maps enum ordinals to the branch numbers used by switch statements.
public abstract class CombinedSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;
    public static final int[] $EnumSwitchMapping$7;

    static {
        // TripleChoice, FivefoldChoice, TripleOption, FivefoldOption, FourfoldOption and
        // SixfoldChoice all map in plain order, ordinal n to branch n+1, so for example ordinal 2
        // gives branch 3.
        int[] tripleChoice = new int[TripleChoice.values().length];
        tripleChoice[0] = 1;
        tripleChoice[1] = 2;
        tripleChoice[2] = 3;
        $EnumSwitchMapping$0 = tripleChoice;
        int[] fivefoldChoice = new int[FivefoldChoice.values().length];
        fivefoldChoice[0] = 1;
        fivefoldChoice[1] = 2;
        fivefoldChoice[2] = 3;
        fivefoldChoice[3] = 4;
        fivefoldChoice[4] = 5;
        $EnumSwitchMapping$1 = fivefoldChoice;
        int[] tripleOption = new int[TripleOption.values().length];
        tripleOption[0] = 1;
        tripleOption[1] = 2;
        tripleOption[2] = 3;
        $EnumSwitchMapping$2 = tripleOption;
        int[] fivefoldOption = new int[FivefoldOption.values().length];
        fivefoldOption[0] = 1;
        fivefoldOption[1] = 2;
        fivefoldOption[2] = 3;
        fivefoldOption[3] = 4;
        fivefoldOption[4] = 5;
        $EnumSwitchMapping$3 = fivefoldOption;
        int[] fourfoldOption = new int[FourfoldOption.values().length];
        fourfoldOption[0] = 1;
        fourfoldOption[1] = 2;
        fourfoldOption[2] = 3;
        fourfoldOption[3] = 4;
        $EnumSwitchMapping$4 = fourfoldOption;
        int[] fourfoldChoice = new int[FourfoldChoice.values().length];
        // FourfoldChoice is out of order: ordinals 0, 2, 3 and 1 give branches 1 to 4, so ordinal
        // 1 lands on the last branch.
        fourfoldChoice[0] = 1;
        fourfoldChoice[2] = 2;
        fourfoldChoice[3] = 3;
        fourfoldChoice[1] = 4;
        $EnumSwitchMapping$5 = fourfoldChoice;
        int[] sixfoldChoice = new int[SixfoldChoice.values().length];
        sixfoldChoice[0] = 1;
        sixfoldChoice[1] = 2;
        sixfoldChoice[2] = 3;
        sixfoldChoice[3] = 4;
        sixfoldChoice[4] = 5;
        sixfoldChoice[5] = 6;
        $EnumSwitchMapping$6 = sixfoldChoice;
        int[] fourfoldMode = new int[FourfoldMode.values().length];
        // FourfoldMode swaps the middle two: ordinal 2 gives branch 2 and ordinal 1 gives branch
        // 3.
        fourfoldMode[0] = 1;
        fourfoldMode[2] = 2;
        fourfoldMode[1] = 3;
        fourfoldMode[3] = 4;
        $EnumSwitchMapping$7 = fourfoldMode;
    }
}
