package coroutines;

import handlers.ContextHolder;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class CoroutineHelper {
    public void resumeOn(CoroutineDispatcher dispatcher, Unit value) {
    }

    public void resumeOn(ContextHolder holder, Unit value) {
    }
}
