/*
 * Handles a list item click in one of two modes picked by kind. With kind 0, the view is a
 * LinearLayout overlay and the payload is a two-argument callback: the keyboard is hidden, the
 * overlay is removed, and the value and label of the clicked DebugWaterfallItem go to the
 * callback. Any other kind treats the view as a DropdownView and the payload as its DropdownPopup,
 * then forwards the position and dismisses the popup.
 */
package com.appodeal.ads.utils.debug

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.LinearLayout

import dropdown.DropdownPopup
import dropdown.DropdownView

class ItemClickHandler(
    val view: View,
    val kind: Int,
    val payload: Any,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        adapter: AdapterView<*>,
        view: View,
        position: Int,
        id: Long,
    ) {
        when (kind) {
            0 -> {
                val mainView = this.view as LinearLayout
                @Suppress("UNCHECKED_CAST")
                val callback = this.payload as (Any?, Any?) -> Unit
                val imm =
                    view.context.getSystemService(
                        Context.INPUT_METHOD_SERVICE,
                    ) as InputMethodManager
                // This must run before removeView, because a view that is no longer attached has
                // no window token.
                imm.hideSoftInputFromWindow(mainView.windowToken, 0)
                (mainView.parent as ViewGroup).removeView(mainView)

                // The adapter must hold DebugWaterfallItem entries, or this cast throws.
                val selected = adapter.adapter.getItem(position) as DebugWaterfallItem
                callback(selected.value, selected.label)
            }

            else -> {
                val picker = this.view as DropdownView
                val dialog = this.payload as DropdownPopup
                picker.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
                picker.onItemSelected?.invoke(position)
                dialog.dismiss()
            }
        }
    }
}
