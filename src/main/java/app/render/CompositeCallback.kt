/*
 * Packs many behaviours behind one two-argument function. The `kind` fixed at construction picks a
 * branch in `invoke`, which casts both arguments and the captured `first` and `second` values to
 * the types that branch expects. Kinds 2, 4, 6, 7 and 8 pass through a second dispatch on
 * `GroupComposer`, and kind 5 returns a built locals map. The other listed kinds handle pointer
 * input, scroll deltas, subcomposition, accessibility class names, touch animations, item binding
 * and divider drawing. Any unlisted kind, including negatives, compares two descriptors with the
 * captured pair.
 */
package app.render

import accessibility.NodeInfo
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import androidx.compose.foundation.lazy.layout.h_2
import androidx.compose.foundation.lazy.layout.i_2
import androidx.compose.foundation.lazy.layout.j_2
import androidx.compose.foundation.lazy.layout.n_2
import binder.ItemBinder
import binding.AccessibilityBinder
import binding.BindingContext
import checks.Failures
import container.LinearContainerLayout
import content.ContentLambda
import descriptors.ClassDescriptor
import descriptors.Descriptor
import effects.EffectLambda
import errors.UnmatchedBranchException
import extensions.DivExtensions
import functions.QuadFunction
import geometry.PackedOffset
import immutable.FrozenMap
import kotlin.jvm.internal.Ref
import layout.MeasureOutcome
import layout.NodeState
import layout.SubcomposeScope
import maps.MapFactory
import material.PaletteImpl
import material.SlotState
import metrics.PackedConstraints
import model.AccessibilityKind
import model.DivItem
import persistent.LocalsMap
import persistent.LocalsMapBuilder
import pointer.PointerChange
import runtime.ChangeLambda
import runtime.ComposerSupport
import runtime.GroupComposer
import runtime.GroupComposerImpl
import runtime.LocalValue
import runtime.NodeCallback
import runtime.RuntimeFunctions
import runtime.SlotBlock
import support.ComposeHelpers
import ui.themed
import velocity.VelocityRecorder
import widget.ContainerLayoutParams
import widget.LayoutDefaults

