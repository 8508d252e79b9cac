package utils;

/**
 * Array look-ups.
 */
public final class CollectionsUtils {
    // The index of the first element equal to value, or -1 if there is none.
    public static int indexOf(String value, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
