/*
 * Packs a task kind and four untyped arguments into one Runnable, and each run() branch casts
 * first through fourth to the types it expects. Kind 0 closes a menu level and opens an enabled
 * item's submenu. Kind 1 switches WorkManager constraint proxy receivers from an intent's extras.
 * Kind 2 stores Worker progress inside a database transaction. Kind 3 reports a VAST show failure,
 * kind 4 hands a tracked view's actions to a deferred task, and any other kind sets a view's
 * pivot. The two constructors map their arguments to the fields in different orders, so each
 * caller must use the one that matches the layout its branch reads.
 */
package app.listeners3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.work.b0_2
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import androidx.work.s_2
import errors.ShowError
import expressions.ValueResolver
import helpers.ComponentSwitch
import helpers.ProgressUpdater
import app.ads.bridge.WrapperAdapter
import java.util.UUID
import layout.BindingScope
import layout.VisibilityTracker
import model.ActionModel
import model.TransformedElement
import tasks.DeferredTask
import vast.RequestInfo
import vast.ShowFailedListener
import workspec.ProgressRecord
import workspec.WorkSpecRecord

/** Runs one of several deferred tasks, chosen by [kind]. */
class DispatchRunnable : Runnable {
    @JvmField
    val kind: Int
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?
    constructor(pool: Any?, view: View?, panel: Any?, items: Any?, kind: Int) {
        // The arguments fill first, second, third and fourth in the order given.
        this.kind = kind; first = pool; second = view; third = panel; fourth = items
    }
    constructor(t1: Any?, t2: Any?, t3: Any?, t4: Any?, k: Int) {
        // The arguments are rotated here: t1 goes to fourth, and t2 to t4 go to first to third.
        kind = k; fourth = t1; first = t2; second = t3; third = t4
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val pool = first as MenuLevel?
                if (pool != null) {
                    val panel = fourth as WrapperAdapter
                    (panel.wrapped as TemplateReplacementSerializer).closeImmediately = true
                    pool.menu.close(false)
                    (panel.wrapped as TemplateReplacementSerializer).closeImmediately = false
                }
                val item = second as MenuItem
                // This check runs even when no menu level was given, and only an enabled item that
                // has a submenu triggers the action.
                if (item.isEnabled && item.hasSubMenu()) {
                    (third as MenuModel).performItemAction(item, null, 4)
                }
                return
            }
            1 -> {
                // The finally block finishes the broadcast's PendingResult on every exit path,
                // including a failed cast or component update, so the async broadcast is always
                // released.
                try {
                    val intent = first as Intent
                    // Each flag defaults to false when its extra is absent, so a missing key
                    // disables the matching proxy.
                    val batteryNotLow = intent.getBooleanExtra(
                        "KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false
                    )
                    val batteryCharging = intent.getBooleanExtra(
                        "KEY_BATTERY_CHARGING_PROXY_ENABLED", false
                    )
                    val storageNotLow = intent.getBooleanExtra(
                        "KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false
                    )
                    val networkState = intent.getBooleanExtra(
                        "KEY_NETWORK_STATE_PROXY_ENABLED", false
                    )
                    s_2.m().j(
                        ConstraintProxyUpdateReceiver.a,
                        String.format(
                            "Updating proxies: BatteryNotLowProxy enabled (%s), BatteryChargingProxy enabled (%s), StorageNotLowProxy (%s), NetworkStateProxy enabled (%s)",
                            batteryNotLow, batteryCharging, storageNotLow, networkState
                        )
                    )
                    // All four proxies are set on every run, not only those that changed, so the
                    // component states follow this intent exactly.
                    ComponentSwitch.setComponentEnabled(
                        second as Context,
                        ConstraintProxy.BatteryNotLowProxy::class.java,
                        batteryNotLow
                    )
                    ComponentSwitch.setComponentEnabled(
                        second as Context,
                        ConstraintProxy.BatteryChargingProxy::class.java,
                        batteryCharging
                    )
                    ComponentSwitch.setComponentEnabled(
                        second as Context,
                        ConstraintProxy.StorageNotLowProxy::class.java,
                        storageNotLow
                    )
                    ComponentSwitch.setComponentEnabled(
                        second as Context,
                        ConstraintProxy.NetworkStateProxy::class.java,
                        networkState
                    )
                    return
                } finally {
                    (third as BroadcastReceiver.PendingResult).finish()
                }
            }
            2 -> {
                // The id string keys both the WorkSpec lookup and the stored progress record.
                val uid = first as UUID
                val string = uid.toString()
                s_2.m().j(
                    ProgressUpdater.TAG,
                    String.format("Updating progress for %s (%s)", uid, second as androidx.work.i_2)
                )
                val wrapper = fourth as ProgressUpdater
                val mWorkDatabase = wrapper.workDatabase
                val workDatabase = wrapper.workDatabase
                // The lookup and insert share one transaction, and endTransaction in finally keeps
                // the insert only if setTransactionSuccessful was reached.
                mWorkDatabase.beginTransaction()
                try {
                    val workSpec: WorkSpecRecord? = wrapper.workDatabase.workSpecDao().getWorkSpec(string)
                    // A missing WorkSpec is thrown inside the try, so the catch below logs it and
                    // hands it to third through j.
                    if (workSpec == null) {
                        throw IllegalStateException(
                            "Calls to setProgressAsync() must complete before a "
                                    + "ListenableWorker signals completion of work by returning an "
                                    + "instance of Result."
                        )
                    } else {
                        // Progress is stored only while the work is RUNNING. In any other state it
                        // is logged and dropped, but third still gets i(null) and the transaction
                        // is still marked successful.
                        if (workSpec.state === b0_2.RUNNING) {
                            val progress = ProgressRecord(string, second as androidx.work.i_2)
                            wrapper.workDatabase.progressDao().insert(progress)
                        } else {
                            s_2.m().r(
                                ProgressUpdater.TAG,
                                String.format(
                                    "Ignoring setProgressAsync(...). WorkSpec (%s) is not in a RUNNING state.",
                                    string
                                )
                            )
                        }
                        (third as i5.i_2<Any?>).i(null)
                        wrapper.workDatabase.setTransactionSuccessful()
                    }
                } catch (th: Throwable) {
                    s_2.m().l(ProgressUpdater.TAG, "Error updating Worker progress", th)
                    (third as i5.i_2<Any?>).j(th)
                } finally {
                    workDatabase.endTransaction()
                }
                return
            }
            3 -> {
                val listener = first as ShowFailedListener?
                if (listener != null) {
                    listener.onShowFailed(
                        second as com.explorestack.iab.vast.activity.q_2,
                        fourth as RequestInfo,
                        third as ShowError
                    )
                }
                return
            }
            4 -> {
                val pool = first as VisibilityTracker
                val trackedViews = pool.trackedViews
                val view = second as View
                // The view stops being tracked before its actions are dispatched.
                trackedViews.remove(view)
                val panel = third as BindingScope
                val items: Collection<ActionModel> = (fourth as Map<*, ActionModel>).values
                // The map's values are copied into an array, so the deferred task works on a
                // snapshot that later map changes do not alter.
                val elements = items.toTypedArray<ActionModel>()
                val dispatcher = pool.dispatcher
                val handler = panel
                // The binding scope acts both as the executor and as the handler passed into the
                // task.
                handler.execute(DeferredTask(elements, dispatcher, handler, view, 4))
                return
            }
            else -> {
                val view = second as View
                // Width and height are read when the runnable executes, so the pivots use the
                // view's size at that moment. U0 combines the view, the size along one axis, the
                // transform's pivot and the resolver into the value that is assigned.
                val width = view.width
                val settings = third as TransformedElement
                val pivot = settings.transform().pivotX
                val resolver = fourth as ValueResolver
                val pivotX = com.facebook.appevents.g_2.U0(view, width, pivot, resolver)
                view.pivotX = pivotX
                view.pivotY =
                    com.facebook.appevents.g_2.U0(view, view.height, settings.transform().pivotY, resolver)
                return
            }
        }
    }
}
