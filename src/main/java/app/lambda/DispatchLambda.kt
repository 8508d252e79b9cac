/*
 * DispatchLambda packs many unrelated one-argument callbacks into one class: each instance carries
 * three untyped captured values and an opId, and invoke casts both the argument and the captures
 * to whatever that op expects. Ops 0, 2 and 3 go to buildDisposableEffect, 5 to 8 go to the
 * PlacementScope overload, 16 and 17 go to applyOrientation, and 19, 20 and 23 to 26 go to
 * resolveAndApply. Ids 10, 11, 14, 27 and any other unlisted id go to the Throwable overload. The
 * remaining ops are handled inline in invoke. Passing captures that do not match the op makes a
 * cast fail with ClassCastException, so the constructor arguments and the id must always be chosen
 * together.
 */
package app.lambda

import actor.SimpleActor
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.lazy.layout.j_2
import androidx.compose.foundation.lazy.layout.o_2
import androidx.compose.foundation.lazy.layout.x_2
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.Fragment
import androidx.fragment.app.a0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import channels.BufferedQueue
import channels.ChannelFailure
import channels.ChannelMarkers
import channels.QueueChannel
import collectionutil.CollectionHelpers
import com.applovin.mediation.MaxAd
import com.appodeal.ads.ext.JsonObjectBuilder
import com.facebook.appevents.g_2
import coroutinesupport.UndeliveredElements
import div.DivBorder
import div.DivContainer
import div.DivDimension
import div.DivOrientation
import div.DivSeparator
import div.DivSizeUnit
import div.DivTabs
import div.DivText
import div.DivTextInput
import div.TabTitleStyle
import entryfactory.BackStackEntries
import expr.ExpressionList
import expr.ExpressionResolver
import foundation.PressDisposeResult
import fragmentnav.FragmentScreenNavigator
import gestures.BringIntoViewNode
import gestures.ScrollByScope
import interaction.InteractionTarget
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import launching.CoroutineLaunch
import layout.LayoutOrientation
import layout.OffsetNode
import layout.PaddingNode
import layout.PaddingValuesNode
import layout.RowColumnHelper
import layout.RowColumnParentData
import layout.RowColumnResult
import lazylist.ListState
import navigation.BackStackEntry
import navigation.Destination
import navigation.NavOptions
import navigation.Navigator
import sizing.PreDrawSizeListener
import tabs.TabTitleTextView
import tabs.TabTitlesView
import tabs.TabsLayout
import util.Helpers
import views.BorderDrawer
import views.InputView
import views.LinearContainer
import views.StyledTextView
import views.WrapContainer

