/*
 * Adapts many unrelated listener and callback interfaces onto one object whose behaviour is fixed
 * by the constructor used. Each constructor stores a `kind` and a `target`, and every override
 * casts `target` to the one type it needs before delegating to it. Calling an override on an
 * instance built around a different target type therefore fails with ClassCastException. The
 * consent path starts in requestConsentInfoUpdate, which suspends and hands the continuation to a
 * ConsentRequestCallback. The Task listeners only release a latch, and the purchase-validation
 * callbacks resume a continuation at most once.
 */
package com.appodeal.ads.regulator.usecases

import app.ads.n0_2
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import b3.t_2
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.modules.common.internal.service.InAppPurchaseValidationResult
import com.appodeal.ads.service.ServiceError
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.l_2
import com.selrara.musikteori.R
import com.yandex.metrica.impl.interact.CellularNetworkInfo
import com.yandex.metrica.impl.ob.Ak
import com.yandex.metrica.impl.ob.Bk
import com.yandex.mobile.ads.impl.a9_2
import com.yandex.mobile.ads.impl.ah0
import com.yandex.mobile.ads.impl.eh0
import com.yandex.mobile.ads.impl.fh0
import com.yandex.mobile.ads.impl.s7
import com.yandex.mobile.ads.impl.yg0
import com.yandex.mobile.ads.impl.yp1
import com.yandex.mobile.ads.impl.z8_2
import app.listeners3.o_2
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.NoSuchPaddingException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import l9.j_2
import mg.p_2
import x3.f0_2
import x3.q_2

