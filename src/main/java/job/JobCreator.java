/*
 * Factory that builds a JobRunner from a string or throws JobCreationException.
 */
package job;

import org.jetbrains.annotations.NotNull;

public interface JobCreator {
    @NotNull
    JobRunner create(@NotNull String str) throws JobCreationException;
}
