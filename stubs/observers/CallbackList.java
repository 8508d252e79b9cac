package observers;

import java.util.Collections;
import java.util.Iterator;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class CallbackList {
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }
}
