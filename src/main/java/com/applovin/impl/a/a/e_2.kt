/*
 * Wraps a deferred call with up to five untyped arguments as a Runnable. The kind b picks the
 * branch in run(), which casts c to g back to the types that branch expects. Most kinds forward
 * straight to a static helper. Kind 2 renames the thread and loads an ad, reporting any failure to
 * a listener. Kind 8, set by the typed constructor, builds a view hierarchy snapshot and hands it
 * back through an AtomicReference and a CountDownLatch.
 */
package com.applovin.impl.a.a

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.g_2
import com.appodeal.ads.AdUnitParams
import com.appodeal.ads.f3_2
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.n3_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.utils.Log
import com.appodeal.ads.v2_2
import com.criteo.publisher.Bid
import com.criteo.publisher.model.BannerAdUnit
import com.inmobi.media.d2_2
import com.inmobi.media.f2_2
import com.inmobi.media.`f2_2$b_2$a`
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.vungle.ads.internal.t0_2
import com.vungle.ads.w_2
import io.bidmachine.ads.networks.criteo.f_2
import io.bidmachine.ads.networks.vungle.d_2
import io.bidmachine.ads.networks.vungle.j_2
import io.bidmachine.unified.UnifiedBannerAdCallback
import io.sentry.ILogger
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.g3_2
import io.sentry.protocol.d0_2
import io.sentry.protocol.e0_2
import org.json.JSONException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * b is the kind, and c to g are untyped slots whose meaning depends on it.
 */
class e_2 : Runnable {
    @JvmField val b: Int

    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val e: Any?
    @JvmField val f: Any?
    @JvmField val g: Any?

    constructor(
        c: Any?,
        d: Any?,
        e: Any?,
        f: Any?,
        g: Any?,
        kind: Int
    ) {
        this.b = kind

        this.c = c
        this.d = d
        this.e = e
        this.f = f
        this.g = g
    }

    /**
     * Builds kind 8, storing list in d and rootView in e, which are the slots the final branch
     * reads them from.
     */
    constructor(
        reference: AtomicReference<*>,
        rootView: View,
        list: List<*>,
        latch: CountDownLatch,
        logger: ILogger
    ) {
        this.b = 8

        c = reference
        e = rootView
        d = list
        f = latch
        g = logger
    }

    override fun run() {
        when (b) {
            // Kinds 0, 1 and 3 to 7 cast the slots, in order, to that helper's parameter types and
            // forward them unchanged.
            0 -> a_2.f(c as a_2, d as FrameLayout, e as View, f as ViewTreeObserver, g as ViewTreeObserver.OnGlobalLayoutListener)
            1 -> MediationServiceImpl.c(
                c as MediationServiceImpl,
                d as com.applovin.impl.mediation.b.c_2,
                e as g_2,
                f as Activity,
                g as com.applovin.impl.mediation.ads.a_2.a_3
            )
            // Loads through the ad object's own fields f, g and h plus the context provider and
            // unit params; a failure is logged and reported to the listener in f instead of
            // escaping run().
            2 -> {
                val adObject: f3_2 = c as f3_2
                val adRequest: ContextProvider = d as ContextProvider
                val adParams: AdUnitParams = e as AdUnitParams
                val adRequestListener: v2_2 = f as v2_2
                try {
                    // The name is set and never restored, so the thread keeps it after this task
                    // ends.
                    Thread.currentThread().name = "ApdAdObjectLoad"
                    adObject.f.load(adRequest, adObject.g, adParams, adObject.h)
                } catch (t: Throwable) {
                    val callback = (adRequestListener as n3_2).a
                    Log.log(t)
                    // A JSONException reports IncorrectAdunit and any other throwable reports
                    // InternalError; f must be an n3_2, or the cast itself throws inside the
                    // catch.
                    callback.reportFailure(if (t is JSONException) LoadingError.IncorrectAdunit else LoadingError.InternalError)
                }
            }
            3 -> `f2_2$b_2$a`.a(c as `f2_2$b_2$a`, d as d2_2, e as Handler, f as f2_2.b_2, g as WebView)
            4 -> PersonalizeApiClient.a(c as PersonalizeApiClient, d as String, e as PersonalizeRequest, f as Handler, g as PersonalizeApiClient.OnCompleteListener)
            5 -> t0_2.d(c as Context, d as String, e as t0_2, f as com.vungle.ads.t0_2, g as Lazy<Nothing>)
            6 -> f_2.a(c as f_2, d as Context, e as BannerAdUnit, f as UnifiedBannerAdCallback, g as Bid)
            7 -> d_2.a(c as d_2, d as UnifiedBannerAdCallback, e as io.bidmachine.ContextProvider, f as j_2, g as w_2)
            else -> {
                val atomRef = c as AtomicReference<Any?>
                val rootView: View = e as View
                val ctrl = d as List<Nothing>
                val latch: CountDownLatch = f as CountDownLatch
                val logger: ILogger = g as ILogger
                try {
                    val nodes = ArrayList<e0_2>(1)
                    val viewHierarchy = d0_2("android_view_system", nodes)
                    val viewHierarchyNode = ViewHierarchyEventProcessor.d(rootView)
                    nodes.add(viewHierarchyNode)
                    ViewHierarchyEventProcessor.c(rootView, viewHierarchyNode, ctrl)
                    // The snapshot is stored before countDown(), so a thread woken by the latch
                    // finds the reference already set.
                    atomRef.set(viewHierarchy)
                    latch.countDown()
                } catch (t: Throwable) {
                    // On failure nothing is stored and the latch is not counted down here; the
                    // error is only logged at ERROR level.
                    logger.b(g3_2.ERROR, "Failed to process view hierarchy.", t)
                }
            }
        }
    }
}
