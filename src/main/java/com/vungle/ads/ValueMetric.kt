/*
 * Metric holding an optional Long. addValue accumulates starting from zero, and markTime
 * overwrites the value with current epoch milliseconds.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.MetricType

class ValueMetric(type: MetricType) : Metric(type) {

    private var value: Long? = null

    fun addValue(valueToAdd: Long) {
        value = (value ?: 0L) + valueToAdd
    }

    fun markTime() {
        value = System.currentTimeMillis()
    }

    override fun getValue(): Long {
        // An unset value reports as 0 here, while getRawValue keeps the null.
        return value ?: 0
    }

    fun getRawValue(): Long? {
        return value
    }

    fun setValue(newRawValue: Long?) {
        value = newRawValue
    }
}