class CallbackAdapter : OnConsentFormLoadFailureListener, AppsFlyerInAppPurchaseValidatorListener, t_2,
    com.google.android.material.button.b_2, p8.h_2, com.google.android.material.internal.g_2, j.m_2, l9.h_2,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, s7, ah0, eh0, md.b_2,
    OnUserEarnedRewardListener, mg.d_2, mg.m_2, com.yandex.metrica.e_2, Bk {

    /**
     * Chooses between variants in the same override, as in onAdLoaded (22 versus any other value).
     * The kind-only constructor also uses it to pick a default target.
     */
    @JvmField
    var kind: Int

    /**
     * This is the single object every override works on, and its runtime type depends on the
     * constructor. It is null after the (kind, marker) and SwipeDismissBehavior constructors.
     */
    @JvmField
    var target: Any? = null

    /**
     * Sets only `kind`, so `target` stays null until it is assigned directly.
     */
    constructor(kind: Int, marker: Int) {
        this.kind = kind
    }

    override fun a(menu: o_2?) {
    }

    /**
     * Queries the bound identifier service: code 1 returns the identifier, code 2 a flag.
     * Any failure leaves the result null.
     */
    fun readDeviceIdentifier(connection: dc.b_2?): z8_2? {
        // Stays null unless both binder calls complete and the identifier read from the reply is
        // non-null.
        var info: z8_2? = null
        try {
            // Blocks for up to 5 seconds waiting for the connection's queue to supply the service.
            // A null connection, or a timeout that makes poll return null, skips straight to
            // returning null.
            val service = connection?.c?.poll(5L, TimeUnit.SECONDS) as ec.c_2?
            if (service != null) {
                val binder = (service as ec.a_2).b
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                // Transaction code 1 reads the identifier string. readException rethrows an error
                // reported by the remote side, and the outer catch turns that into a null result.
                val id = try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    binder.transact(1, data, reply, 0)
                    reply.readException()
                    reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                val flagData = Parcel.obtain()
                val flagReply = Parcel.obtain()
                // Transaction code 2 reads an int, and any nonzero value becomes true.
                val flag = try {
                    flagData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    (service as ec.a_2).b.transact(2, flagData, flagReply, 0)
                    flagReply.readException()
                    flagReply.readInt() != 0
                } finally {
                    flagReply.recycle()
                    flagData.recycle()
                }
                target as a9_2
                if (id != null) {
                    info = z8_2(id, flag)
                }
            }
        } catch (e: Exception) {
        }
        // Any exception, timeout or missing identifier gives the same null, so callers cannot tell
        // these cases apart.
        return info
    }

    override fun c() {
    }

    /**
     * d() and r() expose the button's B and A fields, which getWidth also adds back.
     */
    override fun d(): Int = (target as ExtendedFloatingActionButton).B

    override fun e(tab: p_2?) {
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun f(): Any? = (target as j_2).c(null)

    override fun g(tab: p_2) {
        (target as ViewPager).setCurrentItem(tab.b)
    }

    override fun getHeight(): Int = (target as ExtendedFloatingActionButton).measuredHeight

    /**
     * Builds a new WRAP_CONTENT by WRAP_CONTENT params object on every call.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    /**
     * Example: a measured width of 200, collapsedPadding of 16, A of 10 and B of 12 give 200 − 32
     * + 10 + 12 = 190.
     */
    override fun getWidth(): Int {
        val button = target as ExtendedFloatingActionButton
        return button.measuredWidth - button.collapsedPadding * 2 + button.A + button.B
    }

    /**
     * Suspends until ConsentRequestCallback resumes the continuation with a success or a failure.
     * The lambda given to the parameters awaits a resumed activity through `target`, so `target`
     * must be a ContextProvider.
     */
    suspend fun requestConsentInfoUpdate(
        first: String?,
        flag: Boolean,
        second: String?,
        third: String?,
    ): Result<Any> = suspendCancellableCoroutine { continuation ->
        ConsentManager.requestConsentInfoUpdate(
            ConsentUpdateRequestParametersAsync(first, flag, second, third) {
                (target as ContextProvider).awaitResumedActivity()
            },
            ConsentRequestCallback(continuation)
        )
    }

    /**
     * Requires a Bundle target, such as the default one the kind-only constructor creates for
     * kinds other than 16, 19 and 25.
     */
    fun putString(key: String, value: String) {
        (target as Bundle).putString(key, value)
    }

    /**
     * Returns true and hides the view only when behavior.w accepts it. In that case the view is
     * moved sideways, made fully transparent and passed to behavior.b's m.
     */
    override fun j(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.w(view)) {
            // Treats a layout direction value of 1 as right-to-left.
            val isRtl = n0_2.d(view) == 1
            // Example: with a width of 300, direction 0 in a left-to-right layout shifts the view
            // by +300. Direction 0 in a right-to-left layout, or direction 1 in a left-to-right
            // one, shifts it by −300.
            val direction = behavior.e
            // Slide the view out towards the swipe direction before it is dismissed.
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            behavior.b?.m(view)
            return true
        }
        return false
    }

    /**
     * Returns false when there is no listener, or when q6.d_2.v accepts the destination reached
     * after navigating. Every other outcome, including a null destination or a caught exception,
     * returns true.
     */
    override fun n(menu: o_2?, item: MenuItem): Boolean {
        val listener = (target as l_2).f
        if (listener != null) {
            val navController = (listener as n2.f_2).c as q_2
            val parent = navController.g()!!.c!!
            val enterAnim: Int
            val exitAnim: Int
            val popEnterAnim: Int
            val popExitAnim: Int
            // When the lookup of the item id in the parent returns an x3.a_2, the fixed resource
            // ids are used. Any other result falls back to the default nav animators.
            if (parent.p(item.itemId, true) is x3.a_2) {
                enterAnim = 2130772024
                exitAnim = 2130772025
                popEnterAnim = 2130772026
                popExitAnim = 2130772027
            } else {
                enterAnim = R.animator.nav_default_enter_anim
                exitAnim = R.animator.nav_default_exit_anim
                popEnterAnim = R.animator.nav_default_pop_enter_anim
                popExitAnim = R.animator.nav_default_pop_exit_anim
            }
            val popUpTo: Int
            val popUpToInclusive: Boolean
            // Only when both bits of 0x30000 in the item order are clear does navigation pop up to
            // the id derived from navController.i(), inclusively. For example, order 0 pops, while
            // order 0x10000 gives −1 and no inclusive pop.
            if (item.order and 0x30000 == 0) {
                popUpTo = e4.d_2.n(navController.i()).i
                popUpToInclusive = true
            } else {
                popUpTo = -1
                popUpToInclusive = false
            }
            val options = f0_2(
                true, true, popUpTo, false, popUpToInclusive,
                enterAnim, exitAnim, popEnterAnim, popExitAnim
            )
            // An IllegalArgumentException from navigating is logged with the item's id and the
            // current destination, then swallowed.
            try {
                navController.l(item.itemId, null, options)
                val destination = navController.g() ?: return true
                if (!q6.d_2.v(destination, item.itemId)) {
                    return true
                }
            } catch (e: IllegalArgumentException) {
                Log.i(
                    "NavigationUI",
                    com.mbridge.msdk.advanced.js.c_2.o(
                        "Ignoring onNavDestinationSelected for MenuItem ",
                        da.e_2.r(item.itemId, navController.a),
                        " as it cannot be found from the current destination "
                    ).append(navController.g()).toString(),
                    e
                )
                return true
            }
        }
        return false
    }

    /**
     * Both branches read the same w2.a_2 holder and store holder.c under holder.d's key `a` in
     * holder.e's `b`. Kind 22 casts the value to pd.e_2 and every other kind casts it to sd.c_2.
     */
    override fun onAdLoaded() {
        when (kind) {
            22 -> {
                val holder = target as w2.a_2
                (holder.e as od.a_2).b.put((holder.d as md.c_2).a, holder.c as pd.e_2?)
            }
            else -> {
                val holder = target as w2.a_2
                (holder.e as od.a_2).b.put((holder.d as md.c_2).a, holder.c as sd.c_2?)
            }
        }
    }

    /**
     * onCanceled, onFailure and onSuccess all count the latch down, so a waiter is released
     * whatever way the Task ends. With kind 16's count of 1, the first call releases it and later
     * calls have no effect.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Resumes the continuation held in `target` with a failure. Resuming a continuation that was
     * already resumed throws IllegalStateException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onConsentFormLoadFailure(error: ConsentManagerError) {
        (target as CancellableContinuation<Result<Any>>).resume(error.asFailure())
    }

    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun onUserEarnedReward(item: RewardItem?) {
        (target as sd.e_2).d.onUserEarnedReward()
    }

    override fun onValidateInApp() {
        val validator = (target as com.appodeal.ads.services.appsflyer.purchasable.e_2)
            as com.appodeal.ads.services.appsflyer.purchasable.a_2
        // getAndSet(false) lets only the first of onValidateInApp and onValidateInAppFailure
        // resume the continuation `b`. The flag `c.c.value` is cleared on every call.
        if (validator.a.getAndSet(false)) {
            validator.b.resume(InAppPurchaseValidationResult.Success("trackInApp"))
        }
        validator.c.c.value = false
    }

    override fun onValidateInAppFailure(message: String?) {
        val validator = (target as com.appodeal.ads.services.appsflyer.purchasable.e_2)
            as com.appodeal.ads.services.appsflyer.purchasable.a_2
        if (validator.a.getAndSet(false)) {
            validator.b.resume(
                InAppPurchaseValidationResult.Failure(
                    ServiceError.Appsflyer.PurchaseValidationError(message)
                )
            )
        }
        validator.c.c.value = false
    }

    override fun r(): Int = (target as ExtendedFloatingActionButton).A

    /**
     * The consentManager argument is not stored, and `target` becomes the context provider with
     * kind 1.
     */
    constructor(consentManager: ConsentManager, contextProvider: com.appodeal.ads.context.h_2) {
        kind = 1
        target = contextProvider
    }

    override fun a(context: Context): yg0 = (target as fh0).a(context, oc.a_2::class.java)

    /**
     * General constructor that the single-argument constructors below delegate to, each with a
     * fixed kind.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Writes the non-empty cell fields to `target` as key=value pairs joined by "&", in the map's
     * iteration order. Null or empty values are dropped, so "network_type=x&cell_id=7" results
     * when only those two are set. Nothing is written when info.b() returns null.
     */
    override fun a(info: Ak) {
        val cellInfo = info.b()
        if (cellInfo != null) {
            val networkType = cellInfo.m()
            val operatorName = cellInfo.n()
            val operatorId = cellInfo.l()
            val countryId = cellInfo.k()
            val cellId = cellInfo.b()
            val lac = cellInfo.e()
            val signalStrength = cellInfo.p()

            val cellInfoMap = c4.c_2.q("network_type", networkType, "operator_name", operatorName)
            cellInfoMap["country_code"] = countryId?.toString()
            cellInfoMap["operator_id"] = operatorId?.toString()
            cellInfoMap["cell_id"] = cellId?.toString()
            cellInfoMap["lac"] = lac?.toString()
            cellInfoMap["signal_strength"] = signalStrength?.toString()

            val sb = StringBuilder()
            // The separator is empty before the first kept pair and "&" afterwards, which avoids a
            // leading "&".
            var separator = ""
            for (entry in cellInfoMap.entries) {
                val value = entry.value as String?
                if (!TextUtils.isEmpty(value)) {
                    sb.append(separator)
                    com.mbridge.msdk.advanced.js.c_2.u(sb, entry.key as String, "=", value)
                    separator = "&"
                }
            }
            (target as CellularNetworkInfo).a = sb.toString()
        }
    }

    /**
     * Holds the item weakly, so b() and a() return false once it has been collected.
     */
    constructor(item: bc.e_2) {
        kind = 18
        target = WeakReference(item)
    }

    /**
     * Default targets: kind 16 gets a CountDownLatch with a count of 1, 19 gets an a9_2, 25 gets
     * an a.a_2, and every other kind gets an empty Bundle.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            16 -> CountDownLatch(1)
            19 -> a9_2()
            25 -> a.a_2()
            else -> Bundle()
        }
    }

    constructor(keysetSource: j_2) : this(keysetSource, 13)

    constructor() : this(16)

    constructor(source: gf.b_2) : this(source, 26)

    constructor(group: MaterialButtonToggleGroup) : this(group, 5)

    /**
     * The clamps to the range 0 to 1 leave 0.1 and 0.6 unchanged, and `e` is set to direction 0.
     */
    constructor(behavior: SwipeDismissBehavior<*>) {
        kind = 12
        behavior.g = Math.min(Math.max(0.0f, 0.1f), 1.0f)
        behavior.h = Math.min(Math.max(0.0f, 0.6f), 1.0f)
        behavior.e = 0
    }

    /**
     * True only while the item is still reachable and yp1.d reports false for it.
     */
    override fun b(): Boolean {
        val item = (target as WeakReference<*>).get() as bc.e_2?
        return item != null && !yp1.d(item)
    }

    /**
     * True only while the item is still reachable and yp1.b returns at least 1.
     */
    override fun a(): Boolean {
        val item = (target as WeakReference<*>).get() as bc.e_2?
        if (item != null) {
            if (yp1.b(item) >= 1) {
                return true
            }
        }
        return false
    }

    override fun a(params: pc.b_2?) {
        throw NullPointerException()
    }

    override fun a(context: Context?, params: pc.b_2?, ad: Any?, extras: Map<*, *>?, localExtras: Map<*, *>?) {
        ad as qc.b_2?
        target = null
        throw NullPointerException()
    }
}
