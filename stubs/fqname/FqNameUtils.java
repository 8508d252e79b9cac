package fqname;

import descriptors.ClassDescriptor;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class FqNameUtils {
    public static Object fqNameOf(ClassDescriptor descriptor) {
        return null;
    }
}
