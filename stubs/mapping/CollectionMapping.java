package mapping;

import java.util.Map;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class CollectionMapping {
    public static Object fqName;
    public static Map<Object, Object> mutableClassFqNames;
}
