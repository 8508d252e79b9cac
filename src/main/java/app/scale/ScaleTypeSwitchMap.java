package app.scale;

/**
 * Ordinal-to-branch table for switches over {@link ScaleType}.
 */
public abstract class ScaleTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Each ordinal maps to itself plus one: NO_SCALE is case 1 and STRETCH is case 4.
        int[] map = new int[ScaleType.values().length];
        map[0] = 1;
        map[1] = 2;
        map[2] = 3;
        map[3] = 4;
        $EnumSwitchMapping$0 = map;
    }
}
