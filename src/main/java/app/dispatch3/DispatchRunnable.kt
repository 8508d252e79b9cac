/*
 * Wraps one of thirty calls as a Runnable so it can be run later. The creator packs a branch
 * number and two untyped values, and run() casts those values to the types that branch expects
 * before forwarding them to the matching helper. Most branches are a single call, while kinds 16,
 * 21, 22 and 24 carry their own logic inline. The class keeps no state beyond its three
 * constructor values, so running one instance again repeats the same call.
 */
package app.dispatch3

import adevents.AdEventNotifier
import adevents.AdEventRelay
import android.content.Context
import android.os.Looper
import android.view.WindowInsets
import android.widget.ProgressBar
import app.callbacks2.SwitchRunnable
import com.inmobi.media.bc_2
import com.inmobi.media.c5_2
import com.inmobi.media.d2_2
import com.inmobi.media.f2_2
import com.inmobi.media.i7_2
import com.inmobi.media.i8_2
import com.inmobi.media.j8_2
import com.inmobi.media.la_2
import com.inmobi.media.m3_2
import com.inmobi.media.m6_2
import com.inmobi.media.o8_2
import com.inmobi.media.ob_2
import com.inmobi.media.q7_2
import com.inmobi.media.ra_2
import com.inmobi.media.s8_2
import com.inmobi.media.sb_2
import com.inmobi.media.t1_2
import com.inmobi.media.ta_2
import com.inmobi.media.u1_2
import com.inmobi.media.v5_2
import com.inmobi.media.x0_2
import com.inmobi.media.yc_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.mobilefuse.sdk.MobileFuseOmniAd
import com.monetization.ads.common.AdImpressionData
import com.my.target.da_2
import com.my.target.e2_2
import com.my.target.i6_2
import com.my.target.k1_2
import com.yandex.mobile.ads.impl.k5_2
import com.yandex.mobile.ads.impl.kt1
import com.yandex.mobile.ads.impl.nz
import com.yandex.mobile.ads.impl.z2_2
import drm.SessionReference
import java.util.concurrent.CountDownLatch

/** Runs one of several deferred callbacks, picked by [kind], on [target] with [argument]. */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Kind and value types must be chosen together. A target or argument of another type, or a
     * null where a branch casts to a non-null type, makes the cast throw before that branch makes
     * any call.
     */
    override fun run() {
        when (kind) {
            0 -> com.inmobi.ads.controllers.e_2.u(
                target as com.inmobi.ads.controllers.e_2,
                argument as sb_2
            )
            1 -> com.inmobi.ads.controllers.e_2.m(
                target as com.inmobi.ads.controllers.e_2,
                argument as String
            )
            // Kind 2 is the only branch that forwards argument uncast, so here any value is
            // accepted, including null.
            2 -> bc_2.a(target as bc_2, argument)
            3 -> f2_2.a(
                target as d2_2,
                argument as c5_2
            )
            4 -> i7_2.a(
                target as i7_2,
                argument as yc_2
            )
            5 -> la_2.a(
                target as la_2,
                argument as String
            )
            6 -> m3_2.a(
                target as WindowInsets,
                argument as Context
            )
            7 -> m6_2.a(
                target as m6_2,
                argument as Context
            )
            8 -> ob_2.b(
                target as String,
                argument as Map<*, *>
            )
            // Kind 9 is the only branch that forwards target uncast, so only the argument's type
            // is checked here.
            9 -> q7_2.a(
                target,
                argument as q7_2
            )
            10 -> ra_2.a(target as ra_2, argument as ta_2)
            11 -> s8_2.a(
                target as i8_2,
                argument as j8_2
            )
            12 -> t1_2.a(target as t1_2, argument as u1_2)
            13 -> v5_2.a(
                target as v5_2,
                argument as o8_2
            )
            14 -> x0_2.b(
                target as com.inmobi.media.f_2,
                argument as String
            )
            15 -> InMobiSdk.c(
                target as SdkInitializationListener,
                argument as String
            )
            // Target runs to completion first, and only then is SwitchRunnable(latch, 14) built
            // and run. Whatever that step does with the latch therefore comes after target's work,
            // and if target throws, the latch step is skipped.
            16 -> {
                val runnable = target as Runnable
                val latch = argument as CountDownLatch
                runnable.run()
                SwitchRunnable(latch, 14).run()
            }
            17 -> LevelPlayNativeAd.b(
                target as LevelPlayNativeAd,
                argument as IronSourceError
            )
            18 -> com.ironsource.mediationsdk.testSuite.a_2.c(
                target as com.ironsource.mediationsdk.testSuite.a_2,
                argument as TestSuiteActivity
            )
            19 -> com.ironsource.mediationsdk.testSuite.webView.c_2.b(
                target as com.ironsource.mediationsdk.testSuite.webView.c_2,
                argument as String
            )
            20 -> MobileFuseOmniAd.g(target as MobileFuseOmniAd, argument as MobileFuseOmniAd.AdState)
            // Kinds 21 and 22 read the relay's listener into a local once, so the null check and
            // the call see the same value. With no listener, the error or impression is dropped
            // without notice.
            21 -> {
                val relay = target as AdEventRelay
                val error = argument as z2_2
                val listener: kt1? = relay.listener
                if (listener != null) {
                    listener.a(error)
                }
            }
            22 -> {
                val relay = target as AdEventRelay
                val impressionData = argument as AdImpressionData
                val listener: kt1? = relay.listener
                if (listener != null) {
                    listener.a(impressionData)
                }
            }
            23 -> AdEventNotifier.deliver(target as AdEventNotifier, argument as k5_2)
            24 -> {
                val reference = target as SessionReference
                val format = argument as nz
                val manager = reference.manager
                // Only acquire while the manager is prepared and the reference is still live
                if (manager.p != 0 && !reference.released) {
                    // The !! assumes manager.t is set whenever p is nonzero; if it is null, this
                    // throws instead of skipping the acquire.
                    val looper: Looper = manager.t!!
                    reference.session = manager.e(looper, reference.eventDispatcher, format, false)
                    // The reference joins manager.n only after its session is assigned and only on
                    // this guarded path. A released reference or an unprepared manager therefore
                    // adds nothing to n.
                    manager.n.add(reference)
                }
            }
            25 -> da_2.a(target as da_2, argument as Context)
            26 -> da_2.b(target as da_2, argument as String)
            27 -> e2_2.b(target as e2_2, argument as Context)
            // Any kind outside 0 to 28, including a negative one, falls to the final branch below.
            28 -> i6_2.b(target as i6_2, argument as ProgressBar)
            else -> k1_2.b(target as k1_2, argument as Map<*, *>)
        }
    }

}
