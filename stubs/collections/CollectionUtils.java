package collections;

import java.util.Collection;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class CollectionUtils {
    public static void addAllTo(Iterable<?> from, Collection<Object> to) {
    }
}
