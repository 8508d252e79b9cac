package queues;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class QueueOwner {
    public final List<Object> queue = new ArrayList<>();
}
