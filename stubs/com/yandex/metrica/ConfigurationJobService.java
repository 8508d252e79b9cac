package com.yandex.metrica;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;

import com.yandex.metrica.impl.ob.P6;

import java.util.HashMap;
import java.util.Map;

import jobs.JobCompletionCallback;

/** Stand-in for an ad/analytics SDK class (not served): a plain class that lets app/listeners/DispatchTask.kt run; it does nothing. */
public class ConfigurationJobService extends JobService {
    public final Map<String, Object> d = new HashMap<>();
    public final Runner b = new Runner();

    public static class Runner {
        public void a(P6 task, Bundle extras, JobCompletionCallback callback) {
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
