package app.callbacks;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class FontRequest {
    public Object weight;
    public Object style;
    public Object synthesis;
    public Object resourceLoader;

    public FontRequest(Object family, Object weight, Object style, Object synthesis, Object resourceLoader) {
    }
}
