/*
 * A zero-argument function bound to an activity that returns its default ViewModel factory for
 * kind 0 and its ViewModelStore otherwise, read fresh on each invoke.
 */
package app.listeners4

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Lambda(0) declares arity zero to match Function0.
 */
class OwnerAccessor(private val owner: ComponentActivity, private val kind: Int) : Lambda<Any>(0), Function0<Any> {
    private fun selectFactory() : Any {
        return when (kind) {
            0 -> {
                owner.defaultViewModelProviderFactory
            }
            else -> {
                owner.viewModelStore
            }
        }
    }

    override fun invoke(): Any {
        return selectFactory()
    }
}
