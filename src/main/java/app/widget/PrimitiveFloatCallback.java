/*
 * Receives primitive float changes through ValueChangeListener and forwards each one, converted to
 * a Long, to the stored callback.
 */
package app.widget;

import callback.ValueCallback;
import core.BindingContext;
import kotlin.jvm.functions.Function1;
import listener.ValueChangeListener;
import numeric.ImmutableObserver;
import view.SliderView;

// Forwards a float value to the callback as a long.
public final class PrimitiveFloatCallback implements ValueChangeListener {

    public final Function1 callback;
    public final SliderBinder holder;

    public PrimitiveFloatCallback(SliderBinder holder,
                           BindingContext binding,
                           SliderView source,
                           ValueCallback callback) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public void onPrimitiveValueChange(float value) {
        // No null check is needed because a primitive float can never be null; the result is
        // passed as a Long because Function1.invoke takes an Object.
        final Long data = ImmutableObserver.longValueOf(value);
        callback.invoke(data);
    }

}
