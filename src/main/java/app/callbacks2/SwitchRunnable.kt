/*
 * Lets one Runnable class stand in for many small tasks on library types. The constructor pairs a
 * payload with a case number, and run casts the payload to the type that case expects before
 * handing it to a static or companion method. Cases 14, 24 and 25 do their work inline. Any caseId
 * other than 0 to 28 falls through to the StarsRatingView case.
 */
package app.callbacks2

import com.inmobi.media.g1_2
import com.inmobi.media.ja_2
import com.inmobi.media.k0_2
import com.inmobi.media.k4_2
import com.inmobi.media.q8_2
import com.inmobi.media.qc_2
import com.inmobi.media.r1_2
import com.inmobi.media.v2_2
import com.inmobi.media.wc_2
import com.inmobi.media.x0_2
import com.inmobi.media.yb_2
import com.inmobi.media.z1_2
import com.inmobi.media.z2_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.testSuite.a_2
import com.ironsource.mediationsdk.testSuite.webView.c_2
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.MobileFuseInterstitialAd
import com.mobilefuse.sdk.SdkInitListener
import com.mobilefuse.sdk.omid.viewtree.ViewTreeInspector
import com.monetization.ads.exo.drm.b_2
import com.my.target.a8_2
import com.my.target.common.MyTargetContentProvider
import com.my.target.common.views.StarsRatingView
import com.yandex.mobile.ads.impl.af_2

import hc.f_2

import java.util.concurrent.CountDownLatch

// Runs one of several callbacks on the payload, chosen by caseId.
class SwitchRunnable(private val payload: Any, private val caseId: Int) : Runnable {
    override fun run() {
        // A payload whose class does not fit the case throws ClassCastException before any
        // callback runs.
        when (caseId) {
            0 -> g1_2.a(payload as g1_2)
            1 -> ja_2.a(payload as ja_2)
            2 -> k0_2.c.a(payload as k0_2)
            3 -> k4_2.a(payload as k4_2)
            4 -> q8_2.a(payload as q8_2)
            5 -> qc_2.a(payload as qc_2)
            6 -> r1_2.a(payload as r1_2)
            7 -> v2_2.a(payload as v2_2)
            8 -> wc_2.a(payload as wc_2)
            9 -> x0_2.b(payload as com.inmobi.media.f_2)
            10 -> yb_2.a(payload as MutableMap<*, *>)
            11 -> z2_2.b(payload as z1_2)
            12 -> InMobiUnifiedIdService.a(payload as InMobiUserDataModel)
            13 -> InMobiUnifiedIdService.b(payload as InMobiUnifiedIdInterface)
            14 -> {
                // Case 14 only releases a latch, which wakes the threads waiting on it.
                val countDownLatch = payload as CountDownLatch
                countDownLatch.countDown()
            }
            15 -> LevelPlayNativeAd.d(payload as LevelPlayNativeAd)
            16 -> com.ironsource.mediationsdk.testSuite.a_2.b(payload as a_2)
            17 -> c_2.f(payload as c_2)
            18 -> com.ironsource.mediationsdk.testSuite.webView.c_2.c(payload as jl.a_2)
            19 -> c_2.b.b(payload as c_2.b)
            20 -> MobileFuse.a(payload as SdkInitListener)
            21 -> MobileFuseBannerAd.c(payload as MobileFuseBannerAd)
            22 -> MobileFuseInterstitialAd.d(payload as MobileFuseInterstitialAd)
            23 -> ViewTreeInspector.a(payload as ViewTreeInspector)
            24 -> {
                // The payload is cast to bc.g_2 but held as af_2. b then receives the value that e
                // returns on the same object.
                val impl: af_2 = payload as bc.g_2
                impl.b(impl.e())
            }
            25 -> {
                val entry = payload as f_2
                // Runs the callback once, then unregisters the entry from its owner.
                if (!entry.d) {
                    // When c is null, no callback runs, but the entry is still removed and marked.
                    entry.c?.a(entry.b)
                    entry.e.n.remove(entry)
                    // d is set only after the call and the removal. If the callback throws, the
                    // entry stays unmarked and is not removed.
                    entry.d = true
                }
            }
            // The explicit null is typed as hc.m_2, so the call binds to the overload of a that
            // takes that type.
            26 -> (payload as b_2).a(null as hc.m_2?)
            27 -> a8_2.a(payload as a8_2)
            28 -> MyTargetContentProvider.a(payload as MyTargetContentProvider)
            else -> StarsRatingView.a(payload as StarsRatingView)
        }
    }
}