// One two-argument callback; `kind` selects which behaviour runs.
class CompositeCallback(val kind: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?>  {
    override fun invoke(p1: Any?, p2: Any?): Any? = when(kind){
        0-> invoke0(p1 as PointerChange, p2 as PackedOffset)
        1 -> {
            val value = (p1 as Number).toFloat(); (p2 as Number).toFloat()
            val ref = first as Ref.FloatRef
            val previousValue = ref.element
            val delta = value - previousValue
            // The ref accumulates what the target actually consumed, not what was requested. With
            // `element` 10 and `value` 15 the delta is 5; if `scrollBy` returns 3, the ref becomes
            // 13. A later value of 15 then asks for the 2 left over.
            ref.element = (second as ScrollTarget).scrollBy(delta) + previousValue
            Unit
        }
        // Kinds 2, 4, 6, 7 and 8 all reach the composer overload below, which dispatches on `kind`
        // again. Kind 5 instead returns the built `LocalsMap`.
        2-> invoke(p1 as GroupComposer, (p2 as Number).toInt())
        3->  invoke2(p1 as SubcomposeScope, p2 as PackedConstraints)
        4-> invoke(p1 as GroupComposer, (p2 as Number).toInt())
        5-> invoke4(p1 as GroupComposer, (p2 as Number).toInt())
        6-> invoke(p1 as GroupComposer, (p2 as Number).toInt())
        7-> invoke(p1 as GroupComposer, (p2 as Number).toInt())
        8 -> invoke(p1 as GroupComposer, (p2 as Number).toInt())
        9-> invoke8(p1 as View?, p2 as NodeInfo?)
        10 -> invoke9(p1 as View, p2 as MotionEvent)
        11 -> invoke10(p1 as View, p2 as DivItem)
        12 -> invoke11(p1 as View, (p2 as Number).toInt())
        else -> {
            // True only when both descriptors equal the captured pair in order, so swapped
            // arguments give false.
            val left = p1 as Descriptor?
            val right = p2 as Descriptor?
            left == (first as ClassDescriptor?) && right == (second as ClassDescriptor?)
        }
    }

    /**
     * Kind 8, and any other kind routed here, runs `invoke6`.
     */
    fun invoke(composer: GroupComposer, changed: Int) {
        when (kind) {
            2 -> invoke1(composer, changed)
            4 -> invoke3(composer, changed)
            6 -> invoke5(composer, changed)
            7 -> invoke7(composer, changed)
            else -> invoke6(composer, changed)
        }
    }

    /**
     * Records the change for velocity tracking before consuming it. It then publishes the packed
     * value through the shared `LongRef`, so the caller can read the last offset after the
     * callback returns.
     */
    private fun invoke0(event: PointerChange, result: PackedOffset) {
        val value = result.packedValue
        ComposeHelpers.addPointerChange(first as VelocityRecorder, event)
        event.consume()
        (second as Ref.LongRef).element = value
    }

    private fun invoke1(it: GroupComposer, tag: Int) {
        // This is the skip guard shared by the composer branches. When the masked change bits
        // equal 2 and the composer is already skipping, the whole group is skipped and no content
        // is produced.
        if ((tag and 0xb) == 2) {
            val impl = it as GroupComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        ComposerSupport.marker
        val itemContent = first as i_2
        val provider = itemContent.b.invoke() as j_2
        val keyIndices = provider.d()
        val item = second as h_2
        // The index comes from the map returned by `provider.d()`, keyed by `item.a`. A hit is
        // written back into `item.c`, so when the key later disappears from the map, the last
        // known index is reused instead.
        val storedIndex = keyIndices[item.a] as Int?
        val lastIndex = item.c
        val index: Int
        if (storedIndex != null) {
            lastIndex.value = storedIndex
            index = storedIndex
        } else {
            index = (lastIndex.value as Number).toInt()
        }
        val impl = it as GroupComposerImpl
        impl.startReplaceableGroup(-715770513)
        val itemCount = provider.itemCount
        val key = item.a
        // Content is only emitted while the stored index still points at the same key.
        if (index < itemCount) {
            val currentKey = provider.e(index)
            if (currentKey == key) {
                // If `provider.e(index)` now returns another key, nothing is emitted. The
                // replaceable group is still started and ended, so the group structure stays the
                // same either way.
                val content = ComposeHelpers.composableLambda(it, -1238863364, ContentLambda(provider, index, 3))
                itemContent.a.f(currentKey, content, it, 568)
            }
        }
        impl.end(false)
        // The disposable effect is keyed on the item key and sits outside the replaceable group,
        // so it runs whether or not content was emitted.
        RuntimeFunctions.disposableEffect(key, EffectLambda(item, 11), it)
    }

    /**
     * Wraps the captured `first` into an `n_2` together with `v1` and hands measurement to the
     * captured `second` function. The `PackedConstraints` are rebuilt from their raw value.
     */
    private fun invoke2(v1: SubcomposeScope, constraints: PackedConstraints): MeasureOutcome {
        val value = constraints.value
        val itemScope = n_2(first as i_2, v1)
        return (second as Function2<Any?, Any?, Any?>).invoke(itemScope, PackedConstraints(value)) as MeasureOutcome
    }

    private fun invoke3(composer: GroupComposer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = composer as GroupComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        ComposerSupport.marker
        // Past the skip guard this branch never returns normally. `Failures.fail` receives the
        // captured value, and an explicit throw follows it.
        Failures.fail(first)
        throw NullPointerException()
    }

    /**
     * Builds a locals map from an array of provided values, inside two nested replaceable groups
     * plus one group per entry. Every start has a matching end, so the groups stay balanced for
     * any array length. An empty array returns the map built from the empty base.
     */
    private fun invoke4(composer: GroupComposer, changed: Int): LocalsMap {
        val impl = composer as GroupComposerImpl
        impl.startReplaceableGroup(935231726)
        ComposerSupport.marker
        val values = first as Array<LocalValue>
        val parentLocals = second as FrozenMap<Any?, Any?>
        impl.startReplaceableGroup(721128344)
        LocalsMap.EMPTY
        val empty = MapFactory.emptyLocals()
        val builder = LocalsMapBuilder(empty)
        for (entry in values) {
            impl.startReplaceableGroup(680853375)
            val canOverride = entry.canOverride
            val local = entry.local
            // A value that cannot override is only provided when the parent has none for its key.
            if (canOverride || !parentLocals.containsKey(local)) {
                // Example: if the parent already holds a value for local L, an entry for L with
                // `canOverride` false is dropped. An entry with `canOverride` true is put into the
                // new map.
                builder.put(local, local.provided(entry.value, impl))
            }
            impl.end(false)
        }
        val captured = builder.build()
        impl.end(false)
        ComposerSupport.marker
        impl.end(false)
        return captured
    }

    private fun invoke5(m1: GroupComposer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = m1 as GroupComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        ComposerSupport.marker
        val content = first as QuadFunction
        val state = second as SlotState
        // Passes the leading and trailing slots of the captured `SlotState` to the four-argument
        // content, with the same composer and a changed value of 0.
        content.invoke(state.slots.leading, state.slots.trailing, m1, 0)
    }

    private fun invoke6(composer: GroupComposer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = composer as GroupComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        ComposerSupport.marker
        // `active` is read once, and that same value opens the reusable group, feeds the change
        // check and picks the branch.
        val active = (first as NodeState).active.value as Boolean
        val content = second as Function2<Any?, Any?, Any?>
        val impl = composer as GroupComposerImpl
        impl.startReusableGroup(active)
        val activeChanged = impl.changed(active)
        if (active) {
            content.invoke(composer, 0)
        } else {
            // Deactivates everything up to the end of the current group.
            if (impl.nodeIndex != 0) {
                ComposerSupport.runtimeError("No nodes can be emitted before calling dactivateToEndGroup")
                throw NullPointerException()
            }
            // While inserting, nothing is deactivated. Otherwise an unchanged inactive flag just
            // skips the reader, while a flag that has just changed walks every group from `start`
            // to `end`.
            if (!impl.inserting) {
                if (!activeChanged) {
                    impl.skipReaderToGroupEnd()
                } else {
                    val reader = impl.reader
                    val start = reader.currentGroup
                    val end = reader.currentEnd
                    var group = start
                    while (group < end) {
                        if (RuntimeFunctions.isNode(impl.reader.groups, group)) {
                            val node = impl.reader.node(group)
                            // A node that is a `NodeCallback` gets a recorded change rather than
                            // an immediate call, so the work runs when recorded changes are
                            // applied.
                            if (node is NodeCallback) {
                                impl.recordChange(ChangeLambda(node, 0))
                            }
                        }
                        val groupReader = impl.reader
                        val block = SlotBlock(impl, group)
                        val slotStart = RuntimeFunctions.slotAnchor(groupReader.groups, group)
                        group++
                        val table = groupReader.table
                        // A group's slots end where the next group's slots begin.
                        val slotEnd = if (group < table.groupsSize) table.groups[group * 5 + 4] else table.slotsSize
                        // Each slot is handed to the `SlotBlock` with its offset inside the group.
                        // For example, slots 10 to 12 are passed as offsets 0, 1 and 2.
                        for (slot in slotStart until slotEnd) {
                            block.invoke(slot - slotStart, groupReader.slots[slot])
                        }
                    }
                    // Invalidations inside the walked range are dropped. The reader then returns
                    // to `start` and skips to the end, leaving it past the deactivated groups.
                    ComposerSupport.removeRange(start, end, impl.invalidations)
                    impl.reader.reposition(start)
                    impl.reader.skipToEnd()
                }
            }
        }
        // Reuse mode ends once the reader's parent is the group where reuse began, so later
        // siblings are not treated as reused.
        if (impl.reusing && impl.reader.parent == impl.reusingGroup) {
            impl.reusingGroup = -1
            impl.reusing = false
        }
        impl.end(false)
    }

    private fun invoke7(c: GroupComposer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val impl = c as GroupComposerImpl
            if (impl.skipping) {
                impl.skipToGroupEnd()
                return
            }
        }
        ComposerSupport.marker
        // Applies the captured palette and map through `themed` with the composer and the
        // constants 64 and 0.
        themed(first as PaletteImpl, second as Map<*, *>, c, 64, 0)
    }

    private fun invoke8(view: View?, pivot: NodeInfo?) {
        // A null node info leaves nothing to update. Ordinals 0 to 8 map to a class name and any
        // other ordinal throws. The HEADER kind additionally sets the heading flag after its class
        // name.
        if (pivot != null) {
            val binder = first as AccessibilityBinder
            val type = second as AccessibilityKind
            val className = when (type.ordinal) {
                0, 7 -> ""
                1 -> "android.widget.Button"
                2 -> "android.widget.ImageView"
                3, 5 -> "android.widget.TextView"
                4 -> "android.widget.EditText"
                6 -> "android.widget.TabWidget"
                8 -> "android.widget.Spinner"
                else -> throw UnmatchedBranchException(0)
            }
            pivot.setClassName(className)
            if (AccessibilityKind.HEADER == type) {
                pivot.setHeading(true)
            }
        }
    }

    private fun invoke9(view: View, event: MotionEvent){
        // Only enabled, clickable views with click listeners animate. DOWN starts the `first`
        // animation and UP or CANCEL starts the `second`. A null animation is skipped, and other
        // actions do nothing.
        if(!view.isEnabled || !view.isClickable || !view.hasOnClickListeners()) return
        when (event.action){
            MotionEvent.ACTION_DOWN-> (first as Animation?)?.let { view.startAnimation(it) }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> (second as Animation?)?.let { view.startAnimation(it) }
        }
    }

    private fun invoke10(view: View, state: DivItem){
        val binder = first as ItemBinder
        // Item types are derived from the `DivItem` and bound to the view with the captured
        // `BindingContext`.
        val types = DivExtensions.itemsOf(state)
        binder.bind(view, second as BindingContext, types)
    }

    private fun invoke11(child: View, index: Int) {
        val layout = first as LinearContainerLayout
        LinearContainerLayout.properties
        // Nothing is drawn for an index without a divider.
        if (layout.hasDividerAt(index)) {
            val top = child.top
            LayoutDefaults.size
            val layoutParams = child.layoutParams as ContainerLayoutParams
            // The divider sits above the child, outside its top margin.
            val dividerTop = top - layoutParams.topMargin - layout.dividerHeight - layout.dividerMarginBottom
            val canvas = second as Canvas
            layout.drawDivider(
                layout.paddingLeft + layout.dividerMarginStart,
                dividerTop,
                layout.width - layout.paddingRight - layout.dividerMarginEnd,
                canvas,
                dividerTop + layout.dividerHeight
            )
        }
    }
}
