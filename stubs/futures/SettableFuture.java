package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Stand-in for a library class (not served): a plain class that lets androidx/work/n_2.kt compile; it does nothing. */
public class SettableFuture<V> {
    public Object value;

    public V get() throws InterruptedException {
        return null;
    }

    public V get(long timeout, TimeUnit unit) throws InterruptedException {
        return null;
    }

    public void addListener(Runnable runnable, Executor executor) {
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    public boolean isDone() {
        return false;
    }

    public boolean setException(Throwable error) {
        return false;
    }
}
