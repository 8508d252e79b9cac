/*
 * Runs one of three jobs picked by `kind`, casting the untyped constructor fields to whatever that
 * job needs. Kind 0 applies a view update and then starts an animator. Kind 1 moves work into the
 * foreground and always completes the settable future, with a value or an exception. Any other
 * kind runs the ad-loading path, which the secondary constructor selects by passing 2:
 * `startLoading` launches an event coroutine and records tracking, then a task is handed to
 * `o5_2.a`. Any exception on that path is logged and reported as a `LoadingError`.
 */
package app.ads

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.appodeal.ads.a6_2
import com.appodeal.ads.f3_2
import com.appodeal.ads.j2_2
import com.appodeal.ads.m3_2
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.n6_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.o5_2
import com.appodeal.ads.p3_2
import com.appodeal.ads.p5_2
import com.appodeal.ads.p7_2
import com.appodeal.ads.utils.Log
import com.appodeal.ads.w4_2
import coroutinelaunch.CoroutineLaunch
import foreground.ForegroundIntents
import futures.CancelledMarker
import futures.SettableFuture
import java.util.UUID
import org.json.JSONException
import workforeground.ForegroundUpdater
import workprocessing.WorkProcessor

/**
 * Each field has a different type in each branch, so a task built for one kind fails with a
 * ClassCastException if run with fields meant for another.
 */
class AdLoadTask(
    val owner: Any?,
    val callback: Any?,
    val value: Any?,
    val adObject: Any?,
    val adRequest: Any?,
    val kind: Int,
) : Runnable {

    /* Constructor for AdRequester */
    constructor(
        adRequester: p5_2,
        adRequest: w4_2,
        i: f3_2,
        ad: f3_2,
        callback: w4_2,
    ) : this(
        adRequester,
        adRequest,
        i,
        ad,
        callback,
        2
    )

    /* Reports a loading failure */
    fun reportFailure(loadingError: LoadingError) {
        (owner as p5_2).g.i(adRequest as w4_2, adObject as f3_2, loadingError)
    }

    /**
     * The event coroutine is launched before the tracking step, so it still starts even if the
     * later tracking or logging throws.
     */
    fun startLoading() {
        val adEvents: p3_2 = p7_2.f()
        val requester = owner as p5_2
        val adType: AdType = requester.f
        val ad = adObject as f3_2
        CoroutineLaunch.launch(adEvents.a(), null, 0, j2_2(adEvents, adType, ad, null), 3)

        val callbacks: a6_2 = requester.g
        val tracking: n6_2 = ad.c
        // TextUtils.isEmpty is also true for null, so an absent `tracking.c` skips the timestamp
        // entirely.
        if (!TextUtils.isEmpty(tracking.c)) {
            val currentTimeMillis = System.currentTimeMillis()
            // Only the first load start time is recorded
            if (!tracking.r.getAndSet(true)) {
                tracking.p = currentTimeMillis
            }
        }
        // The "Load Start" log fires on every call, whether or not a timestamp was stored.
        callbacks.a().i("Load Start", ad, null)
    }

    /**
     * Errors that are Throwables but not Exceptions are not caught here and escape `run`.
     */
    fun loadSafely() {
        try {
            startLoading()
            o5_2.a(m3_2(this, 0))
        } catch (ignored: Exception) {
            Log.log(ignored)
            // For example, a malformed ad-unit JSON raises JSONException and is reported as
            // IncorrectAdunit, while any other Exception becomes InternalError.
            reportFailure(
                if (ignored is JSONException) LoadingError.IncorrectAdunit else LoadingError.InternalError
            )
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Applies the view update, then starts the animator
                ViewUpdateHelper.applyUpdate(
                    callback as View,
                    value as ViewUpdate,
                    adObject as androidx.appcompat.widget.b0_2
                )
                (adRequest as ValueAnimator).start()
            }
            // Moves the work into the foreground unless the future was cancelled
            1 -> {
                try {
                    val future: SettableFuture<Any?> = callback as SettableFuture<Any?>
                    // A future already holding the cancelled marker is completed with null and no
                    // foreground work is started.
                    if (future.value is CancelledMarker) {
                        future.set(null)
                    } else {
                        val stringValue = (value as UUID).toString()
                        val workSpec =
                            (owner as ForegroundUpdater).workSpecs.getState(stringValue)
                        // A missing state, or one whose `e()` returns true, throws; the catch
                        // below stores that exception in the future instead of letting it escape.
                        if (workSpec == null || workSpec.e()) {
                            throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                        } else {
                            ((owner as ForegroundUpdater).foregroundProcessor as WorkProcessor).startForeground(
                                stringValue,
                                (adObject as androidx.work.k_2)
                            )
                            // The service intent is built from the same id string and `k_2` object
                            // that were passed to `startForeground`.
                            val service = ForegroundIntents.createStartIntent(
                                (adRequest as Context),
                                stringValue,
                                (adObject as androidx.work.k_2)
                            )
                            (adRequest as Context).startService(service)
                        }
                        // Success completes the future with null only after the service start call
                        // has returned.
                        future.set(null)
                    }
                } catch (ignored: Throwable) {
                    (callback as SettableFuture<*>).setException(ignored)
                }
            }
            else -> loadSafely()
        }
    }
}
