package executor;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

/**
 * Executor that queues submitted Runnables and hands a single queue worker to the provided Executor.
 */
public final class SequentialExecutor implements Executor {
    /**
     * The state field below is always one of IDLE, QUEUING, QUEUED or RUNNING, and it is read and
     * written under the queue lock, except for the check after the worker is submitted.
     */
    public static final Logger log = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor executor;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int state = IDLE;
    // Compared before and after submitting the worker.
    public long workerRunCount = 0;
    public final QueueWorker worker = new QueueWorker(this, 0);

    /**
     * Creates a new SequentialExecutor whose tasks will be forwarded to {@code executor}.
     */
    public SequentialExecutor(Executor executor) {
        // A null delegate fails here, at construction, rather than on the first execute call.
        this.executor = Preconditions.checkNotNull(executor);
    }

    /**
     * Adds a task to the queue and, unless a worker is already queued or running, submits the worker
     * to the delegate executor.
     */
    @Override
    public final void execute(Runnable task) {
        Preconditions.checkNotNull(task);

        final long oldRunCount;
        QueueWorker submittedTask;
        synchronized (queue) {
            // While the worker is queued or running, the task is only enqueued, so at most one
            // worker is handed to the delegate at a time.
            if (state == RUNNING || state == QUEUED) {
                queue.add(task);
                return;
            }
            // This run count is taken under the lock and compared after submission to tell whether
            // the worker has already started.
            oldRunCount = workerRunCount;
            submittedTask = new QueueWorker(this, task);
            queue.add(submittedTask);
            // QUEUING covers the window between releasing the lock and the delegate accepting the
            // worker.
            state = QUEUING;
        }

        try {
            // The worker is submitted outside the lock, so the lock is not held while the delegate
            // accepts or runs it.
            executor.execute(worker);
        } catch (RuntimeException | Error e) {
            synchronized (queue) {
                // A rejection is only rethrown when the task could still be taken back from the queue.
                boolean removed = (state == IDLE || state == QUEUING) && queue.removeLastOccurrence(submittedTask);
                // Errors other than a rejection always propagate. A rejection is dropped only when
                // the task could not be taken back, because it may still run.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
            }
            return;
        }

        if (state != QUEUING) {
            return;
        }
        synchronized (queue) {
            // Move to QUEUED only if the worker has not run since the snapshot. Otherwise the
            // worker has already taken over and QUEUED would be stale.
            if (workerRunCount == oldRunCount && state == QUEUING) {
                state = QUEUED;
            }
        }
    }

    // List of states:
    private static final int IDLE = 1;
    private static final int QUEUING = 2;
    private static final int QUEUED = 3;
    private static final int RUNNING = 4;

    @Override
    public String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{"
                + executor + "}";
    }

}
