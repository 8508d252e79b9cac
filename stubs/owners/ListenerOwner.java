package owners;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class ListenerOwner {
    public Holder holder;

    public static class Holder {
        public Object listeners = new Object();
    }
}
