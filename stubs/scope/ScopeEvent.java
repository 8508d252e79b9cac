package scope;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class ScopeEvent {
    public Object key() {
        return null;
    }
}
