/*
 * Timed metric whose value is the milliseconds between markStart and markEnd.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.MetricType

open class DurationMetric(type: MetricType) : TimedMetric(type) {

    fun calculateIntervalDuration(): Long {
        // A missing mark reads as now: start at 1000, no end, now 1500 gives 500.
        return (valueSecond ?: currentTime) - (valueFirst ?: currentTime)
    }

    override fun getValue(): Long {
        return calculateIntervalDuration()
    }

    open fun markStart() {
        valueFirst = currentTime
    }

    open fun markEnd() {
        valueSecond = currentTime
    }

    private val currentTime: Long
        get() = System.currentTimeMillis()

}
