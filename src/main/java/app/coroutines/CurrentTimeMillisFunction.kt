/*
 * Exposes System.currentTimeMillis as a no-argument function object, usable wherever a Function0
 * is expected.
 */
package app.coroutines

import kotlin.jvm.internal.FunctionReferenceImpl

object CurrentTimeMillisFunction :
    FunctionReferenceImpl(
        0,
        System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0
    ), Function0<Any?> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