// Shared lambda body; opId selects which of the bundled lambdas runs.
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val opId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Puts the country code in arg0 and the ad in arg1, swapping the parameter order, because case
     * 15 reads them from those slots; the op id is fixed at 15.
     */
    constructor(ad: MaxAd, countryCode: String, segment: String) : this(countryCode, ad, segment, 15)

    /**
     * Most branches return Unit, but case 9 returns true, case 12 returns an entry or null, and
     * ops 0, 2 and 3 return a DisposableEffectResult, so callers must not assume the result is
     * always Unit.
     */
    override fun invoke(p0: Any?): Any? {
        return when (opId) {
            0, 2, 3 -> buildDisposableEffect(p0 as DisposableEffectScope)
            1 -> {
                // Alpha comes from arg0, and one shared scale value from arg1 goes to both axes;
                // each State is read when the block runs, not when the lambda is built.
                val layer = p0 as GraphicsLayerScope
                layer.alpha = (arg0 as State<Number>).value.toFloat()
                val scale = arg1 as State<Number>
                layer.scaleX = scale.value.toFloat()
                layer.scaleY = scale.value.toFloat()
                layer.transformOrigin = (arg2 as State<TransformOrigin>).value
                Unit
            }
            4 -> {
                // Sign is +1 when reverseDirection is set and -1 otherwise. Multiplying the
                // consumed amount by the sign again puts it back in the caller's direction. For
                // example, remaining 10 with no reversal scrolls by -10; if scrollBy returns -6,
                // consumed is 6, 6 < 10, and the job is cancelled.
                val remaining = (p0 as Number).toFloat()
                val sign = if ((arg0 as BringIntoViewNode).reverseDirection) 1.0f else -1.0f
                val adjusted = sign * remaining
                val scrollConsumed = (arg1 as ScrollByScope).scrollBy(adjusted) * sign
                if (scrollConsumed < remaining) {
                    val job = arg2 as Job
                    val e = CancellationException("Scroll animation cancelled because scroll was not consumed ($scrollConsumed < $remaining)")
                    // initCause(null) fixes the cause as null; Throwable allows initCause only
                    // once, so no cause can be attached later.
                    e.initCause(null)
                    job.cancel(e)
                }
                Unit
            }
            5, 6, 7, 8 -> {
                // Ops 5 to 8 need PlacementScope members such as place, so the argument is passed
                // to the overload that runs them with the scope as receiver.
                invoke(p0 as Placeable.PlacementScope)
                Unit
            }
            9 -> {
                // Valid indices are 0 until itemCount. With 5 items, index 5 throws "Can't scroll
                // to index 5, it is out of bounds [0, 5)". On success the scroll is launched in
                // arg1's scope and true is returned at once, without waiting for the scroll to
                // finish.
                val index = (p0 as Number).toInt()
                val items = arg0 as j_2
                if (index < 0 || index >= items.itemCount) {
                    throw IllegalArgumentException(
                        Helpers.stringBuilderOf("Can't scroll to index ", index, ", it is out of bounds [0, ")
                            .append(items.itemCount).append(')').toString()
                    )
                }
                CoroutineLaunch.launch(arg1 as CoroutineScope, null, 0, x_2(arg2 as ListState, index, null), 3)
                true
            }
            12 -> {
                // The result is null when the destination is not a Destination or the navigator
                // returns null. When the navigator returns the same destination, the original
                // entry is reused. When it redirects, a new entry is built from the target's
                // defaults merged with the old arguments, using the controller's context, host
                // lifecycle state and view model.
                val entry = p0 as BackStackEntry
                val destination = entry.destination as? Destination ?: return null
                val navigator = arg0 as Navigator
                val bundle = entry.arguments
                val navOptions = arg1 as NavOptions?
                Helpers.consume(arg2)
                val target = navigator.navigate(destination, bundle, navOptions) ?: return null
                if (target == destination) {
                    entry
                } else {
                    val state = navigator.state
                    val targetArgs = target.addInDefaultArgs(entry.arguments)
                    val controller = state.controller
                    BackStackEntries.create(controller.context, target, targetArgs, controller.hostLifecycleState, controller.viewModel)
                }
            }
            13 -> {
                // pendingOps holds Pairs whose second part is compared with the fragment tag. The
                // observer from viewObserverFactory is attached only when an owner is present, no
                // pending op matches the tag, and the fragment's view lifecycle is at least
                // CREATED.
                val owner = p0 as LifecycleOwner?
                val navigator = arg0 as FragmentScreenNavigator
                val pendingOps = navigator.pendingOps
                val fragment = arg1 as Fragment
                val isPending = pendingOps.any { (it as Pair<*, *>).second == fragment.tag }
                if (owner != null && !isPending) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        val entry = arg2 as BackStackEntry
                        lifecycle.addObserver(navigator.viewObserverFactory.invoke(entry) as LifecycleObserver)
                    }
                }
                Unit
            }
            15 -> {
                // Each value is written under a fixed key, with the country code and segment from
                // the captures and the rest from the MaxAd getters.
                val builder = p0 as JsonObjectBuilder
                builder.hasValue("country_code", arg0 as String)
                val maxAd = arg1 as MaxAd
                builder.hasValue("placement", maxAd.placement)
                builder.hasValue("segment", arg2 as String)
                builder.hasValue("network_name", maxAd.networkName)
                builder.hasValue("network_placement", maxAd.networkPlacement)
                builder.hasValue("dsp_name", maxAd.dspName)
                builder.hasValue("ad_unit_id", maxAd.adUnitId)
                builder.hasValue("creative_identifier", maxAd.creativeId)
                builder.hasValue("ad_review_creative_identifier", maxAd.adReviewCreativeId)
                builder.hasValue("dsp_identifier", maxAd.dspId)
                Unit
            }
            16, 17 -> {
                // Both ops recompute the container's layout direction from arg1 and arg2 inside
                // applyOrientation.
                applyOrientation(p0 as DivOrientation)
                Unit
            }
            18 -> {
                // The dimension is converted with the ViewGroup's display metrics and the
                // resolver, and the result is handed to the callback in arg0.
                val dimension = p0 as DivDimension
                val callback = arg0 as Function1<Any?, Any?>
                val displayMetrics = (arg1 as ViewGroup).resources.displayMetrics
                callback.invoke(g_2.h2(dimension, displayMetrics, arg2 as ExpressionResolver))
                Unit
            }
            19, 20, 23, 24, 25, 26 -> {
                resolveAndApply(p0)
                Unit
            }
            21 -> {
                // The incoming number is used as a line height and applied to the input view
                // together with the text input's font size unit, evaluated now.
                val lineHeight = (p0 as Number).toLong()
                g_2.B(arg0 as InputView, lineHeight, (arg1 as DivTextInput).fontSizeUnit.evaluate(arg2 as ExpressionResolver) as DivSizeUnit)
                Unit
            }
            22 -> {
                // When p0 is true, an empty set is passed; otherwise every page index is passed,
                // for example {0, 1, 2} for three items. With no items the range 0..-1 is empty.
                // Nothing happens if the tabs layout has no adapter.
                val disabled = p0 as Boolean
                val adapter = (arg0 as TabsLayout).divTabsAdapter
                if (adapter != null) {
                    val lastIndex = (arg2 as DivTabs).items.size - 1
                    val pages = if (disabled) LinkedHashSet<Int>() else CollectionHelpers.toSet(IntRange(0, lastIndex))
                    adapter.pager.setDisabledScrollPages(pages)
                }
                Unit
            }
            else -> {
                // Op 10 and any id not matched above end here, so p0 must be a Throwable or null.
                invoke(p0 as Throwable?)
                Unit
            }
        }
    }

    /**
     * Op 0 registers the back callback with the dispatcher, tied to the lifecycle owner's
     * lifecycle, and returns a result that holds the callback. Op 3 calls b() on the optional
     * handle and stores it in arg2 only while the arg1 flag is true, but it always returns a
     * result built on arg2.
     */
    fun buildDisposableEffect(scope: DisposableEffectScope): DisposableEffectResult {
        return when (opId) {
            0 -> {
                val dispatcher = arg0 as OnBackPressedDispatcher
                val lifecycleOwner = arg1 as LifecycleOwner
                val callback = arg2 as BackCallback
                dispatcher.addCallback(lifecycleOwner, callback)
                DisposeResult(callback, 0)
            }
            2 -> PressDisposeResult(arg0 as MutableState<*>, arg1 as Map<*, *>, arg2 as InteractionTarget, 0)
            else -> {
                if ((arg1 as MutableState<Boolean>).value) {
                    val target = arg2 as MutableState<Any?>
                    val pinned = arg0 as o_2?
                    pinned?.b()
                    target.value = pinned
                }
                DisposeResult(arg2 as MutableState<*>, 1)
            }
        }
    }

    /**
     * Every branch evaluates its expressions now through the captured resolver.
     */
    fun resolveAndApply(value: Any?) {
        when (opId) {
            19 -> {
                val separator = arg0 as DivSeparator
                val showAtStart = separator.showAtStart
                val resolver = arg1 as ExpressionResolver
                // Bit 1 means show at start, 2 means show between, and 4 means show at end; for
                // example start false, between true and end true gives 6.
                var flags = if (showAtStart.evaluate(resolver) as Boolean) 1 else 0
                if (separator.showBetween.evaluate(resolver) as Boolean) {
                    flags = flags or 2
                }
                val dividers = if (separator.showAtEnd.evaluate(resolver) as Boolean) flags or 4 else flags
                (arg2 as Function1<Any?, Any?>).invoke(dividers)
            }
            20 -> {
                val text = arg0 as DivText
                val fontSize = text.fontSize
                val resolver = arg1 as ExpressionResolver
                val size = (fontSize.evaluate(resolver) as Number).toLong()
                // clamp the long value to the int range
                val intRepresentation = if ((size shr 31) != 0L && (size shr 31) != -1L) {
                    if (size > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    size.toInt()
                }
                val view = arg2 as StyledTextView
                // The same clamped size is used both to set the font size and to apply the letter
                // spacing, so the two stay consistent.
                g_2.w(view, intRepresentation, text.fontSizeUnit.evaluate(resolver) as DivSizeUnit)
                g_2.A(view, (text.letterSpacing.evaluate(resolver) as Number).toDouble(), intRepresentation)
            }
            23 -> {
                val tabs = arg0 as DivTabs
                val titleStyle = tabs.tabTitleStyle
                val paddings = titleStyle.paddings
                val lineHeight = titleStyle.lineHeight
                val resolver = arg1 as ExpressionResolver
                // The title height is the line height, or fontSize * 1.3 truncated to a whole
                // number, plus the title style's top and bottom paddings, plus the tabs' title
                // paddings. For example, font 12 with no line height gives 15, and paddings 6, 6,
                // 8 and 0 make a total of 35 before conversion.
                val lineHeightValue = if (lineHeight != null) lineHeight.evaluate(resolver) as Long? else null
                val textHeight = lineHeightValue
                    ?: ((tabs.tabTitleStyle.fontSize.evaluate(resolver) as Number).toFloat() * 1.3f).toLong()
                val withTop = (paddings.top.evaluate(resolver) as Number).toLong() + textHeight
                val withBottom = (paddings.bottom.evaluate(resolver) as Number).toLong() + withTop
                val titlePaddings = tabs.titlePaddings
                val withTitleTop = (titlePaddings.top.evaluate(resolver) as Number).toLong() + withBottom
                val totalHeight = (titlePaddings.bottom.evaluate(resolver) as Number).toLong() + withTitleTop
                val view = arg2 as TabTitlesView
                val displayMetrics = view.resources.displayMetrics
                val layoutParams = view.layoutParams
                // The converted height is written into the view's existing layout params object.
                layoutParams.height = g_2.Z1(totalHeight, displayMetrics)
            }
            24 -> {
                val titleStyle = arg0 as TabTitleStyle
                val resolver = arg1 as ExpressionResolver
                val size = (titleStyle.fontSize.evaluate(resolver) as Number).toLong()
                // clamp the long value to the int range
                val intRepresentation = if ((size shr 31) != 0L && (size shr 31) != -1L) {
                    if (size > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    size.toInt()
                }
                val view = arg2 as TabTitleTextView
                val fontSizeUnit = titleStyle.fontSizeUnit
                g_2.w(view, intRepresentation, fontSizeUnit.evaluate(resolver) as DivSizeUnit)
                g_2.A(view, (titleStyle.letterSpacing.evaluate(resolver) as Number).toDouble(), intRepresentation)
                val lineHeight = titleStyle.lineHeight
                // The line height passed on is null when the style has none or when it evaluates
                // to null; the font size unit is evaluated again for this call.
                g_2.B(view, if (lineHeight != null) lineHeight.evaluate(resolver) as Long? else null, fontSizeUnit.evaluate(resolver) as DivSizeUnit)
            }
            25 -> {
                // The view is invalidated after the new border is set so that the view redraws
                // with it.
                val drawer = arg0 as BorderDrawer
                val border = arg1 as DivBorder
                drawer.setBorder(arg2 as ExpressionResolver, border)
                drawer.view.invalidate()
            }
            else -> (arg0 as Function1<Any?, Any?>).invoke((arg1 as ExpressionList).evaluate(arg2 as ExpressionResolver))
        }
    }

    /**
     * When g_2.d1 returns false the stored value is 1, otherwise 0. Op 16 writes the linear
     * container's orientation, and every other id writes the wrap container's direction.
     */
    fun applyOrientation(orientation: DivOrientation) {
        when (opId) {
            16 -> (arg0 as LinearContainer).orientation =
                if (!g_2.d1(arg1 as DivContainer, arg2 as ExpressionResolver)) 1 else 0
            else -> (arg0 as WrapContainer).wrapDirection =
                if (!g_2.d1(arg1 as DivContainer, arg2 as ExpressionResolver)) 1 else 0
        }
    }

    /**
     * place and placeRelative are PlacementScope members, which is why the body runs with the
     * scope as receiver.
     */
    fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            when (opId) {
                5 -> {
                    // The offsets are rounded to pixels through the measure scope. With rtlAware,
                    // placeRelative mirrors the x position in right-to-left layouts; otherwise x
                    // is always taken from the left.
                    val offset = arg0 as OffsetNode
                    val rtlAware = offset.rtlAware
                    val y = offset.y
                    val x = offset.x
                    val placeable = arg1 as Placeable
                    val measureScope = arg2 as MeasureScope
                    if (rtlAware) {
                        placeable.placeRelative(measureScope.roundToPx(x), measureScope.roundToPx(y))
                    } else {
                        placeable.place(measureScope.roundToPx(x), measureScope.roundToPx(y))
                    }
                }
                6 -> {
                    // The child is placed at the start and top padding. When rtlAware is set, the
                    // start side follows the layout direction.
                    val padding = arg0 as PaddingNode
                    val rtlAware = padding.rtlAware
                    val top = padding.top
                    val start = padding.start
                    val placeable = arg1 as Placeable
                    val measureScope = arg2 as MeasureScope
                    if (rtlAware) {
                        placeable.placeRelative(measureScope.roundToPx(start), measureScope.roundToPx(top))
                    } else {
                        placeable.place(measureScope.roundToPx(start), measureScope.roundToPx(top))
                    }
                }
                7 -> {
                    // Plain place is used because calculateLeftPadding has already resolved start
                    // and end for the current layout direction, so mirroring again would be wrong.
                    val placeable = arg0 as Placeable
                    val measureScope = arg1 as MeasureScope
                    val node = arg2 as PaddingValuesNode
                    placeable.place(
                        measureScope.roundToPx(node.paddingValues.calculateLeftPadding(measureScope.layoutDirection)),
                        measureScope.roundToPx(node.paddingValues.calculateTopPadding())
                    )
                }
                else -> {
                    // Only children from startIndex until endIndex are placed, and
                    // mainAxisPositions is indexed relative to startIndex; with startIndex 2,
                    // child 3 uses position 1. Each child uses its own cross-axis alignment when
                    // its parent data has one, otherwise the helper's. The child is aligned within
                    // the free cross space: the result's cross size minus the child's. Rows pass
                    // Ltr because their cross axis is vertical, while columns pass the real
                    // direction so that horizontal alignment mirrors.
                    val helper = arg0 as RowColumnHelper
                    val result = arg1 as RowColumnResult
                    val layoutDirection = (arg2 as MeasureScope).layoutDirection
                    for (index in result.startIndex until result.endIndex) {
                        val placeable = helper.placeables[index]!!
                        val parentData = (helper.measurables[index] as Measurable).parentData as? RowColumnParentData
                        val alignment = parentData?.crossAxisAlignment ?: helper.crossAxisAlignment
                        val orientation = helper.orientation
                        val crossAxisOffset = alignment.align(
                            result.crossAxisSize - helper.crossAxisSize(placeable),
                            if (orientation == LayoutOrientation.Horizontal) LayoutDirection.Ltr else layoutDirection,
                            placeable
                        )
                        val mainAxisPositions = result.mainAxisPositions
                        if (orientation == LayoutOrientation.Horizontal) {
                            placeable.place(mainAxisPositions[index - result.startIndex], crossAxisOffset)
                        } else {
                            placeable.place(crossAxisOffset, mainAxisPositions[index - result.startIndex])
                        }
                    }
                }
            }
        }
    }

    fun invoke(e: Throwable?) {
        when (opId) {
            11 -> {
                (arg0 as Function1<Any?, Any?>).invoke(e)
                val actor = arg1 as SimpleActor
                (actor.messageQueue as QueueChannel).close(e)
                do {
                    var message: Any? = (actor.messageQueue as QueueChannel).tryReceive()
                    if (message is ChannelFailure) {
                        message = null
                    }
                    if (message != null) {
                        (arg2 as Function2<Any?, Any?, Any?>).invoke(message, e)
                    }
                } while (message != null)
            }
            14 -> {
                // If the observer is no longer alive, NullPointerException is thrown and the
                // listener is not removed.
                val observer = arg1 as ViewTreeObserver
                val listener = arg2 as PreDrawSizeListener
                if (!observer.isAlive) {
                    throw NullPointerException()
                }
                observer.removeOnPreDrawListener(listener)
            }
            // Elements equal to the CLOSED marker are skipped. For any other element, the buffer's
            // onUndeliveredElement runs through callCatching, and any failure it returns is passed
            // to handleException with the context in arg2.
            27 -> if (arg0 !== ChannelMarkers.CLOSED) {
                val onUndeliveredElement = (arg1 as BufferedQueue).onUndeliveredElement as Function1<Any?, Any?>
                val failure: a0_2? = UndeliveredElements.callCatching(onUndeliveredElement, arg0, null)
                if (failure != null) {
                    UndeliveredElements.handleException(arg2 as CoroutineContext, failure)
                }
            }
            else -> {
                // Here the handler comes from arg0 and the element from arg1, the reverse of op
                // 27's layout; a returned failure is reported with the context in arg2.
                val onUndeliveredElement = arg0 as Function1<Any?, Any?>
                val context = arg2 as CoroutineContext
                val failure: a0_2? = UndeliveredElements.callCatching(onUndeliveredElement, arg1, null)
                if (failure != null) {
                    UndeliveredElements.handleException(context, failure)
                }
            }
        }
    }
}
