package subscriptions;

import java.util.Map;
import java.util.Set;

/** Stand-in for an ad/library class (not served): a plain class that lets app/callbacks/ActionDispatcher.kt compile; it does nothing. */
public class ListenerRegistry {
    public Map<Object, Object> keysByOwner;
    public Set<Object> activeKeys;
    public Map<Object, Object> callbacksByKey;
}
