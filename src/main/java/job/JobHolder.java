/*
 * Mutable holder that pairs an uptime timestamp, fixed at construction, with a nullable JobRequest
 * that setInfo can replace or clear while the timestamp stays the same.
 */
package job;

import org.jetbrains.annotations.Nullable;

public final class JobHolder {
    @Nullable
    private JobRequest info;
    private final long uptimeMillis;

    public JobHolder(long uptimeMillis, @Nullable JobRequest jobRequest) {
        this.uptimeMillis = uptimeMillis;
        this.info = jobRequest;
    }

    @Nullable
    public final JobRequest getInfo() {
        return this.info;
    }

    public final long getUptimeMillis() {
        return this.uptimeMillis;
    }

    public final void setInfo(@Nullable JobRequest jobRequest) {
        this.info = jobRequest;
    }
}
