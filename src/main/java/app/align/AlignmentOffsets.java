package app.align;

import validation.x5_2;

/**
 * Offsets for placing an item inside the available space according to an alignment.
 */
public final class AlignmentOffsets {

    /** Leading offset of an item of {@code drawableWidth} placed inside {@code cardWidth}. */
    public static final int computeOffset(int cardWidth, int drawableWidth, x5_2 alignment) {
        // This is negative when the item is wider than the card. For example, 100 and 40 give
        // offsets of 0, 30 and 60.
        int available = cardWidth - drawableWidth;
        return switch (SwitchMapsThree.$EnumSwitchMapping$0[alignment.ordinal()]) {
            case 1 -> 0;
            // Integer division rounds toward zero, so an odd space of 41 gives 20.
            case 2 -> available / 2;
            case 3 -> available;
            // alignment must not be null. An ordinal with no table entry reaches this branch and
            // throws.
            default -> throw new ph.k_2(0);
        };
    }
}
