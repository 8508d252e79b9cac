/*
 * Result subclass that adds a final Object value beside the boolean passed to Result.
 */
package ui.result;

import core.Result;

public final class ValueResult extends Result {
    public final Object value;

    public ValueResult(final Object obj, final boolean z) {
        super(z);
        this.value = obj;
    }
}
