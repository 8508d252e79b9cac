/*
 * Routes each call of a single-argument function to one of many unrelated actions, chosen by the
 * integer kind fixed at construction and applied to the captured owner. Kinds 0 to 28 each cast
 * the owner and the argument to the types that branch expects, so a mismatched pair fails with a
 * ClassCastException at call time. Any kind above 28 falls through to a descriptor check. Kinds 2
 * and 5 forward a Throwable to the typed overload, which handles kind 2 and sends every other kind
 * to its fallback branch. Kind 9 builds a new instance with kind 8 for each nested element, so
 * those two kinds work as a pair.
 */
package app.callbacks

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.n_2
import app.ads.ObserverDispatcher
import binding.BindingValue
import binding.HandlerHolder
import collections.CollectionUtils
import collections.EmptyServiceMeta
import collections.ListSizeUtils
import collections.ListUtils
import com.appodeal.ads.a4_2
import com.appodeal.ads.ext.JsonArrayBuilder
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.f7_2
import com.appodeal.ads.modules.common.internal.service.ServiceData
import com.appodeal.ads.modules.common.internal.service.ServiceInfo
import com.appodeal.ads.networking.binders.a_2
import com.appodeal.ads.services.firebase.FirebaseService
import com.appodeal.ads.t6_2
import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener
import com.appodeal.ads.utils.session.d_2
import com.facebook.appevents.g_2
import com.selrara.musikteori.MainActivity
import com.selrara.musikteori.fragments.exercises.FragmentExerciseWarmupNoteValues
import com.revenuecat.purchases.CustomerInfo
import com.yandex.mobile.ads.R
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import descriptors.DescriptorKind
import disk.DiskEditor
import drawables.BitmapHolderDrawable
import filecache.FileCacheEntry
import filecache.LoadError
import filter.AcceptFilter
import fqname.FqNameUtils
import grid.ColumnGrid
import grid.InterceptListener
import grid.InterceptingView
import host.EntryHost
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import mapping.CollectionMapping
import mapping.MutableTypeMapper
import observers.CallbackList
import observers.ResourceCloser
import org.json.JSONArray
import org.json.JSONObject
import overlay.BindingCloser
import overlay.BindingFactory
import overlay.BindingHolder
import overlay.CounterClickListener
import overlay.ErrorOverlay
import overlay.MessageState
import overlay.OverlayCallbacks
import overlay.OverlayView
import owners.ListenerOwner
import queue.QueueItem
import registry.ObserverEntry
import registry.Registry
import registry.RegistryEntry
import scale.CounterContainer
import scale.EllipsizeTextView
import scope.ScopeEvent
import subscriptions.ListenerRegistry
import touch.TouchSource
import util.Helpers

/**
 * Single-argument lambda whose behaviour is selected by [kind]; [owner] is the captured instance.
 */
