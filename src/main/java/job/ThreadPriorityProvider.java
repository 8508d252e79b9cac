/*
 * Interface that derives an Android thread priority int from a JobRequest.
 */
package job;

import org.jetbrains.annotations.NotNull;

public interface ThreadPriorityProvider {
    int makeAndroidThreadPriority(@NotNull JobRequest jobRequest);
}
