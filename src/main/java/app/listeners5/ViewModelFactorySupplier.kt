/*
 * Supplies a ViewModelProvider.Factory. It prefers the default factory of a lazily resolved owner
 * and otherwise uses the fragment's own default factory. Both type values take the same path.
 */
package app.listeners5

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactorySupplier(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<*>,
    private val type: Int
) : () -> ViewModelProvider.Factory {

    private fun resolveFactory(): ViewModelProvider.Factory {
        val value = lazyOwner.value as ViewModelStoreOwner
        val factoryOwner = value as? HasDefaultViewModelProviderFactory
        // If the owner does not implement HasDefaultViewModelProviderFactory, factory is null and
        // the fragment's factory is returned instead.
        val factory = factoryOwner?.defaultViewModelProviderFactory
        return factory ?: fragment.defaultViewModelProviderFactory
    }

    override fun invoke(): ViewModelProvider.Factory {
        return when (type) {
            0 -> resolveFactory()
            else -> resolveFactory()
        }
    }
}
