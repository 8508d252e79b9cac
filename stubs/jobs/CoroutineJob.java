package jobs;

import kotlin.jvm.functions.Function1;

/** Stand-in for a library class (not served): a plain class that lets androidx/work/n_2.kt compile; it does nothing. */
public class CoroutineJob {
    public void invokeOnCompletion(Function1<Object, Object> handler) {
    }
}
