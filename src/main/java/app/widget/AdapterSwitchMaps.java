/*
 * Builds three lookup tables once, in the static initializer. Each table is indexed by an enum
 * constant's ordinal and holds the switch branch number for that constant. Each array is sized
 * from values().length, so any slot not assigned here stays 0.
 */
package app.widget;

import schema.FivefoldChoice;
import schema.FourfoldVariant;
import schema.TwofoldChoice;

// Maps enum ordinals to the branch numbers used by switch statements.
public abstract class AdapterSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] fivefoldChoice = new int[FivefoldChoice.values().length];
        fivefoldChoice[0] = 1;
        fivefoldChoice[1] = 2;
        fivefoldChoice[2] = 3;
        fivefoldChoice[3] = 4;
        fivefoldChoice[4] = 5;
        $EnumSwitchMapping$0 = fivefoldChoice;
        int[] twofoldChoice = new int[TwofoldChoice.values().length];
        // TwofoldChoice runs in reverse: ordinal 1 gives branch 1 and ordinal 0 gives branch 2.
        twofoldChoice[1] = 1;
        twofoldChoice[0] = 2;
        $EnumSwitchMapping$1 = twofoldChoice;
        int[] fourfoldVariant = new int[FourfoldVariant.values().length];
        fourfoldVariant[1] = 1;
        fourfoldVariant[0] = 2;
        fourfoldVariant[3] = 3;
        fourfoldVariant[2] = 4;
        $EnumSwitchMapping$2 = fourfoldVariant;
    }
}
