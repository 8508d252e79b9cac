/*
 * Turns one function object into many different callbacks, picked by the integer kind and fed by
 * four untyped captured fields whose meaning changes from kind to kind. invoke handles some kinds
 * itself and passes the rest to applyAttributes, animateFrame or the integer overload of invoke,
 * each of which switches on kind again. Kinds 0 to 2 run per-frame animation steps, kind 3
 * registers a saveable value, kind 4 navigates, kind 11 keeps a masked text field in sync, and the
 * remaining kinds resolve expressions and apply the results to views. Each branch casts the fields
 * to the types it expects, so building an instance with a kind that does not match its fields
 * fails with a ClassCastException on first use.
 */
package app.ui.render

import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import app.widget.s2_2
import app.widget.x2_2
import f0.c3_2
import f0.q2_2
import f0.r2_2
import f0.z2_2
import kotlinx.coroutines.CoroutineScope
import app.ui.render.d_2
import app.ui.render.h0_2
import app.ui.render.l_2
import app.ui.render.m0_2
import app.ui.render.n_2
import validation.b7_2
import validation.hf_2
import validation.j3_2
import validation.kb_2
import validation.l2_2
import validation.lb_2
import validation.p3_2
import validation.q3_2
import validation.sc_2
import validation.v5_2
import validation.x4
import validation.yd_2
import kotlin.jvm.internal.Ref

/**
 * Объединённая лямбда одного аргумента: ветка выбирается по [kind],
 * захваченные значения хранятся в полях target/source/owner/extra.
 */
