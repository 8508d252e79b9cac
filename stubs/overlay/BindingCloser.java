package overlay;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class BindingCloser {
    public BindingCloser(BindingFactory.Binding binding, Object observer, int kind) {
    }
}
