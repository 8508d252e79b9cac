/*
 * One attach-state listener class serves many targets, and the integer kind decides how target is
 * cast and what happens. For most kinds, attach registers or resumes something on the target and
 * detach undoes it: accessibility listeners for kind 2, a shimmer animation for 5,
 * touch-exploration listeners for 8, a global layout listener for 9 and a pre-draw listener for
 * 10. Kinds 0, 1 and 4 act only on detach and then unregister this listener. The default kind adds
 * a draw listener on its first attach and then unregisters itself, so these uses run once.
 */
package app.listeners3

import accessibility.TouchExplorationHelper
import android.view.View
import android.view.ViewParent
import com.appodeal.ads.adapters.admobnative.view.ShimmerFrameLayout
import com.google.android.material.textfield.l_2
import compose.AccessibilityBridge
import compose.ComposeHostView
import kotlinx.coroutines.Job
import layout.GlobalLayoutTracker
import observers.PreDrawCallback
import sequences.SequenceBuilders
import text.EllipsizeHelper
import viewcompat.AttachCompat
import viewcompat.ParentFunction
import viewstate.AttachStateTracker

/** Forwards view attach and detach events to [target], chosen by [kind]. */
class ViewAttachListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0, 1 -> {}
            2 -> (target as AccessibilityBridge).let {
                it.accessibilityManager.addAccessibilityStateChangeListener(it.accessibilityStateListener)
                it.accessibilityManager.addTouchExplorationStateChangeListener(it.touchExplorationListener)
            }
            3 -> {}
            4 -> {}
            5 -> {
                target as ShimmerFrameLayout
                // Only a paused animation is resumed, and detach pauses it only while it runs, so
                // neither call restarts an animation that is already in the wanted state.
                if (target.g.isPaused()) target.g.resume()
            }
            6 -> {}
            7 -> (target as AttachStateTracker).sync()
            8 -> (target as l_2).let {
                // The touch-exploration listener is added only when u and v are both set and the
                // view is attached; detach removes it with the same null check but no attach
                // check.
                if (it.v == null || it.u == null || !AttachCompat.isAttachedToWindow(it)) return
                TouchExplorationHelper.addListener(it.u, it.v)
            }
            9 -> (target as GlobalLayoutTracker).let {
                it.trackedView.viewTreeObserver.addOnGlobalLayoutListener(it.globalLayoutListener)
            }
            10 -> (target as EllipsizeHelper).let {
                // The null check stops repeated attaches from registering a second pre-draw
                // listener.
                if (it.preDrawListener == null) {
                    val preDrawListener = PreDrawCallback(it, 3)
                    val viewTreeObserver = it.textView.viewTreeObserver
                    viewTreeObserver.addOnPreDrawListener(preDrawListener)
                    it.preDrawListener = preDrawListener
                }
            }
            else -> {
                view.viewTreeObserver.addOnDrawListener(target as io.sentry.android.core.internal.util.i_2)
                // Removing itself after one registration stops later attaches from adding the draw
                // listener again.
                view.removeOnAttachStateChangeListener(this)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0 -> (target as TemplateReplacementSerializer).let {
                // A ViewTreeObserver that is no longer alive cannot be used, so a dead one is
                // replaced with the view's current observer before the layout listener is removed.
                if (it.treeObserver?.isAlive() == false) it.treeObserver = view.viewTreeObserver
                if (it.treeObserver != null) it.treeObserver.removeGlobalOnLayoutListener(it.globalLayoutListener)
                view.removeOnAttachStateChangeListener(this)
            }
            1 -> (target as MenuPopup).let {
                if (it.treeObserver?.isAlive() == false) it.treeObserver = view.viewTreeObserver
                if (it.treeObserver != null) it.treeObserver.removeGlobalOnLayoutListener(it.globalLayoutListener)
                view.removeOnAttachStateChangeListener(this)
            }
            2 -> (target as AccessibilityBridge).let {
                it.handler.removeCallbacks(it.semanticsCheck)
                it.accessibilityManager.removeAccessibilityStateChangeListener(it.accessibilityStateListener)
                it.accessibilityManager.removeTouchExplorationStateChangeListener(it.touchExplorationListener)
            }
            3 -> (target as ComposeHostView).let {
                // Keep the composition while any ancestor view carries the marker tag.
                val iterator = SequenceBuilders.generate(it.parent, ParentFunction.INSTANCE).iterator()
                while (iterator.hasNext()) {
                    val parent = iterator.next() as ViewParent
                    // The walk starts at the host's parent and moves upward through
                    // ParentFunction; non-View parents cannot hold tags and are skipped.
                    if (parent !is View) continue
                    // Only a tag equal to true stops disposal; a false, missing or non-Boolean tag
                    // counts as unmarked.
                    val marked = parent.getTag(2131362901) as? Boolean
                    if (marked != null && marked) return
                }
                it.composition?.dispose()
                it.composition = null
                it.requestLayout()
            }
            4 -> {
                // The listener removes itself before a(null) is called on the job, so this happens
                // on the first detach only.
                view.removeOnAttachStateChangeListener(this)
                (target as Job).a(null)
            }
            5 -> {
                target as ShimmerFrameLayout
                if (target.g.isRunning()) target.g.pause()
            }
            6 -> (target as com.appodeal.ads.utils.j_2).d()
            7 -> (target as AttachStateTracker).sync()
            8 -> (target as l_2).let {
                if (it.v == null || it.u == null) return
                TouchExplorationHelper.removeListener(it.u, it.v)
            }
            9 -> (target as GlobalLayoutTracker).let {
                it.trackedView.viewTreeObserver.removeOnGlobalLayoutListener(it.globalLayoutListener)
                it.reset()
            }
            10 -> (target as EllipsizeHelper).removePreDrawListener()
            else -> view.removeOnAttachStateChangeListener(this)
        }
    }
}
