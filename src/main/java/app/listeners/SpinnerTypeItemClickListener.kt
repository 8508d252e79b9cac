package app.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView

import com.google.android.material.textfield.TextInputLayout
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderIntervals
import com.selrara.musikteori.utils.fm_score.FM_Score

import kotlin.jvm.internal.Ref

import utils.CollectionsUtils

/**
 * Keeps viewModel.type (the type index) in step with the type field after the user picks an entry, then
 * redraws the score.
 */
class SpinnerTypeItemClickListener(@JvmField val selectedPosition: Ref.IntRef, @JvmField val fragment: FragmentToolsBuilderIntervals, @JvmField val intervalsTypeUnison: Array<String>, @JvmField val spinnerType: TextInputLayout, @JvmField val intervalsTypePerfect: Array<String>, @JvmField val intervalsTypeMajMin: Array<String>, @JvmField val fmScore: FM_Score) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // which type list applies depends on the selected interval
        val index = when (fragment.viewModel.interval) {
            0 -> CollectionsUtils.indexOf("${(spinnerType.editText as? AutoCompleteTextView)?.text}", intervalsTypeUnison)
            // The 0 / 7,3,4 / other grouping must match SpinnerIntervalItemClickListener, which
            // installs these lists; otherwise the text is searched in an array that does not hold
            // it.
            7, 3, 4 -> CollectionsUtils.indexOf("${(spinnerType.editText as? AutoCompleteTextView)?.text}", intervalsTypePerfect)
            else -> CollectionsUtils.indexOf("${(spinnerType.editText as? AutoCompleteTextView)?.text}", intervalsTypeMajMin)
        }

        selectedPosition.element = index
        fragment.viewModel.type = selectedPosition.element
        fragment.buildScore(fmScore)
    }
}
