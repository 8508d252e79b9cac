package jobs;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class JobCompletionCallback {
    public JobCompletionCallback(Object service, JobParameters params, JobWorkItem work) {
    }
}
