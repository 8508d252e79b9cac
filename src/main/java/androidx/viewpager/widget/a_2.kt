/*
 * Implements an insets callback and a task-completion callback in one class, with b choosing the
 * branch in each. The secondary constructors only set up insets pairings. The primary constructor
 * lets a caller pair b = 0 with a tracker and a completion source, or any other b with a registry
 * and an app set id callback. c and d are untyped, so each branch casts them, and a mismatched
 * pairing fails with ClassCastException.
 */
package androidx.viewpager.widget

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import appset.AppSetIdCallback
import appset.AppSetScope
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.internal.q_2
import app.ads.OnApplyWindowInsetsListener
import app.ads.ViewCompatInsets
import padding.InsetsMargins
import tasks.TaskTracker

/**
 * Shared insets and task listener; [b] selects the behaviour:
 * 0 applies pager insets / untracks a task source, any other value forwards
 * insets with a padding copy / reports the app set id.
 */
class a_2(
    @JvmField val b: Int,
    @JvmField val c: Any?,
    @JvmField val d: Any?
) : OnApplyWindowInsetsListener, OnCompleteListener<Any?> {

    /**
     * Selects the forwarding branch: b is 1, so onApplyWindowInsets hands a padding copy to c.
     */
    constructor(c: q_2, d: InsetsMargins) : this(1, c, d)

    /**
     * Selects branch 0 with a fresh Rect as c; that one Rect is overwritten on every insets pass,
     * so it carries no values between calls.
     */
    constructor(d: k_2) : this(0, Rect(), d)

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        return when (b) {
            0 -> {
                var applied = ViewCompatInsets.onApplyWindowInsets(view, compat)
                // When the check on applied.a is true, the children are not visited and applied is
                // returned as it came back.
                if (!applied.a.n()) {
                    val rect = c as Rect
                    rect.left = applied.b()
                    rect.top = applied.d()
                    rect.right = applied.c()
                    rect.bottom = applied.a()
                    val group: ViewGroup = d as k_2
                    val childCount = group.childCount
                    // Keep the smallest inset each child consumed on every side
                    for (i in 0 until childCount) {
                        // Each child receives the parent's full insets, not a reduced copy; e.g. a
                        // left value of 24, with children reporting 24 and 0, leaves rect.left at
                        // 0.
                        val childInsets = ViewCompatInsets.dispatchApplyWindowInsets(group.getChildAt(i), applied)
                        rect.left = Math.min(childInsets.b(), rect.left)
                        rect.top = Math.min(childInsets.d(), rect.top)
                        rect.right = Math.min(childInsets.c(), rect.right)
                        rect.bottom = Math.min(childInsets.a(), rect.bottom)
                    }
                    // The reduced values go to f, and its result replaces what the parent got
                    // back.
                    applied = applied.f(rect.left, rect.top, rect.right, rect.bottom)
                }
                applied
            }
            else -> {
                val listener = c as q_2
                val initialPadding = d as InsetsMargins
                // A fresh copy per call lets q change the padding without touching d, so every
                // pass starts from the same stored values.
                val padding = InsetsMargins(0)
                padding.start = initialPadding.start
                padding.top = initialPadding.top
                padding.end = initialPadding.end
                padding.bottom = initialPadding.bottom
                listener.q(view, compat, padding)
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (b) {
            0 -> {
                val tracker = c as TaskTracker
                val source = d as TaskCompletionSource<*>
                // The source is dropped from the tracker whether the task succeeded, failed or was
                // cancelled.
                synchronized(tracker.lock) {
                    tracker.tasks.remove(source)
                }
            }
            else -> {
                val registry = c as com.appodeal.ads.services.appsflyer.util.a_2
                // The registry is removed from its collection before the callback fires, on
                // success and failure alike.
                synchronized(registry.c) {
                    (registry.d as MutableCollection<Any?>).remove(registry)
                }
                if (task.isSuccessful) {
                    val callback = d as AppSetIdCallback
                    val id = (task.result as AppSetIdInfo).id
                    val scope = (task.result as AppSetIdInfo).scope
                    // Scope 1 maps to APP, 2 to DEVELOPER, and any other value, such as 0, to
                    // UNKNOWN.
                    callback.onAppSetIdAvailable(
                        id,
                        if (scope != 1) {
                            if (scope != 2) AppSetScope.UNKNOWN else AppSetScope.DEVELOPER
                        } else {
                            AppSetScope.APP
                        }
                    )
                } else {
                    (d as AppSetIdCallback).onFailure(task.exception)
                }
            }
        }
    }
}
