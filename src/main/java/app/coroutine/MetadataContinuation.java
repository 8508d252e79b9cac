/*
 * Carries a suspended MetadataSource.load call, whose saved fields, result and label hold its
 * progress between suspensions.
 */
package app.coroutine;

import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;

/**
 * Continuation of a suspended {@link MetadataSource#load} call; keeps its state across suspension.
 */
public final class MetadataContinuation extends vh.c_2 {
    public ph.b_2 savedState;
    public MetadataSource savedSource;
    public LinkedHashMap savedMap;
    public String savedKey;
    public Object result;
    public int label;
    public final MetadataSource source;

    public MetadataContinuation(MetadataSource source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value, sets the top bit of label, then calls load again with this
        // object as its continuation.
        this.result = result;
        label |= 0x80000000;
        return MetadataSource.load(source, null, this);
    }
}
