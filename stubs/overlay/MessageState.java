package overlay;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class MessageState {
    public boolean expanded;
    public int warningCount;
    public int errorCount;
    public String message;
    public String title;

    public String counterText() {
        return "";
    }
}
