/*
 * Runs one of many unrelated background routines, picked by a fixed integer code given when the
 * runnable is built, so one Runnable class can be queued on any executor for every task. Each call
 * to run executes exactly one branch of the dispatch and keeps no state of its own; branches act
 * on static fields held by other objects. Many branches use the same guard: they skip their work
 * when CrashShield already flags the named class as crashing, and they pass any Throwable to
 * CrashShield.handleThrowable for that class instead of letting it escape.
 */
package com.amazon.device.ads

import android.app.ActivityManager
import android.content.Context
import android.preference.PreferenceManager
import com.applovin.impl.sdk.utils.u_2
import com.appodeal.ads.j0_2
import com.appodeal.ads.p7_2
import com.facebook.appevents.o_2
import com.facebook.internal.p_2
import com.facebook.internal.v_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.inmobi.media.cc_2
import com.inmobi.media.id_2
import com.inmobi.media.ka_2
import com.inmobi.media.l3_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.unifiedId.InMobiUnifiedIdService
import crashshield.CrashShield
import eventprocessing.SessionEventsProcessor
import iap.AttributionHelper
import iap.BillingQuery
import iap.InAppPurchaseLoader
import iap.PurchaseStore
import integrity.IntegritySample
import ml.ModelManager
import monitoring.MemoryMonitor
import org.json.JSONObject
import sessions.SessionInfo
import sessions.SessionManager
import sessions.SourceApplicationInfo
import suggestedevents.SuggestedEvents
import java.util.UUID

/**
 * taskId is fixed at construction and picks the branch every time run is called, so running the
 * same instance twice repeats the same task.
 */
class BackgroundTaskRunner(val taskId: Int) : Runnable {

