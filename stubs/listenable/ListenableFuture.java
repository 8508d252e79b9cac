package listenable;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Stand-in for a library class (not served): a plain class that lets androidx/work/n_2.kt compile; it does nothing. */
public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable runnable, Executor executor);
}