class ActionDispatcher(
    val owner: Any?,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Wraps a JSONObject with kind 7, so invoking the result with a key yields that key's typed
     * entry as a Pair, or null.
     */
    constructor(jsonObject: JSONObject) : this(jsonObject, 7)

    /**
     * Each branch returns either a computed value or Unit, which is why the declared return type
     * is Any?.
     */
    @Suppress("UNCHECKED_CAST", "SENSELESS_COMPARISON")
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                // Rebuilds the request with its first argument set to null and the other four
                // fields kept, then resolves it and returns only the value.
                val f1 = owner as ChordItem<*>
                val p1 = p0 as FontRequest
                val b1 = p1.weight
                val c1 = p1.style
                val d = p1.synthesis
                val e1 = p1.resourceLoader
                return f1.resolve(FontRequest(null, b1, c1, d, e1)).value
            }
            1 -> {
                Helpers.failIfNotNull(p0)
                throw NullPointerException("setting")
            }
            2 -> {
                invoke(p0 as Throwable?)
                return Unit
            }
            3 -> {
                // Returns true when the key is not a pinned key that is still free. Keys held by
                // every registry entry, minus the ignored ones, are subtracted from the pinned
                // list. Example: entries hold [a, b], ignored is [b], pinned is [a, c]; the taken
                // list is [a] and the remainder is [c], so "c" gives false and "a" gives true.
                val f1 = owner as Registry
                val p1 = p0 as String
                val d = f1.ignored
                val iterable = (f1.byOwner.value as Map<*, *>).values
                val list1 = ArrayList<Any?>()
                for (t_ in iterable) {
                    CollectionUtils.addAllTo((t_ as RegistryEntry).keys, list1)
                }
                val list2 = ListUtils.minus(list1, d)
                val list3 = ListUtils.minus(f1.pinnedKeys.value as List<*>, list2)
                return !list3.contains(p1)
            }
            4 -> {
                val f1 = owner as EntryHost
                val k_ = p0 as ObserverEntry
                return ObserverDispatcher(1, f1, k_)
            }
            5 -> {
                invoke(p0 as Throwable?)
                return Unit
            }
            6 -> {
                p0 as IOException?
                (owner as DiskEditor).failed = true
                return Unit
            }
            7 -> {
                // A missing key makes opt return null and lands in the null branch. Any exception
                // thrown by the typed getters is caught by runCatching and also gives null.
                val f1 = owner as JSONObject
                val s1 = p0 as String?
                return runCatching {
                    val o4 = f1.opt(s1)
                    // Only these six runtime types are kept; a Long or Double stored in the object
                    // yields null. A BigDecimal is converted to Double, so {"k": 3} gives ("k", 3)
                    // as an Int.
                    val y1: Any? = when (o4) {
                        is String -> f1.getString(s1)
                        is Int -> f1.getInt(s1)
                        is BigDecimal -> o4.toDouble()
                        is Boolean -> f1.getBoolean(s1)
                        is JSONObject -> f1.getJSONObject(s1)
                        is JSONArray -> f1.getJSONArray(s1)
                        else -> null
                    }
                    if (y1 != null) Pair(s1, y1) else null
                }.getOrNull()
            }
            8 -> {
                // Writes six session fields into the object being built. The uptime and start
                // timestamp are each written twice: once divided by 1000 under the plain key and
                // once unchanged under the "_m" key.
                val sessionBuilder = p0 as JsonObjectBuilder
                val f1 = owner as d_2
                sessionBuilder.hasValue("session_uuid", f1.b)
                sessionBuilder.hasValue("session_id", f1.a)
                val e1 = f1.e
                val L = 1000L
                sessionBuilder.hasValue("session_uptime", e1 / L)
                sessionBuilder.hasValue("session_uptime_m", f1.f)
                sessionBuilder.hasValue("session_start_ts", f1.c / L)
                sessionBuilder.hasValue("session_start_ts_m", f1.d)
                return Unit
            }
            9 -> {
                val builder = p0 as JsonArrayBuilder
                // Nothing is added to the array builder when the lookup returns null, its list is
                // null, or the list is empty.
                val sessionInfo = (owner as a4_2).e.e()
                if (sessionInfo != null) {
                    val c1 = sessionInfo.c
                    if (c1 != null) {
                        val m1 = ListSizeUtils.collectionSizeOrDefault(c1, 10)
                        val list1 = ArrayList<JSONObject>(m1)
                        for (d_ in c1) {
                            // Each element becomes the owner of a kind-8 dispatcher, which fills
                            // one JSON object with that element's session fields.
                            list1.add(jsonObject(ActionDispatcher(d_, 8) as JsonObjectBuilder.() -> Unit))
                        }
                        var list: ArrayList<JSONObject>? = null
                        if (list1.isNotEmpty()) {
                            list = list1
                        }
                        if (list != null) {
                            builder.putValues(list)
                        }
                    }
                }
                return Unit
            }
            10 -> {
                val builder = p0 as JsonObjectBuilder
                val f1 = owner as ServiceInfo
                // Reports the version, SDK version and initialization flag under the keys "ver",
                // "sdk" and "initialized".
                builder.hasValue("ver", f1.getBuildVersion())
                builder.hasValue("sdk", f1.getSdkVersion())
                builder.hasValue("initialized", f1.isInitialized())
                return Unit
            }
            11 -> {
                // A null or blank id is logged but still stored, with null replaced by an empty
                // string.
                val s1 = p0 as String?
                if (s1.isNullOrBlank()) {
                    logInternal("FirebaseService", "firebaseAppInstanceId is null or empty")
                }
                val f1 = owner as FirebaseService
                val str = s1 ?: ""
                val eVar = f1.e
                // Existing service data is copied with the new id so its other fields survive.
                // Without existing data, new data is built with empty meta.
                val firebase = eVar?.copy(str) ?: ServiceData.Firebase(str, EmptyServiceMeta)
                f1.e = firebase
                val bVar = f1.f
                // The listener, when one is set, is told about the replacement only after the
                // field has been updated.
                if (bVar != null) {
                    bVar.onServiceDataUpdated(firebase)
                }
                return Unit
            }
            12 -> {
                val builder = p0 as JsonObjectBuilder
                val f1 = owner as a_2
                builder.hasValue("ver", f1.a)
                builder.hasValue("sdk", f1.b)
                return Unit
            }
            13 -> {
                val listener = p0 as UnifiedAdCallbackClickTrackListener?
                val f1 = owner as f7_2
                // Forwards the owner's ad fields and the possibly null click listener to the
                // tracker returned by the static accessor.
                val tracker = t6_2.c()
                val ad = f1.a
                tracker.c(ad.a, ad, ad.r, listener)
                return Unit
            }
            14 -> {
                val info = p0 as CustomerInfo
                val f1 = owner as MainActivity
                val requestCode = MainActivity.requestCode
                val a = f1.getSettingsState()
                // The user counts as premium only when this entitlement exists and is active. A
                // missing entitlement stores false.
                val info1 = info.entitlements["Premium Upgrade"]
                a.muted = info1 != null && info1.isActive == true
                Log.d("AppDebug", "User premium = " + f1.getSettingsState().muted)
                val checker = f1.premiumChecker
                // The flag is persisted only when a checker is set. apply() writes the preferences
                // asynchronously, so a read straight after it may still see the old value.
                if (checker != null) {
                    val premium = f1.getSettingsState().muted
                    Log.d(checker.tag as String, "setPremium -> premium: " + premium)
                    (checker.editor as SharedPreferences.Editor).putBoolean(
                        "PremiumUpgrade", premium
                    )
                    (checker.editor as SharedPreferences.Editor).apply()
                }
                // Runs after the state and preferences are updated, so it sees the new flag.
                f1.checkIfPremium2()
                return Unit
            }
            15 -> {
                val f1 = owner as FragmentExerciseWarmupNoteValues
                val p1 = p0 as Int
                // The branch order gives these ranges: 15 and up selects x10, 4 and below x1, 5 to
                // 9 x3, and 10 to 14 x5. Example: 12 fails the first three tests and selects x5
                // with a 300 duration.
                if (p1 >= 15) {
                    f1.multiplier = 10
                    f1.promptText?.setText("x10")
                    f1.updateAnimations(200, true)
                } else if (p1 <= 4) {
                    f1.multiplier = 1
                    f1.promptText?.setText("x1")
                    f1.updateAnimations(300, false)
                } else if (p1 <= 9) {
                    f1.multiplier = 3
                    f1.promptText?.setText("x3")
                    f1.updateAnimations(400, true)
                } else {
                    f1.multiplier = 5
                    f1.promptText?.setText("x5")
                    f1.updateAnimations(300, true)
                }
                return Unit
            }
            16 -> {
                val l_ = p0 as ScopeEvent
                val f1 = owner as ListenerRegistry
                // An owner with no registered keys does nothing. Otherwise each key is deactivated
                // and then all of its callbacks run in list order.
                val set = f1.keysByOwner.get(l_.key()) as Set<*>?
                if (set != null) {
                    for (s1 in set as Set<String>) {
                        f1.activeKeys.remove(s1)
                        val l0_ = f1.callbacksByKey.get(s1) as CallbackList?
                        if (l0_ != null) {
                            val iterator = l0_.iterator()
                            while (iterator.hasNext()) {
                                (iterator.next() as () -> Any?).invoke()
                            }
                        }
                    }
                }
                return Unit
            }
            17 -> {
                val s1 = p0 as String
                val a1 = (owner as ListenerOwner).holder
                // The listener list is copied while its lock is held, and the listeners run on
                // that copy after the lock is released. A listener can therefore add or remove
                // listeners without deadlocking or disturbing the loop.
                val list1 = synchronized(a1.listeners) {
                    ListUtils.toList(a1.listeners as Iterable<*>)
                }
                if (list1 != null) {
                    for (function in list1 as List<Function1<String, Any?>>) {
                        function.invoke(s1)
                    }
                }
                return Unit
            }
            18 -> {
                (owner as HandlerHolder<*>).handler.removeCallbacksAndMessages(
                    p0 as Map<*, *>
                )
                return Unit
            }
            19 -> {
                val f1 = owner as BitmapHolderDrawable
                val p1 = p0 as Bitmap
                // The bitmap is stored and the loaded flag set before invalidateSelf, so the
                // redraw it triggers draws the new image.
                f1.bitmap = p1
                f1.loaded = true
                f1.invalidateSelf()
                return Unit
            }
            20 -> {
                val f1 = owner as ColumnGrid
                val l2 = p0 as Number
                val p1 = l2.toLong()
                // Clamp the long to the Int range.
                val l = p1 shr 31
                val i1: Int = if (l != 0L && l != -1L) (p1 > 0L).let {
                    if (it) Int.MAX_VALUE else Int.MIN_VALUE
                } else p1.toInt()
                f1.setColumnCount(i1)
                return Unit
            }
            21 -> {
                val interceptListener = p0 as Boolean
                val switch = kind
                val target = owner
                when (switch) {
                    21 -> {
                        val target2 = target as InterceptingView
                        val setOnInterceptTouchEventListener: InterceptListener? =
                            if (interceptListener) InterceptListener(1)
                            else null
                        target2.setOnInterceptTouchEventListener(
                            setOnInterceptTouchEventListener
                        )
                    }
                    else -> {
                        target as TouchSource
                    }
                }
                return Unit
            }
            22 -> {
                val text = p0 as CharSequence
                val target = owner
                when (kind) {
                    22 -> {
                        (target as EllipsizeTextView).setEllipsis(text)
                    }
                    else -> {
                        (target as TextView).setText(text, TextView.BufferType.NORMAL)
                    }
                }
                return Unit
            }
            23 -> {
                val text = p0 as CharSequence
                val target = owner
                when (kind) {
                    22 -> {
                        (target as EllipsizeTextView).setEllipsis(text)
                    }
                    else -> {
                        (target as TextView).setText(text, TextView.BufferType.NORMAL)
                    }
                }
                return Unit
            }
            24 -> {
                val interceptListener = p0 as Boolean
                val switch = kind
                val target = owner
                when (switch) {
                    21 -> {
                        val target2 = target as InterceptingView
                        val setOnInterceptTouchEventListener: InterceptListener? =
                            if (interceptListener) InterceptListener(1)
                            else null
                        target2.setOnInterceptTouchEventListener(
                            setOnInterceptTouchEventListener
                        )
                    }
                    else -> {
                        target as TouchSource
                    }
                }
                return Unit
            }
            25 -> {
                val f1 = owner as ErrorOverlay
                val m = p0 as MessageState?
                val current = f1.current
                val root = f1.root
                // The counter and the overlay are both removed when there is no previous or new
                // state, or when the expanded mode changes. Views from the old mode therefore
                // never stay beside the new one.
                if (current == null || m == null || current.expanded != m.expanded) {
                    val counter = f1.counter
                    if (counter != null) {
                        root.removeView(counter)
                    }
                    f1.counter = null
                    val overlay = f1.overlay
                    if (overlay != null) {
                        root.removeView(overlay)
                    }
                    f1.overlay = null
                }
                if (m != null) {
                    var e2: String
                    val a1 = m.expanded
                    val c1 = m.warningCount
                    val b2 = m.errorCount
                    if (a1) {
                        if (f1.overlay == null) {
                            val context = root.context
                            val cb0 = OverlayCallbacks(f1, 0)
                            val cb1 = OverlayCallbacks(f1, 1)
                            // The overlay fills the root, since -1 is MATCH_PARENT for both
                            // dimensions. It is created only once and reused while the state stays
                            // expanded.
                            val newOverlay = OverlayView(context, cb0, cb1)
                            root.addView(newOverlay, ViewGroup.LayoutParams(-1, -1))
                            f1.overlay = newOverlay
                        }
                        val overlay = f1.overlay
                        if (overlay != null) {
                            e2 = m.message
                            val d = m.title
                            // With both errors and warnings, the title and message are joined by a
                            // blank line. With warnings only, the message is shown; otherwise the
                            // title is shown. Example: 2 errors and 0 warnings show only the
                            // title.
                            e2 = if (!(b2 > 0 && c1 > 0)) {
                                if (c1 > 0) e2 else d
                            } else {
                                Helpers.concatThree(d, "\n\n", e2)
                            }
                            val textView = overlay.messageView
                            textView.setText(e2)
                        }
                    } else {
                        val length = m.counterText().length
                        var i1 = R.drawable.error_counter_background
                        // The collapsed counter exists only while the counter text is non-empty,
                        // and it is removed as soon as that text becomes empty.
                        if (length > 0) {
                            if (f1.counter == null) {
                                val context = root.context
                                val view = AppCompatTextView(context, null)
                                view.setBackgroundResource(R.drawable.error_counter_background)
                                view.textSize = 12.0f
                                // -16777216 is opaque black as an ARGB int, and gravity 17 is
                                // Gravity.CENTER.
                                view.setTextColor(-16777216)
                                view.gravity = 17
                                view.elevation = view.getResources().getDimension(
                                    R.dimen.div_shadow_elevation
                                )
                                view.setOnClickListener(CounterClickListener(f1, 0))
                                val displayMetrics = root.context.getResources().getDisplayMetrics()
                                val integer = 24
                                // The same measurement helper gives the badge's width and height
                                // from 24 and all four margins from 8, using the display metrics.
                                val w0 = g_2.w0(integer, displayMetrics)
                                val params = ViewGroup.MarginLayoutParams(w0, w0)
                                val w01 = g_2.w0(8, displayMetrics)
                                params.topMargin = w01
                                params.leftMargin = w01
                                params.rightMargin = w01
                                params.bottomMargin = w01
                                val lVar = CounterContainer.lock
                                val context1 = root.context
                                val counter = CounterContainer(context1)
                                counter.addView(view, params)
                                // The badge sits in a full-size container added to the root; the
                                // container, not the badge, is stored as the counter.
                                root.addView(counter, -1, -1)
                                f1.counter = counter
                            }
                        } else {
                            val counter2 = f1.counter
                            if (counter2 != null) {
                                root.removeView(counter2)
                            }
                            f1.counter = null
                        }
                        val cVar = f1.counter
                        val counterView: View? =
                            if (cVar == null) null else cVar.getChildAt(0)
                        // The badge is the container's first child. The safe cast skips the update
                        // when there is no counter.
                        val view2 = counterView as? AppCompatTextView
                        if (view2 != null) {
                            view2.setText(m.counterText())
                            // The background reflects the mix of issues: both warnings and errors,
                            // warnings only, or the default error background.
                            if (c1 > 0 && b2 > 0) {
                                i1 = R.drawable.warning_error_counter_background
                            } else if (c1 > 0) {
                                i1 = R.drawable.warning_counter_background
                            }
                            view2.setBackgroundResource(i1)
                        }
                    }
                }
                // The new state is stored last, so the next call compares against it when deciding
                // whether to tear views down.
                f1.current = m
                return Unit
            }
            26 -> {
                val h_ = p0 as BindingValue<*>
                val c1 = (owner as BindingHolder<*>).slot
                // The previous binding is closed before a new one is created, so at most one
                // subscription is open per slot.
                val e1 = c1.e as ResourceCloser?
                if (e1 != null) {
                    e1.close()
                }
                val d_ = (c1.a as BindingFactory<*>).create(
                    h_.key, h_.value
                )
                val observer = c1.f as Function2<Any?, Any?, Any?>
                d_.observers.add(observer)
                // The observer runs once with the current value and meta straight after
                // subscribing, so the slot is filled without waiting for a change.
                observer.invoke(d_.value, d_.meta)
                // The closer is stored so the next value, or a teardown, can detach this observer.
                c1.e = BindingCloser(d_, observer, 0)
                return Unit
            }
            27 -> {
                val recyclerView = p0 as RecyclerView
                // Assigning the owner's pool to each list lets lists share recycled views.
                recyclerView.setRecycledViewPool(owner as RecyclerView.RecycledViewPool)
                return Unit
            }
            28 -> {
                val f1 = owner as AcceptFilter
                val k1 = p0 as QueueItem
                // Returns true when the filter rejects the item's key, so the function selects
                // items to drop.
                return !f1.accepts(k1.key_)
            }
            else -> {
                val d_ = p0 as DeclarationDescriptor
                var z = false
                // Only declaration descriptors are tested. The cast of the containing declaration
                // to ClassDescriptor throws for any other container.
                if (d_.kind == DescriptorKind.DECLARATION) {
                    owner as MutableTypeMapper
                    val builtIns = MutableTypeMapper.builtIns
                    val m_ = d_.containingDeclaration
                    val g_ = m_ as ClassDescriptor
                    val fqName = CollectionMapping.fqName
                    val e_ = FqNameUtils.fqNameOf(g_)
                    // The result is true only when the containing class's fully qualified name is
                    // a key in the mutable class map.
                    if (CollectionMapping.mutableClassFqNames.containsKey(e_)) {
                        z = true
                    }
                }
                return z
            }
        }
    }

    /**
     * Kind 2 handles a cached file's completion. Every other kind reaching here, which includes
     * kind 5, uses the fallback branch.
     */
    operator fun invoke(p0: Throwable?) {
        when (kind) {
            2 -> {
                // A non-null throwable is recorded as a load error. The file is unregistered
                // whether the load failed or not.
                if (p0 != null) {
                    (owner as FileCacheEntry).state.setValue(
                        LoadError(p0)
                    )
                }
                val lVar = FileCacheEntry.lock
                val f1 = owner as FileCacheEntry
                // The open-files registry is shared across entries, so removal happens under the
                // shared lock.
                synchronized(lVar) {
                    FileCacheEntry.openFiles.remove(f1.file().absolutePath)
                    Unit
                }
            }
            else -> {
                val f1 = owner as n_2
                // Null is accepted only when the owner's field already reports done; require
                // throws otherwise.
                if (p0 == null) {
                    require(f1.c.isDone)
                } else if (p0 is CancellationException) {
                    // A cancellation cancels the field with the interrupt flag set.
                    f1.c.cancel(true)
                } else {
                    // Any other failure is stored through setException, using its cause when one
                    // exists and the throwable itself otherwise.
                    f1.c.setException(p0.cause ?: p0)
                }
            }
        }
    }
}
