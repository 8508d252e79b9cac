/*
 * Holds two raw WeakHashMaps, both created empty; an entry drops out once its key is no longer
 * reachable elsewhere.
 */
package app.widget;

import java.util.WeakHashMap;

public final class WeakRegistry {

    public final WeakHashMap entries;

    public final WeakHashMap listeners;

    public WeakRegistry() {
        this.entries = (new WeakHashMap());
        this.listeners = (new WeakHashMap());
    }
}
