/*
 * Holds three untyped slots, host, store and extra, whose meaning depends on which constructor
 * filled them, and each method casts them to the type it needs. The two-string constructor pairs
 * with onAdRevenuePaid. The Context constructor pairs with wrapMenuItem, which keeps its wrapper
 * cache in store. The no-argument constructor puts a map in host for putAll.
 */
package app.listeners3

import adstate.AdState
import android.content.Context
import android.view.MenuItem
import collection.CompactMap
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.appodeal.ads.adapters.iab.mraid.unified.a_2
import com.appodeal.ads.unified.UnifiedAdCallback
import maps.MapFactory
import menu.CompatMenuItem

/**
 * Base [MaxAdRevenueListener] whose [onAdRevenuePaid] forwards the paid revenue to the Appodeal
 * [UnifiedAdCallback]. The same holder also wraps menu items and collects values per key.
 */
abstract class AdRevenueListener : MaxAdRevenueListener {
    @JvmField
    val host: Any?

    @JvmField
    var extra: Any? = null

    /**
     * Left null by the Context and no-argument constructors; wrapMenuItem replaces null with a
     * fresh CompactMap on first use.
     */
    @JvmField
    var store: Any? = null

    constructor(callback: UnifiedAdCallback?, mraidAd: a_2?) {
        extra = AdState()
        host = callback
        store = mraidAd
    }

    constructor(adCallback: UnifiedAdCallback, countryCode: String, formatString: String?) {
        host = adCallback
        store = countryCode
        extra = formatString
    }

    constructor(context: Context?) {
        host = context
    }

    constructor() {
        host = MapFactory.newMap()
    }

    /** Returns a cached wrapper for [CompatMenuItem]s; other items are returned unchanged. */
    @Suppress("UNCHECKED_CAST")
    fun wrapMenuItem(item: MenuItem?): MenuItem? {
        if (item is CompatMenuItem) {
            if (store as CompactMap<Any?, Any?>? == null) {
                store = CompactMap<Any?, Any?>()
            }
            // The cache is keyed by the original item, so repeated calls for the same
            // CompatMenuItem return the same wrapper instead of building a new one.
            var wrapped = (store as CompactMap<Any?, Any?>).getOrDefault(item, null) as MenuItem?
            if (wrapped == null) {
                wrapped = MenuItemWrapper(host as Context?, item)
                (store as CompactMap<Any?, Any?>).put(item, wrapped)
            }
            return wrapped
        }
        // Other items, including null, pass through as given.
        return item
    }

    open fun createCollection(): MutableCollection<Any?> {
        return ArrayList()
    }

    /** Adds all [values] to the collection stored under [key], creating it when needed. */
    @Suppress("UNCHECKED_CAST")
    open fun putAll(values: Iterable<*>, key: Any?) {
        // A null key is rejected after the values are rendered into the message, so values [1, 2]
        // give "null key in entry: null=[1, 2]".
        if (key == null) {
            val iterator = values.iterator()
            val builder = StringBuilder("[")
            var first = true
            while (iterator.hasNext()) {
                if (!first) {
                    builder.append(", ")
                }
                builder.append(iterator.next())
                first = false
            }
            val entries = builder.append(']').toString()
            throw NullPointerException("null key in entry: null=$entries")
        }
        val map = host as MutableMap<Any?, MutableCollection<Any?>?>
        val existing = map[key]
        // An existing collection is extended in place, and each value goes through g_2.d0 with the
        // key before it is added.
        if (existing != null) {
            for (value in values) {
                com.facebook.appevents.g_2.d0(key, value)
                existing.add(value)
            }
            return
        }
        val iterator = values.iterator()
        // With no existing entry and no values, nothing is stored, so this path never puts an
        // empty collection in the map.
        if (!iterator.hasNext()) {
            return
        }
        val collection = createCollection()
        while (iterator.hasNext()) {
            val value = iterator.next()
            com.facebook.appevents.g_2.d0(key, value)
            collection.add(value)
        }
        map[key] = collection
    }

    /**
     * Final, so subclasses keep this forwarding; store and extra are passed as the country code
     * and format string of the two-string constructor.
     */
    final override fun onAdRevenuePaid(maxAd: MaxAd) {
        (host as UnifiedAdCallback).onAdRevenueReceived(
            com.facebook.appevents.n_2.k(maxAd, store as String?, extra as String?)
        )
    }

}
