/*
 * Checked exception with an optional message, thrown by JobCreator.create.
 */
package job;

import org.jetbrains.annotations.Nullable;

public final class JobCreationException extends Exception {
    public JobCreationException(@Nullable String message) {
        super(message);
    }
}
