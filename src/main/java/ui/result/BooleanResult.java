/*
 * Result subclass that passes its boolean to the Result constructor; TRUE and FALSE are shared
 * instances.
 */
package ui.result;

import core.Result;

public final class BooleanResult extends Result {
    public static final BooleanResult TRUE = new BooleanResult(true);
    public static final BooleanResult FALSE = new BooleanResult(false);

    public BooleanResult(final boolean z) {
        super(z);
    }
}
