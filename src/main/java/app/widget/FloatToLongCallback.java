/*
 * Receives nullable float changes through ValueChangeListener and passes each one to the stored
 * callback as a Long.
 */
package app.widget;

import androidx.annotation.Nullable;

import callback.ValueCallback;
import core.BindingContext;
import kotlin.jvm.functions.Function1;
import listener.ValueChangeListener;
import numeric.ImmutableObserver;
import view.SliderView;

// Forwards a nullable float value to the callback as a long; null is sent as 0.
public final class FloatToLongCallback implements ValueChangeListener {

    public final Function1 callback;
    public final SliderBinder holder;

    public FloatToLongCallback(SliderBinder holder,
                        BindingContext binding,
                        SliderView source,
                        ValueCallback callback) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onValueChange(@Nullable Float value) {
        // A null value becomes 0L without reaching longValueOf; any other value is converted by
        // ImmutableObserver.longValueOf.
        final Long data = value == null ? 0 : ImmutableObserver.longValueOf(value);
        callback.invoke(data);
    }

}
