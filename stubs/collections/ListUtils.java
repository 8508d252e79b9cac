package collections;

import java.util.List;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class ListUtils {
    public static List<Object> minus(Iterable<?> items, Iterable<?> removed) {
        return null;
    }

    public static List<Object> toList(Iterable<?> items) {
        return null;
    }
}
