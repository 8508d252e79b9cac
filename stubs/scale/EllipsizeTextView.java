package scale;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class EllipsizeTextView {
    public void setEllipsis(CharSequence text) {
    }
}
