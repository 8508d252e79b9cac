/*
 * A function that always returns null, whatever arity it declares; instance uses arity zero.
 */
package app.lambda

import kotlin.jvm.internal.Lambda

class NullLambda(arity: Int) : Lambda<Any?>(arity), Function0<Any?> {
    override fun invoke(): Any? = null

    companion object {
        @JvmField
        val instance = NullLambda(0)
    }
}
