package overlay;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class BindingHolder<T> {
    public Slot slot;

    public static class Slot {
        public Object a;
        public Object e;
        public Object f;
    }
}
