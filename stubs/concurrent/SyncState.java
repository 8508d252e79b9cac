package concurrent;

import java.util.List;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class SyncState {
    public final Object lock = new Object();
    public Object activeRunner;
    public List<Runnable> pending;
}
