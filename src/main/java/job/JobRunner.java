/*
 * Interface whose onRunJob gets a Bundle and the JobEngine and returns an int.
 */
package job;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface JobRunner {
    int onRunJob(@NotNull Bundle bundle, @NotNull JobEngine jobEngine);
}
