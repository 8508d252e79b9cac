package dispatching;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class TaskDispatcher {
    public final Underlying dispatcher = new Underlying();

    public Runnable nextTask() {
        return null;
    }

    public static class Underlying {
        public boolean u() {
            return false;
        }

        public void dispatch(TaskDispatcher dispatcher, Runnable task) {
        }
    }
}
