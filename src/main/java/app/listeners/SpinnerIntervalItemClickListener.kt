/*
 * Turns the interval the user picked into an index stored in viewModel.interval, resets the type
 * field's list and viewModel.type to match that interval, and redraws the score.
 */
package app.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.google.android.material.textfield.TextInputLayout
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderIntervals
import com.selrara.musikteori.utils.fm_score.FM_Score

import kotlin.jvm.internal.Ref

import utils.CollectionsUtils

/**
 * selectedPosition is a shared IntRef that also receives the index, so anything holding the same
 * reference sees the latest choice.
 */
class SpinnerIntervalItemClickListener(@JvmField val selectedPosition: Ref.IntRef, @JvmField val intervals: Array<String>, @JvmField val spinnerInterval: TextInputLayout, @JvmField val fragment: FragmentToolsBuilderIntervals, @JvmField val spinnerType: TextInputLayout, @JvmField val adapterTypeUnison: ArrayAdapter<*>, @JvmField val adapterTypePerfect: ArrayAdapter<*>, @JvmField val adapterTypeMajMin: ArrayAdapter<*>, @JvmField val fmScore: FM_Score) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        // The index is looked up from the field's text in intervals rather than taken from
        // position.
        selectedPosition.element = CollectionsUtils.indexOf(
            "${(spinnerInterval.editText as? AutoCompleteTextView)?.text}", intervals
        )

        fragment.viewModel.interval = selectedPosition.element
        // swap the type list to the one matching the new interval and preselect its default entry
        when (fragment.viewModel.interval) {
            // The stored type matches the preselected entry: 0 for interval 0, 1 for 3, 4 and 7,
            // otherwise 2; choosing interval 5 shows adapterTypeMajMin's item 2 and sets type 2.
            // Passing false to setText fills the field without filtering its dropdown.
            0 -> {
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(adapterTypeUnison)
                (spinnerType.editText as? AutoCompleteTextView)?.setText("${adapterTypeUnison.getItem(0)}", false)
                fragment.viewModel.type = 0
            }

            7, 3, 4 -> {
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(adapterTypePerfect)
                (spinnerType.editText as? AutoCompleteTextView)?.setText("${adapterTypePerfect.getItem(1)}", false)
                fragment.viewModel.type = 1
            }

            else -> {
                (spinnerType.editText as? AutoCompleteTextView)?.setAdapter(adapterTypeMajMin)
                (spinnerType.editText as? AutoCompleteTextView)?.setText("${adapterTypeMajMin.getItem(2)}", false)
                fragment.viewModel.type = 2
            }
        }

        // The score is rebuilt only after interval and type are both set, so it reflects the new
        // pair.
        fragment.buildScore(fmScore)
    }
}
