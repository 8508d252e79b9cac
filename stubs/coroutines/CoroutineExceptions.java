package coroutines;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class CoroutineExceptions {
    public static void handle(CoroutineContext context, Throwable error) {
    }
}
