package registry;

import kotlin.Lazy;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class Registry {
    public Iterable<Object> ignored;
    public Lazy<Object> byOwner;
    public Lazy<Object> pinnedKeys;
}
