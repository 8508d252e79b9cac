/*
 * Holds one shared instance that has no state or behavior.
 */
package app.coroutine;

public final class NoOpHolder {
    public static final NoOpHolder INSTANCE = new NoOpHolder();
}
