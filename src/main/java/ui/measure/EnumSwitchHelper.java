package ui.measure;

import model.Kind;

public abstract class EnumSwitchHelper {
    // Maps enum ordinals to the branch numbers of a when-expression.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Needs at least four Kind constants. Other ordinals, including 0, stay 0, the default
        // branch.
        int[] mapping = new int[Kind.values().length];
        mapping[1] = 1;
        mapping[3] = 2;
        mapping[2] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
