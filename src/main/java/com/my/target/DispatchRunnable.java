/*
 * A Runnable holding an integer opcode plus a target and an argument object; run() casts both to
 * the types that opcode expects and passes them to one fixed call. The fields are final, so the
 * action is set when the object is built and is the same on every run. Opcodes 0 through 28 each
 * have a case, covering billing, ad SDK, analytics and error-reporting callbacks. Every other
 * value, negatives included, falls through to the default branch, which updates the cached
 * sdk-version file. A target or argument whose type does not match the opcode fails with a
 * ClassCastException only when run() is executed.
 */
package com.my.target;

import android.content.Context;
import android.view.Choreographer;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.selrara.musikteori.fragments.exercises.FragmentExerciseWarmupPitch;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesOrchestrator$Companion$canMakePayments$2$1;
import com.revenuecat.purchases.common.Dispatcher;
import com.revenuecat.purchases.common.diagnostics.DiagnosticsEntry;
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker;
import com.revenuecat.purchases.google.BillingWrapper;
import com.revenuecat.purchases.interfaces.Callback;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import io.bidmachine.analytics.entity.Event;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.AppLifecycleIntegration;
import io.sentry.android.core.TempSensorBreadcrumbsIntegration;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

/**
 * Runs one of several deferred actions, selected by the opcode, on a target with an argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Second operand, whose required type depends on opcode: for example a Context for 0, a
     * Callback for 5 and a SentryOptions for 24 and 27.
     */
    public final Object argument;
    /**
     * Chooses the branch in run(). 0 through 28 map to explicit cases; any other value, such as 29
     * or -1, runs the default branch.
     */
    public final int opcode;
    /**
     * First operand, usually the object acted on. For 6, 8 and 9 the roles are swapped, with the
     * helper object passed as argument instead.
     */
    public final Object target;

    public DispatchRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int op = this.opcode;
        Object argument = this.argument;
        Object target = this.target;
        switch (op) {
            case 0:
                m2_2.a((m2_2) target, (Context) argument);
                return;
            case 1:
                o5_2.a((o5_2) target, (Context) argument);
                return;
            case 2:
                t5_2.d_2.a((t5_2.d_2) target, (String) argument);
                return;
            case 3:
                z4_2.a((z4_2) target, (Context) argument);
                return;
            case 4:
                // Fades the indicator view to fully transparent and cancels the Toast given as
                // argument, so both cues are cleared by one run.
                FragmentExerciseWarmupPitch fragmentExerciseWarmupPitch = (FragmentExerciseWarmupPitch) target;
                fragmentExerciseWarmupPitch.wrongIndicator.animate().alpha(0.0f);
                ((Toast) argument).cancel();
                return;
            case 5:
                PurchasesOrchestrator$Companion$canMakePayments$2$1.a((BillingClient) target, (Callback) argument);
                return;
            case 6:
                // The order is reversed here: target is the Runnable and argument the Dispatcher
                // that Dispatcher.b receives.
                Dispatcher.b((Runnable) target, (Dispatcher) argument);
                return;
            case 7:
                DiagnosticsTracker.a((DiagnosticsTracker) target, (DiagnosticsEntry) argument);
                return;
            case 8:
                // Also reversed: target holds the BillingResult and argument the BillingWrapper
                // instance.
                BillingWrapper.f((BillingResult) target, (BillingWrapper) argument);
                return;
            case 9:
                BillingWrapper.d((Function1) target, (PurchasesError) argument);
                return;
            case 10:
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                return;
            case 11:
                BiddingBaseManager.c((BiddingBaseManager) target, (BiddingSignals) argument);
                return;
            case 12:
                ShowOperationState.a((ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) argument);
                return;
            case 13:
                ShowOperationState.b((ShowOperationState) target, (String) argument);
                return;
            case 14:
                com.vungle.ads.g0_2.b((com.vungle.ads.g0_2) target, (com.vungle.ads.x2_2) argument);
                return;
            case 15:
                com.vungle.ads.j0_2.a((com.vungle.ads.k0_2) target, (com.vungle.ads.x2_2) argument);
                return;
            case 16:
                com.vungle.ads.f1_2.b((com.vungle.ads.k1_2) target, (com.vungle.ads.x2_2) argument);
                return;
            case 17:
                com.vungle.ads.internal.t0_2.a((com.vungle.ads.t0_2) target, (com.vungle.ads.x2_2) argument);
                return;
            case 18:
                com.vungle.ads.internal.load.h_2.a((com.vungle.ads.internal.load.h_2) target,
                        (com.vungle.ads.internal.load.a_2) argument);
                return;
            case 19:
                ae.b_2.a((ae.b_2) target, (Serializable) argument);
                return;
            case 20:
                com.vungle.ads.internal.platform.c_2.a((com.vungle.ads.internal.platform.c_2) target, (z2.a_2) argument);
                return;
            case 21:
                com.vungle.ads.internal.ui.k_2.b((com.vungle.ads.internal.ui.k_2) target, (WebView) argument);
                return;
            case 22:
                io.bidmachine.analytics.tracker.a_2.b((io.bidmachine.analytics.tracker.a_2) target, (Event) argument);
                return;
            case 23:
                ((io.sentry.n_2) target).c((io.sentry.q0_2) argument);
                return;
            case 24:
                ((io.sentry.i0_2) target).G(((SentryOptions) argument).getFlushTimeoutMillis());
                return;
            case 25: {
                io.sentry.android.core.a_2 monitor = (io.sentry.android.core.a_2) target;
                io.sentry.transport.g_2 timeProvider = (io.sentry.transport.g_2) argument;
                // Stores the provider's current time in field i, then clears the atomic flag j.
                monitor.i = timeProvider.getCurrentTimeMillis();
                monitor.j.set(false);
                return;
            }
            case 26:
                ((AppLifecycleIntegration) target).b((io.sentry.i0_2) argument);
                return;
            case 27: {
                TempSensorBreadcrumbsIntegration integration = (TempSensorBreadcrumbsIntegration) target;
                SentryOptions options = (SentryOptions) argument;
                // The check of f and the call to b happen under the lock on g, so no other block
                // synchronized on g can change f between them. When f is already true, nothing
                // happens.
                synchronized (integration.g) {
                    if (!integration.f) {
                        integration.b(options);
                    }
                }
                return;
            }
            case 28: {
                io.sentry.android.core.internal.util.q_2 collector = (io.sentry.android.core.internal.util.q_2) target;
                ILogger logger = (ILogger) argument;
                try {
                    // Choreographer.getInstance() throws when the current thread has no Looper.
                    // That failure is logged at ERROR with the exception, and k keeps its previous
                    // value.
                    collector.k = Choreographer.getInstance();
                } catch (Throwable e) {
                    logger.log(SentryLevel.ERROR,
                            "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                            e);
                }
                return;
            }
            // Reached for every opcode outside 0–28, so target must be a g_2 observer whenever the
            // opcode is unrecognised.
            default: {
                io.sentry.cache.g_2 observer = (io.sentry.cache.g_2) target;
                io.sentry.protocol.q_2 sdkVersion = (io.sentry.protocol.q_2) argument;
                // A null version passes the observer's a, the options-cache folder name and the
                // file name to b_2.a instead of storing anything. Otherwise c writes the version
                // under sdk-version.json.
                if (sdkVersion == null) {
                    io.sentry.cache.b_2.a(observer.a, ".options-cache", "sdk-version.json");
                } else {
                    observer.c(sdkVersion, "sdk-version.json");
                }
                return;
            }
        }
    }
}