class ViewBinderLambda(
    val target: Any?,
    val source: Any?,
    val owner: Any?,
    val extra: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds a kind 4 instance and reorders the arguments, so controller becomes target,
     * destination becomes source, args becomes owner and the navigated flag becomes extra, which
     * is the layout branch 4 reads.
     */
    constructor(
        navigated: Ref.BooleanRef,
        controller: x3.q_2,
        destination: x3.z_2,
        args: Bundle?,
    ) : this(controller, destination, args, navigated, 4)

    /**
     * Builds a kind 11 instance, storing maskRef as target, editText as source, onValueChanged as
     * owner and onMaskedValueChanged as extra, as branch 11 expects.
     */
    constructor(
        maskRef: Ref.ObjectRef<ye.f_2?>,
        onValueChanged: x3.p_2,
        editText: hf.k_2,
        onMaskedValueChanged: (Any?) -> Unit,
    ) : this(maskRef, editText, onValueChanged, onMaskedValueChanged, 11)

    /**
     * Kind 3 returns the result of n0.b_2, any kind not listed below returns null, and every other
     * kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            animateFrame(p1 as l_2)
            Unit
        }

        1 -> {
            val frameTimeNanos = (p1 as Number).toLong()
            // When target holds a non-null override, its value replaces the frame time as the play
            // time, but the restart check below still records frameTimeNanos.
            val override = (target as f0.l1_2).getValue() as z2_2?
            val playTime = if (override != null) (override.getValue() as Number).toLong() else frameTimeNanos
            val transition = source as m0_2
            val animations = transition.a
            val durationScale = owner as kotlin.jvm.internal.e0_2
            // При первом кадре или смене масштаба длительности анимации начинаются заново
            if (transition.c == Long.MIN_VALUE || durationScale.b != n9.b_2.F((extra as CoroutineScope).coroutineContext)) {
                // Every animation gets h set to true, so on the next pass through the loop below
                // each one takes the current play time as its own starting point in animation.i.
                transition.c = frameTimeNanos
                val size = animations.d
                if (size > 0) {
                    val content = animations.b
                    var index = 0
                    do {
                        (content[index] as h0_2).h = true
                    } while (++index < size)
                }
                // Keeps the scale in effect for this run, so the next frame only restarts if the
                // scale has changed again.
                durationScale.b = n9.b_2.F((extra as CoroutineScope).coroutineContext)
            }
            val scale = durationScale.b
            // A scale of 0f is handled separately because the division below would give infinity;
            // each animation is instead set straight to f.d.
            if (scale == 0f) {
                val size = animations.d
                if (size > 0) {
                    val content = animations.b
                    var index = 0
                    do {
                        val animation = content[index] as h0_2
                        animation.e.setValue(animation.f.d)
                        animation.h = true
                    } while (++index < size)
                }
            } else {
                // Elapsed time is divided by the scale, so with playTime 3_000_000, c 1_000_000
                // and scale 2f the animations see 1_000_000 ns.
                val playTimeNanos = ((playTime - transition.c) / scale).toLong()
                val size = animations.d
                var allFinished: Boolean
                if (size > 0) {
                    val content = animations.b
                    allFinished = true
                    var index = 0
                    do {
                        val animation = content[index] as h0_2
                        // Animations already marked finished in g are skipped, and g is recomputed
                        // from f.c after each new value is written.
                        if (!animation.g) {
                            animation.j.b.setValue(false)
                            if (animation.h) {
                                animation.h = false
                                animation.i = playTimeNanos
                            }
                            val animationPlayTime = playTimeNanos - animation.i
                            animation.e.setValue(animation.f.f(animationPlayTime))
                            animation.g = animation.f.c(animationPlayTime)
                        }
                        if (!animation.g) {
                            allFinished = false
                        }
                    } while (++index < size)
                } else {
                    allFinished = true
                }
                // d becomes true while at least one animation is unfinished, and false when the
                // list is empty or every animation has finished.
                transition.d.setValue(!allFinished)
            }
            Unit
        }

        2 -> {
            animateFrame(p1 as l_2)
            Unit
        }

        3 -> {
            val registry = target as n0.m_2
            val valueProvider = n0.d_2(owner as z2_2, extra as z2_2, registry)
            val value = valueProvider.invoke()
            // Only a non-null value the registry rejects through c causes a throw; a null value is
            // registered without a check.
            if (value != null && !registry.c(value)) {
                val message = if (value is q2_2) {
                    val policy: r2_2 = value.b
                    // Identity checks against the three known policy objects choose the message:
                    // any other policy gets the custom-saver message, and a known policy gets the
                    // message that names the stored value.
                    if (policy !== f0.m1_2.a && policy !== c3_2.a && policy !== f0.f2_2.a) {
                        "If you use a custom SnapshotMutationPolicy for your MutableState you have to write a custom Saver"
                    } else {
                        "MutableState containing ${value.getValue()} cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it as a stateSaver parameter to rememberSaveable()."
                    }
                } else {
                    "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
                }
                throw IllegalArgumentException(message)
            }
            // The provider is registered under the key held in source, and the wrapped result of a
            // is returned from invoke.
            n0.b_2(registry.a(source as String, valueProvider))
        }

        4 -> {
            val entry = p1 as x3.k_2
            (extra as Ref.BooleanRef).element = true
            val controller = target as x3.q_2
            controller.a(source as x3.z_2, owner as Bundle?, entry, qh.l0_2.b)
            Unit
        }

        5 -> {
            val div = p1 as rg.h0_2
            val binder = target as ef.j0_2
            val view = source as View
            binder.e.b(view, owner as bf.n_2, div)
            // x2_2.H runs only after binder.e.b has processed the div for this view.
            x2_2.H(extra as bf.q_2, view)
            Unit
        }

        6,
        7,
        8,
        9,
        10 -> {
            applyAttributes(p1)
            Unit
        }

        11 -> {
            val editable = p1 as Editable?
            var newValue = editable?.toString() ?: ""
            val maskRef = target as Ref.ObjectRef<ye.f_2?>
            val mask = maskRef.element
            if (mask != null) {
                val editText = source as hf.k_2
                val onMaskedValueChanged = extra as (Any?) -> Unit
                // The field is rewritten only when the mask's text differs from the new input; the
                // mask then takes the current field text and cursor position, and the field gets
                // the mask's text and position d.
                if (mask.j() != newValue) {
                    mask.a(editText.getText()?.toString() ?: "", editText.getSelectionStart())
                    editText.setText(mask.j())
                    editText.setSelection(mask.d)
                    onMaskedValueChanged.invoke(mask.j())
                }
            }
            val rawValue = maskRef.element?.i()
            if (rawValue != null) {
                // Commas become dots, so a raw value of "1,5" is passed on as "1.5"; without a
                // mask, or when i() returns null, the plain text is passed on unchanged.
                newValue = rawValue.replace(',', '.')
            }
            (owner as (Any?) -> Unit).invoke(newValue)
            Unit
        }

        12,
        13 -> {
            // The argument must be a Number and is narrowed to Int before the integer overload
            // runs, which handles kind 12 and treats every other kind as 13.
            invoke((p1 as Number).toInt())
            Unit
        }

        14,
        15,
        16,
        17,
        18 -> {
            applyAttributes(p1)
            Unit
        }

        else -> {
            // This branch covers every kind outside 0 to 18, and a null target is ignored.
            val descriptor = target as si.g_2?
            if (descriptor != null) {
                xj.d_2.f(descriptor)
            }
            null
        }
    }

    fun applyAttributes(p1: Any?) {
        when (kind) {
            6 -> {
                val view = target as View
                val horizontal = source as og.d_2?
                val horizontalAlignment = if (horizontal == null) null else horizontal.a(owner as og.g_2) as rg.e1_2?
                val vertical = extra as og.d_2?
                com.facebook.appevents.g_2.s(
                    view,
                    horizontalAlignment,
                    if (vertical != null) vertical.a(owner as og.g_2) as rg.f1_2? else null,
                )
            }

            7 -> {
                val div = target as l2_2
                val horizontal = div.p()
                val horizontalAlignment: rg.e1_2?
                if (horizontal != null) {
                    horizontalAlignment = horizontal.a(source as og.g_2) as rg.e1_2?
                } else {
                    val container = owner as j3_2
                    val resolver = source as og.g_2
                    // When f1 returns true for the container and resolver, the horizontal
                    // alignment stays null; otherwise content alignment ordinals 0, 1 and 2 map to
                    // LEFT, CENTER and RIGHT, and any other ordinal falls back to LEFT.
                    if (com.facebook.appevents.g_2.f1(container, resolver)) {
                        horizontalAlignment = null
                    } else {
                        val contentAlignment = container.l.a(resolver) as p3_2
                        horizontalAlignment = when (contentAlignment.ordinal) {
                            0 -> rg.e1_2.LEFT
                            1 -> rg.e1_2.CENTER
                            2 -> rg.e1_2.RIGHT
                            else -> rg.e1_2.LEFT
                        }
                    }
                }
                val vertical = div.k()
                var verticalAlignment: rg.f1_2? = null
                if (vertical != null) {
                    verticalAlignment = vertical.a(source as og.g_2) as rg.f1_2?
                } else {
                    val container = owner as j3_2
                    val resolver = source as og.g_2
                    // The vertical side follows the same rule, with ordinal 3 mapping to BASELINE
                    // and unknown ordinals to TOP; it stays null when f1 returns true.
                    if (!com.facebook.appevents.g_2.f1(container, resolver)) {
                        val contentAlignment = container.m.a(resolver) as q3_2
                        verticalAlignment = when (contentAlignment.ordinal) {
                            0 -> rg.f1_2.TOP
                            1 -> rg.f1_2.CENTER
                            2 -> rg.f1_2.BOTTOM
                            3 -> rg.f1_2.BASELINE
                            else -> rg.f1_2.TOP
                        }
                    }
                }
                com.facebook.appevents.g_2.s(extra as View, horizontalAlignment, verticalAlignment)
            }

            8 -> {
                ef.v0_2.a(source as View, owner as og.g_2, extra as l2_2)
            }

            9 -> {
                val view = target as hf.i_2
                val horizontal = source as og.d_2
                val resolver = owner as og.g_2
                // Both expressions must resolve to non-null values here, since the casts are not
                // nullable, and D0 merges them into one gravity value.
                view.setGravity(
                    com.facebook.appevents.g_2.D0(
                        horizontal.a(resolver) as rg.e1_2,
                        (extra as og.d_2).a(resolver) as rg.f1_2,
                    )
                )
            }

            10 -> {
                ef.a1_2.a(source as hf.n_2, owner as og.g_2, extra as b7_2)
            }

            14 -> {
                val lineHeightExpression = target as og.d_2
                val resolver = source as og.g_2
                // The resolved line height is converted to a size using the view's display metrics
                // and the resolved unit, and B is then called with the raw height and the unit.
                val lineHeight = (lineHeightExpression.a(resolver) as Number).toLong()
                val unit = (owner as lb_2).m.a(resolver) as sc_2
                val view = extra as hf.q_2
                val displayMetrics = view.getResources().getDisplayMetrics()
                view.setLineHeight(com.facebook.appevents.g_2.t2(lineHeight, displayMetrics, unit))
                com.facebook.appevents.g_2.B(view, lineHeight, unit)
            }

            15 -> {
                val binder = target as ef.w1_2
                val view: TextView = source as hf.q_2
                val div = owner as lb_2
                val resolver = extra as og.g_2
                val fontFamily = div.k
                // A missing or null font family is passed as null, while the weight is always
                // resolved.
                val fontFamilyName = if (fontFamily != null) fontFamily.a(resolver) as String? else null
                val fontWeight = div.n.a(resolver) as v5_2
                view.setTypeface(binder.b.a(fontFamilyName, fontWeight))
            }

            16 -> {
                (target as s2_2).i(source as hf.l_2, owner as og.g_2, extra as hf_2)
            }

            17 -> {
                val titleLayout = (source as mg.h0_2).getTitleLayout()
                gf.f_2.a(titleLayout, owner as og.g_2, extra as yd_2)
            }

            else -> {
                // This branch handles kind 18, the only kind that reaches it from invoke.
                val insets = target as x4
                val start = insets.e
                val bottom = insets.a
                val top = insets.f
                val end = insets.b
                val view = source as mg.g0_2
                val resolver = owner as og.g_2
                val metrics = extra as DisplayMetrics
                // Left and right from c and d are used only when neither start nor end is set;
                // otherwise start and end are used, and a missing side is passed to v0 as null.
                if (start == null && end == null) {
                    val leftPx = com.facebook.appevents.g_2.v0(insets.c.a(resolver) as Long?, metrics)
                    val topPx = com.facebook.appevents.g_2.v0(top.a(resolver) as Long?, metrics)
                    val rightPx = com.facebook.appevents.g_2.v0(insets.d.a(resolver) as Long?, metrics)
                    val bottomPx = com.facebook.appevents.g_2.v0(bottom.a(resolver) as Long?, metrics)
                    a3.n0_2.k(view, leftPx, topPx, rightPx, bottomPx)
                } else {
                    val startPx = com.facebook.appevents.g_2.v0(if (start == null) null else start.a(resolver) as Long?, metrics)
                    val topPx = com.facebook.appevents.g_2.v0(top.a(resolver) as Long?, metrics)
                    val endPx = com.facebook.appevents.g_2.v0(if (end != null) end.a(resolver) as Long? else null, metrics)
                    val bottomPx = com.facebook.appevents.g_2.v0(bottom.a(resolver) as Long?, metrics)
                    a3.n0_2.k(view, startPx, topPx, endPx, bottomPx)
                }
            }
        }
    }

    fun animateFrame(scope: l_2) {
        when (kind) {
            0 -> {
                val animatable = target as d_2
                n9.b_2.g0(scope, animatable.c)
                val valueState = scope.e
                // d_2.a may return a different value than the current one, and only then does this
                // branch write it back, stop through i and d, and raise the flag in extra; in both
                // cases the owner callback, if present, receives the animatable.
                val clamped = d_2.a(animatable, valueState.getValue())
                if (clamped != valueState.getValue()) {
                    animatable.c.c.setValue(clamped)
                    (source as n_2).c.setValue(clamped)
                    (owner as ((Any?) -> Unit)?)?.invoke(animatable)
                    scope.i.setValue(false)
                    scope.d.invoke()
                    (extra as Ref.BooleanRef).element = true
                } else {
                    (owner as ((Any?) -> Unit)?)?.invoke(animatable)
                }
            }

            else -> {
                // Kind 2: the change since the last recorded value is offered to source, and
                // whatever is left unconsumed decides whether to stop. For example, a delta of 10
                // with 9.2 consumed leaves 0.8, which is above 0.5, so i is cleared and d is
                // invoked.
                val currentValue = (scope.e.getValue() as Number).toFloat()
                val lastValue = target as kotlin.jvm.internal.e0_2
                val delta = currentValue - lastValue.b
                val consumed = (source as t.w0_2).a(delta)
                // The last value is updated before the check, so the next frame measures its delta
                // from this frame's value.
                lastValue.b = (scope.e.getValue() as Number).toFloat()
                (owner as kotlin.jvm.internal.e0_2).b = (scope.a.b.invoke(scope.f) as Number).toFloat()
                if (Math.abs(delta - consumed) > 0.5f) {
                    scope.i.setValue(false)
                    scope.d.invoke()
                }
            }
        }
    }

    fun invoke(p1: Int) {
        when (kind) {
            12 -> {
                val binder = target as ef.i1_2
                // p1 indexes the list in source directly, so an index out of range throws an
                // IndexOutOfBoundsException.
                val item = (source as List<*>)[p1] as af.c_2
                val editText = owner as hf.k_2
                ef.i1_2.a(binder, item, editText.getText().toString(), editText, extra as bf.n_2)
            }

            else -> {
                val view = target as hf.q_2
                view.setText((source as List<*>)[p1] as CharSequence?)
                // Kind 13: the same index selects the text from source and the entry in owner.v,
                // and that entry's resolved string is sent to the value updater only if the view
                // has one.
                view.getValueUpdater()?.invoke(((owner as lb_2).v[p1] as kb_2).b.a(extra as og.g_2) as String)
            }
        }
    }
}
