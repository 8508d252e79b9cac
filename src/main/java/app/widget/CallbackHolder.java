/*
 * Holds a single public, mutable Function1 field, which stays null until something assigns it.
 */
package app.widget;

import callback.ValueCallback;
import kotlin.jvm.functions.Function1;

public final class CallbackHolder {
    public Function1 callback;

    public CallbackHolder(ValueCallback f) {
    }

    public CallbackHolder() {
    }
}
