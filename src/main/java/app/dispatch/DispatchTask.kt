/*
 * Defers one call until a thread or executor runs it. The constructor captures three untyped
 * arguments and a kind selector, and run() casts the arguments to the types that kind expects and
 * passes them on. The position of each argument must match its branch, because a wrong type fails
 * with ClassCastException only when the task runs, not when it is built. Any kind outside 0 to 28,
 * including a negative value, takes the final branch.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageView
import androidx.fragment.app.n1_2
import androidx.fragment.app.w1_2
import com.amazon.aps.ads.util.adview.ApsAdViewImpl
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.sdk.AppLovinPostbackListener
import com.appodeal.ads.n3_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.o5_2
import com.appodeal.ads.v2_2
import com.appsflyer.internal.AFb1tSDK
import com.appsflyer.internal.AFd1oSDK
import com.appsflyer.internal.AFh1nSDK
import com.appsflyer.internal.AFh1pSDK
import com.facebook.ads.AudienceNetworkAds
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import emoji.EmojiLoader
import java.util.concurrent.ThreadPoolExecutor
import util.ComposeUtils

/**
 * Holding the arguments as Any? lets one class serve every kind. The fields are read only inside
 * run(), so their values are fixed at construction.
 */
class DispatchTask(
        val arg1: Any?,
        val arg2: Any?,
        val arg3: Any?,
        val kind: Int
) : Runnable {

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun run() {
        // Only kind 0 catches anything, so an exception thrown by a cast or a callee in any other
        // branch propagates to whatever thread is running the task.
        when (kind) {
            0 -> {
                val loaderCallback = arg1 as EmojiLoader
                val globalEmojiConfig = arg2 as com.facebook.internal.a0_2
                val threadPoolExecutor = arg3 as ThreadPoolExecutor
                // The RuntimeException for a null font configuration is thrown inside this try, so
                // it takes the same path as a failed load: it is reported through
                // globalEmojiConfig and the executor is shut down.
                try {
                    val fontConfig = ComposeUtils.createFontConfig(loaderCallback.context)
                            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // fontConfig.loader must really be a ChordItem, because its lock and executor
                    // are accessed directly.
                    val config = fontConfig.loader as ChordItem
                    // The executor is assigned while config.lock is held, so code that reads it
                    // under the same lock sees it set before load is called below.
                    synchronized(config.lock) { config.executor = threadPoolExecutor }
                    fontConfig.loader.load(FontLoadCallback(globalEmojiConfig, threadPoolExecutor))
                } catch (e: Throwable) {
                    globalEmojiConfig.Z(e)
                    // After shutdown the executor accepts no new tasks, while tasks already
                    // submitted still run, as ThreadPoolExecutor defines.
                    threadPoolExecutor.shutdown()
                }
            }
            1 -> {
                val awaitingContainerChanges = arg1 as MutableList<w1_2>
                val operation = arg2 as w1_2
                val fragmentTransition = arg3 as androidx.fragment.app.k_2
                // The call happens only while the operation is still listed, and the operation is
                // removed first, so running the same task again does nothing once the operation
                // has left the list.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation)
                    androidx.fragment.app.k_2.a(operation)
                }
            }
            2 -> {
                val cannotTrackAfectedFragment = arg1 as n1_2
                val contarinerView = arg2 as View
                val lastInEpicenterRect = arg3 as Rect
                // The rect is passed first and the view second, the reverse of their order in the
                // constructor.
                n1_2.g(lastInEpicenterRect, contarinerView)
            }
            3 -> {
                val fragment = arg1 as androidx.fragment.app.k_2
                val v = arg2 as View
                val animationInfo: androidx.fragment.app.g_2 = arg3 as androidx.fragment.app.f_2
                // The view transition on the group held in fragment.a is ended before
                // animationInfo is signalled.
                fragment.a.endViewTransition(v)
                animationInfo.a()
            }
            // Kinds 4 to 20, kinds 24 to 28 and the else branch each forward their three arguments
            // unchanged, in constructor order, to a single static call.
            4 -> {
                val adViewImpl = arg1 as ApsAdViewImpl
                val nativeObject = arg2 as String
                val valueCallback = arg3 as ValueCallback<String>
                ApsAdViewImpl.d(adViewImpl, nativeObject, valueCallback)
            }
            5 -> {
                val dtbOmSdkSessionManager = arg1 as DtbOmSdkSessionManager
                val view = arg2 as View
                val friendlyObstructionPurpose = arg3 as FriendlyObstructionPurpose
                DtbOmSdkSessionManager.c(dtbOmSdkSessionManager, view, friendlyObstructionPurpose)
            }
            6 -> {
                val whyThisAdController = arg1 as com.applovin.exoplayer2.b.g_2.a_2
                val callback = arg2 as com.applovin.exoplayer2.v_2
                val player = arg3 as com.applovin.exoplayer2.c.h_2
                com.applovin.exoplayer2.b.g_2.a_2.h(whyThisAdController, callback, player)
            }
            7 -> {
                val controller = arg1 as com.applovin.exoplayer2.d.g_2.a_2
                val callback = arg2 as com.applovin.exoplayer2.d.g_2
                val t = arg3 as Exception
                com.applovin.exoplayer2.d.g_2.a_2.a(controller, callback, t)
            }
            8 -> {
                val mediaSourceEventListener = arg1 as com.applovin.exoplayer2.h.q_2.a_2
                val mediaLoadData = arg2 as com.applovin.exoplayer2.h.q_2
                val player = arg3 as com.applovin.exoplayer2.h.m_2
                com.applovin.exoplayer2.h.q_2.a_2.c(mediaSourceEventListener, mediaLoadData, player)
            }
            9 -> {
                val listenerConfig = arg1 as com.applovin.exoplayer2.m.n_2.a_2
                val mediaSession = arg2 as com.applovin.exoplayer2.v_2
                val player = arg3 as com.applovin.exoplayer2.c.h_2
                // The argument types match kind 6, but the call goes to a different helper, so the
                // kind alone decides which call runs.
                com.applovin.exoplayer2.m.n_2.a_2.i(listenerConfig, mediaSession, player)
            }
            10 -> {
                val interestAd = arg1 as com.applovin.impl.sdk.network.i_2
                val hint = arg2 as AppLovinPostbackListener
                val error = arg3 as com.applovin.impl.sdk.n_2
                com.applovin.impl.adview.d_2.b(interestAd, hint, error)
            }
            11 -> {
                val nimbusAdController = arg1 as com.applovin.impl.mediation.d.b_2
                val adView = arg2 as com.applovin.impl.mediation.b.h_2
                val listener = arg3 as com.applovin.impl.mediation.b.g_2.a_2
                com.applovin.impl.mediation.d.b_2.a(nimbusAdController, adView, listener)
            }
            12 -> {
                val apsasdPrivacy = arg1 as com.applovin.impl.privacy.a.c_2
                val activityRef = arg2 as Activity
                val consentChangeListener = arg3 as com.applovin.impl.privacy.a.c_2.a_2
                com.applovin.impl.privacy.a.c_2.f(apsasdPrivacy, activityRef, consentChangeListener)
            }
            13 -> {
                val apsasdPrivacyChecker = arg1 as com.applovin.impl.privacy.a.i_2
                val apsasdPrivacy = arg2 as com.applovin.impl.privacy.a.e_2
                val activityRef = arg3 as Activity
                com.applovin.impl.privacy.a.i_2.c(apsasdPrivacyChecker, apsasdPrivacy, activityRef)
            }
            14 -> {
                val apsAdLoader = arg1 as com.applovin.impl.sdk.a.b_2
                val nativeObject = arg2 as View
                // The cast to List<View> is unchecked, so element types are not verified here, and
                // a non-View element fails only where it is read.
                val views = arg3 as List<View>
                com.applovin.impl.sdk.a.b_2.g(apsAdLoader, nativeObject, views)
            }
            15 -> {
                val apsAdLoader = arg1 as com.applovin.impl.sdk.a.b_2
                val nativeObject = arg2 as String
                val runnable = arg3 as Runnable
                // The first argument has the same type as in kind 14, but this kind expects a
                // String and a Runnable instead of a View and a list.
                com.applovin.impl.sdk.a.b_2.a(apsAdLoader, nativeObject, runnable)
            }
            16 -> {
                val sdkInitializationController = arg1 as com.applovin.impl.sdk.b.b_2
                val apsAdContainer = arg2 as com.applovin.impl.sdk.ad.e_2
                val runnable = arg3 as Runnable
                com.applovin.impl.sdk.b.b_2.e(sdkInitializationController, apsAdContainer, runnable)
            }
            17 -> {
                val dtbHttpClient = arg1 as com.applovin.impl.sdk.network.f_2
                val response = arg2 as com.applovin.impl.sdk.network.h_2
                val apsAdError = arg3 as AppLovinPostbackListener
                com.applovin.impl.sdk.network.f_2.a(dtbHttpClient, response, apsAdError)
            }
            18 -> {
                val sdkUtilities = arg1 as com.applovin.impl.sdk.n_2
                val response = arg2 as Bitmap
                val apsAdContainer = arg3 as ImageView
                com.applovin.impl.sdk.utils.l_2.f(sdkUtilities, response, apsAdContainer)
            }
            19 -> {
                val adViewModel = arg1 as String
                val interestAd = arg2 as com.applovin.impl.sdk.n_2
                val nimbusAdController = arg3 as ImageView
                com.applovin.impl.sdk.utils.l_2.c(adViewModel, interestAd, nimbusAdController)
            }
            20 -> {
                val dtbHttpClient = arg1 as MaxAdReviewListener
                val error = arg2 as String
                val apsAdError = arg3 as MaxAd
                com.applovin.impl.sdk.utils.m_2.z(dtbHttpClient, error, apsAdError)
            }
            21 -> {
                val initializer = arg1 as com.appodeal.ads.adapters.bidmachine.c_2
                val listeners = arg2 as List<com.appodeal.ads.adapters.bidmachine.b_2>
                val result = arg3 as LoadingError
                for (callback in listeners) {
                    // initializer.c is read on every pass instead of once. With c true, two
                    // listeners both get onInitializationFinished and result is ignored; with c
                    // false, both get onInitializationFailed(result).
                    if (initializer.c) {
                        callback.onInitializationFinished()
                        continue
                    }
                    callback.onInitializationFailed(result)
                }
                // Removal happens after all callbacks have run, under the c_2 class monitor. It
                // drops every listed listener from initializer.a whatever the outcome, and leaves
                // in place any entries that are not in this list.
                synchronized(com.appodeal.ads.adapters.bidmachine.c_2::class.java) { initializer.a.removeAll(listeners) }
            }
            22 -> {
                val initializer = arg1 as com.appodeal.ads.adapters.meta.e_2
                val listeners = arg2 as List<com.appodeal.ads.adapters.meta.d_2>
                val result = arg3 as AudienceNetworkAds.InitResult
                for (callback in listeners) {
                    // This follows kind 21, but the outcome comes from the InitResult and stays
                    // the same for the whole loop: success calls b() on every listener and failure
                    // calls a().
                    if (result.isSuccess) {
                        callback.b()
                        continue
                    }
                    callback.a()
                }
                synchronized(com.appodeal.ads.adapters.meta.e_2::class.java) { initializer.a.removeAll(listeners) }
            }
            23 -> {
                val adObject = arg1 as v2_2
                val error = arg3 as LoadingError
                val handler: Handler = o5_2.a
                // The thread running this task keeps this name after run() returns, because the
                // previous name is not restored.
                Thread.currentThread().name = "ApdAdObjectLoadAbort"
                (adObject as n3_2).a.a(error)
            }
            24 -> {
                val afb1tSdk = arg1 as AFb1tSDK
                val context = arg2 as Context
                val intent = arg3 as Intent
                AFb1tSDK.d(afb1tSdk, context, intent)
            }
            25 -> {
                val afd1oSdk = arg1 as AFd1oSDK
                val t = arg2 as Throwable
                val message = arg3 as String
                AFd1oSDK.a(afd1oSdk, t, message)
            }
            26 -> {
                val afH1nSDK = arg1 as AFh1nSDK
                val afH1pSDK = arg2 as AFh1pSDK
                val runnable = arg3 as Runnable
                AFh1nSDK.b(afH1nSDK, afH1pSDK, runnable)
            }
            27 -> {
                val eventListener = arg1 as AudioRendererEventListener.EventDispatcher
                val format = arg2 as Format
                val reuseEvaluation = arg3 as DecoderReuseEvaluation
                AudioRendererEventListener.EventDispatcher.e(eventListener, format, reuseEvaluation)
            }
            28 -> {
                val eventListener = arg1 as DrmSessionEventListener.EventDispatcher
                val drmSessionEventListener = arg2 as DrmSessionEventListener
                val exception = arg3 as Exception
                DrmSessionEventListener.EventDispatcher.e(eventListener, drmSessionEventListener, exception)
            }
            else -> {
                // Every kind not matched above lands here, so a kind such as 29 or -1 fails on
                // this cast unless the arguments happen to have these types.
                val eventListener = arg1 as MediaSourceEventListener.EventDispatcher
                val mediaSourceEventListener = arg2 as MediaSourceEventListener
                val mediaLoadData = arg3 as MediaLoadData
                MediaSourceEventListener.EventDispatcher.d(eventListener, mediaSourceEventListener, mediaLoadData)
            }
        }
    }
}
