/*
 * Implements a four-argument function whose body is chosen by switchIndex, with the single
 * captured object cast to whatever the chosen branch needs. Branch 0 composes one lazy-layout item
 * under change-flag skipping. Branch 1 renders held content, and branch 2 resolves a Typeface
 * through the owner's resolver. Any other index writes four insets into a frame. Arguments arrive
 * untyped and are cast in place, so a caller must pass the types the chosen branch expects or a
 * ClassCastException follows.
 */
package app.ui2

import android.graphics.Typeface
import anim.ContentLambda
import compose.ComposeUtils
import font.ImmutableTypefaceResult
import font.TypefaceFamily
import font.TypefaceResolver
import font.TypefaceStyle
import font.TypefaceSynthesis
import font.TypefaceWeight
import items.LayoutItems
import kotlin.jvm.internal.Lambda
import model.ContentHolder
import render.ContentRenderer
import runtime.Composer
import runtime.ComposerImpl
import text.TypefaceOwner
import widget.InsetFrame

class ComposeLambda(@JvmField val captured: Any?, @JvmField val switchIndex: Int) :
    Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when(switchIndex) {
            0 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.layout.f_2
                val page = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()

                // Change flags: the item is skipped when its inputs are unchanged and the composer allows it.
                var dirty = if ((changed and 0xe) == 0) {
                    (if ((composer as ComposerImpl).changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Bits 0x70 describe the page; when the caller left them empty, the composer is
                // asked and 32 (changed) or 16 (same) is merged into dirty.
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(page)) 32 else 16)
                }
                // Example: changed = 128 with both inputs unchanged gives 2 | 16 | 128 = 146, so
                // the group is skipped while the composer is skipping.
                if ((dirty and 0x2db) == 146 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The index passed to the key function and the item content is the page minus
                    // a value read from the scope.
                    val actualIndex = page - itemScope.a

                    val key = (itemScope.c as LazyItemContent).key?.invoke(actualIndex)
                    // Only the page bits of dirty are forwarded, combined with the constant flags
                    // 0xe08.
                    LayoutItems.item(key, page, (captured as PagerLayoutState).pinnedItems, ComposeUtils.composableLambda(
                        composer,
                        -269692885,
                        ContentLambda(itemScope, actualIndex, 2)
                    ), composer, dirty and 0x70 or 0xe08)
                }
            }
            1 -> {
                val composer = p3 as Composer

                if (((p4 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ContentRenderer.render((captured as ContentHolder).content, null, composer, 0, 2)
                }
            }
            2 -> {
                val fontFamily = p1 as TypefaceFamily?
                val fontWeight = p2 as TypefaceWeight
                val fontStyle = (p3 as TypefaceStyle).value
                val fontSynthesis = (p4 as TypefaceSynthesis).value
                val owner = captured as TypefaceOwner

                val result = (owner.fontResolver as TypefaceResolver).resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
                // A result that is not immutable is linked onto the owner's current chain, and the
                // new chain replaces it before its Typeface is returned.
                if (result !is ImmutableTypefaceResult) {
                    val chain = androidx.appcompat.app.e_2(result, owner.typefaceChain)
                    owner.typefaceChain = chain
                    return chain.e as Typeface
                } else {
                    return result.value as Typeface
                }
            }
            else -> {
                val intValue: Int = (p1 as Number).toInt()
                val intValue2: Int = (p2 as Number).toInt()
                val intValue3: Int = (p3 as Number).toInt()
                val intValue4: Int = (p4 as Number).toInt()
                val frame = captured as InsetFrame
                // Arguments arrive as left, top, right, bottom, so p2 goes to insetTop and p3 to
                // insetRight.
                frame.insetLeft = intValue
                frame.insetRight = intValue3
                frame.insetTop = intValue2
                frame.insetBottom = intValue4
                frame.requestLayout()
            }
        }
        return Unit
    }
}
