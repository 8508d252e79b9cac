package overlay;

import java.util.List;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class BindingFactory<T> {
    public Binding create(Object key, Object value) {
        return null;
    }

    public static class Binding {
        public List<Object> observers;
        public Object value;
        public Object meta;
    }
}
