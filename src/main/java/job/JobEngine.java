/*
 * Interface that executes a JobRequest or cancels a pending job named by string.
 */
package job;

import org.jetbrains.annotations.NotNull;

public interface JobEngine {
    void cancelPendingJob(@NotNull String str);

    void execute(@NotNull JobRequest jobRequest);
}
