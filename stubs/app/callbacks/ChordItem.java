package app.callbacks;

import kotlin.Lazy;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class ChordItem<T> {
    public Lazy<Object> resolve(FontRequest request) {
        return null;
    }
}