    /**
     * Codes 0 to 28 each map to their own branch; any other value, including a negative one, falls
     * through to the else branch.
     */
    override fun run() {
        when (taskId) {
            0 -> DtbDeviceRegistration.a()
            1 -> u_2.LG()
            2 -> {
                // The thread keeps this name after run returns, so a pooled thread stays labelled
                // until something renames it.
                Thread.currentThread().name = "ApdFullscreenRenderReset"
                j0_2.b.set(false)
            }
            3 -> {
                Thread.currentThread().name = "ApdTestActivity"
                // The value is read once into a local, so e and c are both called on the same
                // object even if p7_2.c is reassigned in between.
                val activity = p7_2.c
                activity.e()
                activity.c()
            }
            4 -> com.facebook.appevents.c_2.a()
            5 -> {
                if (!CrashShield.isObjectCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        // The field is cleared before the check below, so it ends up null whether
                        // or not the TIMER call happens.
                        com.facebook.appevents.h_2.c =
                            null
                        // The TIMER call is skipped only when the result of l_2.c.t() equals
                        // EXPLICIT_ONLY; every other value leads to it.
                        if (com.facebook.appevents.l_2.c.t() !=
                            com.facebook.appevents.j_2.EXPLICIT_ONLY) {
                            com.facebook.appevents.h_2.d(
                                o_2.TIMER
                            )
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(com.facebook.appevents.h_2::class.java, th)
                    }
                }
            }
            6 -> {
                if (!CrashShield.isObjectCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        // The current value of h_2.a is passed to i_2.U first and only then
                        // replaced, so the call always gets the value from before this task ran.
                        com.facebook.appevents.i_2.U(com.facebook.appevents.h_2.a)
                        com.facebook.appevents.h_2.a = androidx.work.h_2(1)
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(com.facebook.appevents.h_2::class.java, th)
                    }
                }
            }
            7 -> {
                // A HashSet drops repeated b values, so if three states share one id, p_2.h runs
                // once for that id.
                val appIds = HashSet<String>()
                var states: Set<com.facebook.appevents.b_2>? = null
                if (!CrashShield.isObjectCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        states = com.facebook.appevents.h_2.a.d()
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(com.facebook.appevents.h_2::class.java, th)
                    }
                }
                // states stays null when the guard skips or the read throws; then no state is read.
                for (state in states.orEmpty()) {
                    appIds.add(state.b)
                }
                for (id in appIds) {
                    // Each distinct id is passed with true; the ids come only from states read in
                    // the guarded block above.
                    p_2.h(id, true)
                }
            }
            8 -> {
                if (!CrashShield.isObjectCrashing(SuggestedEvents::class.java)) {
                    try {
                        val context = com.facebook.l_2.a()
                        val attributionIdentifiers = AttributionHelper.getAttributionIdentifiers(context)

                        // Suggested events are turned on both when no identifiers come back and
                        // when their e flag is false; they stay unchanged only when identifiers
                        // exist with e set.
                        if (attributionIdentifiers == null || !attributionIdentifiers.e) {
                            SuggestedEvents.enable()
                            SuggestedEvents.enabled = true
                        }
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(SuggestedEvents::class.java, th)
                    }
                }
            }
            9 -> {
                val context = com.facebook.l_2.a()
                // The cached list is saved first with false, and the fresh subscription query is
                // saved after with true, so the two saves always happen in that order.
                val list = BillingQuery.readCache(context, PurchaseStore.binder)
                PurchaseStore.save(context, list, false)
                PurchaseStore.save(
                    context,
                    if (!CrashShield.isObjectCrashing(BillingQuery::class.java))
                        try {
                            // A query that throws, or a guard that trips, still reaches the second
                            // save, but with null as the list.
                            BillingQuery.parsePurchases(
                                BillingQuery.queryPurchases(
                                    context,
                                    "subs",
                                    PurchaseStore.binder
                                ))
                        } catch (th: Throwable) {
                            CrashShield.handleThrowable(BillingQuery::class.java, th)
                            null
                        }
                    else
                        null,
                    true
                )
            }
            10 -> {
                val context = com.facebook.l_2.a()
                var list: ArrayList<*>? = BillingQuery.readCache(
                    context,
                    PurchaseStore.binder
                )
                // History is queried only when the cache holds nothing; a non-empty cached list is
                // saved unchanged.
                if (list!!.isEmpty()) {
                    val binder = PurchaseStore.binder
                    list = if (!CrashShield.isObjectCrashing(BillingQuery::class.java))
                        try {
                            val arrayList = ArrayList<Any>()
                            // Without a binder the result is an empty list rather than null, so
                            // the save below gets an empty list.
                            if (binder == null) {
                                arrayList
                            } else {
                                val findBillingClass =
                                    BillingQuery.findBillingClass(
                                        context,
                                        "com.android.vending.billing.IInAppBillingService"
                                    )
                                // If the billing service class cannot be found, or it has no
                                // getPurchaseHistory method, the result is also an empty list;
                                // only a thrown error or a tripped guard gives null.
                                if (findBillingClass == null ||
                                    BillingQuery.findMethod(
                                        findBillingClass,
                                        "getPurchaseHistory"
                                    ) == null) {
                                    arrayList
                                } else {
                                    BillingQuery.parsePurchases(
                                        BillingQuery.queryHistory(
                                            context,
                                            binder
                                        ))
                                }
                            }
                        } catch (th: Throwable) {
                            CrashShield.handleThrowable(BillingQuery::class.java, th)
                            null
                        }
                    else
                        null
                }
                // The save runs on every path of this branch, with the cached list, the queried
                // history, an empty list or null.
                PurchaseStore.save(
                    context,
                    list,
                    false
                )
            }
            11 -> {
                // Codes 11 and 12 run the same guarded load.
                if (!CrashShield.isObjectCrashing(InAppPurchaseLoader::class.java)) {
                    try {
                        InAppPurchaseLoader.load()
                        return
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(InAppPurchaseLoader::class.java, th)
                        return
                    }
                }
                return
            }
            12 -> {
                if (!CrashShield.isObjectCrashing(InAppPurchaseLoader::class.java)) {
                    try {
                        InAppPurchaseLoader.load()
                        return
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(InAppPurchaseLoader::class.java, th)
                        return
                    }
                }
                return
            }
            13 -> {
                // Stored session data is read only when no session is current; an existing session
                // is never replaced.
                if (SessionManager.currentSession == null) {
                    val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(
                        com.facebook.l_2.a()
                    )
                    val start = sharedPrefs.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val end = sharedPrefs.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val id = sharedPrefs.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    var info: SessionInfo? = null
                    // All three stored values must be present: for example start 5 with end 0
                    // leaves info null, so currentSession is set to null, the value it already
                    // had.
                    if (start != 0L && end != 0L && id != null) {
                        info = SessionInfo(start, end)
                        info.interruptionCount =
                            sharedPrefs.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val sourcePrefs =
                            PreferenceManager.getDefaultSharedPreferences(
                                com.facebook.l_2.a()
                            )
                        var sourceInfo: SourceApplicationInfo? = null
                        // Source info is built only when the calling package key exists; otherwise
                        // the session keeps a null sourceInfo.
                        if (sourcePrefs.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingApplicationPackage =
                                sourcePrefs.getString(
                                    "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                    null
                                )
                            val openByAppLink = sourcePrefs.getBoolean(
                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                false
                            )
                            sourceInfo = SourceApplicationInfo(
                                callingApplicationPackage,
                                openByAppLink
                            )
                        }
                        info.sourceInfo = sourceInfo
                        // The last event time is set to the moment of restore, not read from
                        // storage.
                        info.lastEventTime = System.currentTimeMillis()
                        info.sessionId = UUID.fromString(id)
                    }
                    // The restored session becomes current only here, after all its fields are
                    // filled.
                    SessionManager.currentSession = info
                }
            }
            14 -> {
                if (!CrashShield.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        val sharedPreferences =
                            com.facebook.l_2.a().getSharedPreferences(
                                "com.facebook.internal.MODEL_STORE",
                                Context.MODE_PRIVATE
                            )
                        val modelString = sharedPreferences.getString("models", null)
                        var modelJSON: JSONObject
                        // A missing or empty stored string gives an empty JSON object, and that
                        // alone forces a fetch below.
                        if (modelString != null && modelString.isNotEmpty()) {
                            modelJSON =
                                JSONObject(modelString)
                        } else {
                            modelJSON = JSONObject()
                        }

                        val timestamp =
                            sharedPreferences.getLong("model_request_timestamp", 0)
                        val isEnabled = com.facebook.internal.l_2.b(com.facebook.internal.j_2.ModelRequest)
                        // Stored models are reused only when the feature check passes, models are
                        // stored, ModelManager is not flagged and a timestamp exists; any failed
                        // condition keeps the fetch.
                        var checkForUpdates = true
                        if (isEnabled && modelJSON.length() != 0 &&
                            !CrashShield.isObjectCrashing(ModelManager) && timestamp != 0L) {
                            try {
                                val now = System.currentTimeMillis()
                                // Stored models are reused for three days
                                if (now - timestamp < 259200000L) {
                                    checkForUpdates = false
                                }
                            } catch (th: Throwable) {
                                CrashShield.handleThrowable(ModelManager, th)
                            }
                        }

                        if (checkForUpdates) {
                            // A null fetch result ends the task before saving, so the old stored
                            // models and timestamp stay, and no models are added or enabled.
                            modelJSON = ModelManager.fetchModels() ?: return
                            // The fetched models and the current time are stored together, so the
                            // next run measures the reuse window from this fetch.
                            sharedPreferences.edit()
                                .putString("models", modelJSON.toString())
                                .putLong(
                                    "model_request_timestamp",
                                    System.currentTimeMillis()
                                ).apply()
                        }
                        // Models are added before they are enabled, on both the reuse path and the
                        // fetch path.
                        ModelManager.addModels(modelJSON)
                        ModelManager.enableModels()
                        return
                    } catch (e: Exception) {
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(
                            ModelManager::class.java,
                            th
                        )
                    }
                }
                return
            }
            15 -> {
                if (!CrashShield.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // This branch is guarded by the ModelManager flag, though it calls
                        // SessionEventsProcessor.init.
                        SessionEventsProcessor.init()
                        return
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(ModelManager::class.java, th)
                        return
                    }
                }
                return
            }
            16 -> {
                if (!CrashShield.isObjectCrashing(ModelManager::class.java)) {
                    try {
                        // Both the ModelManager guard and the IntegritySample guard must pass
                        // before initialized and sampleEnabled are set.
                        if (!CrashShield.isObjectCrashing(IntegritySample::class.java)) {
                            try {
                                IntegritySample.initialized = true
                                // The feature value falls back to false, and initialized is set to
                                // true just before this read, even when the read then throws.
                                IntegritySample.sampleEnabled = com.facebook.internal.m_2.b(
                                    "FBSDKFeatureIntegritySample",
                                    com.facebook.l_2.b(),
                                    false
                                )
                                return
                            } catch (th: Throwable) {
                                CrashShield.handleThrowable(IntegritySample::class.java, th)
                                return
                            }
                        }
                        return
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(ModelManager::class.java, th)
                        return
                    }
                }
                return
            }
            17 -> {
                if (!CrashShield.isObjectCrashing(SessionEventsProcessor::class.java)) {
                    try {
                        // The flag is set before start is called, so a run that sees it already
                        // true returns without starting again.
                        if (!SessionEventsProcessor.started.get()) {
                            SessionEventsProcessor.started.set(true)
                            SessionEventsProcessor.start()
                            return
                        }
                        return
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(SessionEventsProcessor::class.java, th)
                        return
                    }
                }
                return
            }
            18 -> {
                if (!CrashShield.isObjectCrashing(v_2::class.java)) {
                    try {
                        // Each registered callback is run in iteration order; a throw from any
                        // callback stops the rest.
                        val iterator = v_2.b.iterator()
                        while (iterator.hasNext()) {
                            val callback = iterator.next() as com.facebook.internal.u_2
                            callback.a()
                        }
                        // The flag is cleared on both the success path and the failure path,
                        // before handleThrowable is called in the second case.
                        v_2.c.set(false)
                        return
                    } catch (th: Throwable) {
                        v_2.c.set(false)
                        CrashShield.handleThrowable(v_2::class.java, th)
                        return
                    }
                }
                return
            }
            19 -> {
                if (!CrashShield.isObjectCrashing(MemoryMonitor::class.java)) {
                    try {
                        // The system service is cast straight to ActivityManager and then passed
                        // to the memory check.
                        val activityManager = com.facebook.l_2.a().getSystemService(
                            Context.ACTIVITY_SERVICE
                        ) as ActivityManager
                        MemoryMonitor.check(activityManager)
                    } catch (e: Exception) {
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(MemoryMonitor::class.java, th)
                    }
                }
            }
            // Only touches the receiver class; there is no other work for this task
            20 -> AlarmManagerSchedulerBroadcastReceiver.a
            // Codes 21 to 28 each make a single call with no guard, so a throw from any of them
            // leaves run.
            21 -> cc_2.g()
            22 -> id_2.b()
            23 -> ka_2.c()
            // Codes 24 to 27 call four different members of the same l3_2 object, one per code.
            24 -> l3_2.u()
            25 -> l3_2.w()
            26 -> l3_2.y()
            27 -> l3_2.s()
            28 -> InMobiSdk.b()
            else -> InMobiUnifiedIdService.a()
        }
    }
}
