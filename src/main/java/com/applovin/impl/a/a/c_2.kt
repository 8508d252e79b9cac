/*
 * Routes view clicks by an int kind: the constructor stores a target object c and the kind b, and
 * onClick casts c to the type that kind expects. It then either forwards to a static handler on
 * that type or handles the click inline. Inline cases close a video player, toggle a date picker
 * mode, clear and password-toggle text fields, show info dialogs for exercise and tool fragments,
 * navigate from theory screens, flip a triad mode and save key, accidental and clef choices into a
 * view model. A kind paired with the wrong object type fails with a ClassCastException at the
 * cast.
 */
package com.applovin.impl.a.a

import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.appodeal.ads.t2_2
import com.google.android.material.datepicker.w_2
import com.google.android.material.textfield.s_2
import com.inmobi.media.c7_2
import com.inmobi.media.p4_2
import com.inmobi.media.p8_2
import com.my.target.d_2
import com.my.target.h4_2
import com.my.target.i8_2
import com.my.target.t6_2
import com.my.target.v_2
import com.my.target.w0_2
import com.selrara.musikteori.R
import com.selrara.musikteori.fragments.exercises.FragmentExerciseResult
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChordProgressions
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarChords
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsHarmonic
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectEarIntervalsMelodic
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadChordsFournote
import com.selrara.musikteori.fragments.exercises.FragmentExerciseSelectReadIntervals
import com.selrara.musikteori.fragments.theory.FragmentTheoryChords
import com.selrara.musikteori.fragments.theory.FragmentTheoryIntervals
import com.selrara.musikteori.fragments.tools.FragmentToolsBuilderModes
import com.selrara.musikteori.fragments.tools.FragmentToolsPracticeHelperScales
import com.selrara.musikteori.ui.FragmentChangeKeyDialog
import androidx.appcompat.app.AlertDialog
import app.listeners5.PickerInfoOkListener
import app.viewmodel.KeyAndClefViewModel
import androidx.navigation.Navigation
import android.view.View.OnClickListener

/**
 * c is the click target and b selects how onClick handles it; neither changes after construction.
 */
class c_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : OnClickListener {

    override fun onClick(view: View) {
        when (b) {
            // Kinds 0, 1, 2 and 9 to 17 only pass the target and the clicked view to a static
            // method on the target's type.
            0 -> a_2.e(c as a_2, view)
            1 -> com.applovin.impl.a.a.b.a.c_2.a(c as com.applovin.impl.a.a.b.a.c_2, view)
            2 -> MaxNativeAdView.b(c as MaxNativeAd, view)
            3 -> {
                val activity = c as VideoPlayerActivity
                val videoView = activity.c
                // Position is 0 when there is no video view or it isn't playing, so a paused video
                // at 12000 ms passes 0; the value goes to d.c with false before a() is called.
                val position = if (videoView != null && videoView.isPlaying) videoView.currentPosition else 0
                activity.d?.c(position, false)
                activity.a()
            }
            // Invokes the function held in the target's field e.
            4 -> (c as t2_2).e.invoke()
            5 -> {
                val offset = c as w_2
                with(offset) {
                    // B is enabled only when d().x() is true; o then flips so that 1 becomes 0 and
                    // any other value, such as 0 or 5, becomes 1.
                    val isValidDay = d().x()
                    B.isEnabled = isValidDay
                    z.toggle()
                    o = if (o == 1) 0 else 1
                    h(z)
                    g()
                }
            }
            6 -> {
                val layout = c as com.google.android.material.textfield.c_2
                // Does nothing when field i is null; otherwise it clears the text in place and
                // then calls q().
                layout.i?.also { editText ->
                    editText.text?.clear()
                    layout.q()
                }
            }
            7 -> (c as com.google.android.material.textfield.i_2).u()
            8 -> {
                val layout = c as s_2
                layout.f?.apply {
                    // Inside apply this is the field's own selection end, captured before the
                    // transformation method changes and restored afterwards; -1, meaning no
                    // selection, skips the restore.
                    val selectionEnd = selectionEnd
                    val isPassword = layout.f?.transformationMethod is PasswordTransformationMethod
                    // A password transformation is removed to show the text; anything else,
                    // including no transformation, is replaced by the shared password instance to
                    // hide it.
                    if (isPassword) {
                        layout.f?.transformationMethod = null
                    } else {
                        layout.f?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        layout.f?.setSelection(selectionEnd)
                    }
                    layout.q()
                }
            }
            9 -> c7_2.a(c as c7_2, view)
            10 -> p4_2.a(c as p4_2, view)
            11 -> p8_2.a(c as p8_2, view)
            12 -> d_2.a(c as d_2, view)
            13 -> h4_2.a(c as h4_2, view)
            14 -> i8_2.a(c as i8_2, view)
            15 -> t6_2.b(c as t6_2, view)
            16 -> v_2.a(c as v_2, view)
            17 -> w0_2.a(c as w0_2, view)
            // Closes the result fragment.
            18 -> (c as FragmentExerciseResult).dismiss()
            19 -> {
                val fragment: FragmentExerciseSelectEarChordProgressions = c as FragmentExerciseSelectEarChordProgressions
                // Kinds 19 to 24 and 28 build an info dialog on the fragment's activity; kind 19
                // sets no button and only shows a title and message.
                val v: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity()).setTitle(fragment.getResources().getString(R.string.exercise_select_chord_progressions_info_title))
                val string: String = fragment.getResources().getString(R.string.exercise_timed_explanation_text_dialog)
                v.setMessage(string)
                v.show()
            }
            20 -> {
                val fragment: FragmentExerciseSelectEarChords = c as FragmentExerciseSelectEarChords
                val v: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity()).setTitle(fragment.getResources().getString(R.string.exercise_select_chord_advanced_title))
                val string: String = fragment.getResources().getString(R.string.exercise_select_chord_advanced_text)
                v.setMessage(string)
                // Each fragment passes PickerInfoOkListener its own kind (2, 3, 4, 7, 8, 9), so these
                // branches must keep distinct values.
                v.setPositiveButton(android.R.string.ok, PickerInfoOkListener(fragment, 2))
                v.show()
            }
            21 -> {
                val fragment: FragmentExerciseSelectEarIntervalsHarmonic = c as FragmentExerciseSelectEarIntervalsHarmonic
                val v: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity()).setTitle(fragment.getResources().getString(R.string.exercise_select_chord_advanced_title))
                val string: String = fragment.getResources().getString(R.string.exercise_select_chord_advanced_text)
                v.setMessage(string)
                v.setPositiveButton(android.R.string.ok, PickerInfoOkListener(fragment, 3))
                v.show()
            }
            22 -> {
                val fragment: FragmentExerciseSelectEarIntervalsMelodic = c as FragmentExerciseSelectEarIntervalsMelodic
                val v: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity()).setTitle(fragment.getResources().getString(R.string.exercise_select_chord_advanced_title))
                val string: String = fragment.getResources().getString(R.string.exercise_select_chord_advanced_text)
                v.setMessage(string)
                v.setPositiveButton(android.R.string.ok, PickerInfoOkListener(fragment, 4))
                v.show()
            }
            23 -> {
                val fragment: FragmentExerciseSelectReadChordsFournote = c as FragmentExerciseSelectReadChordsFournote
                // Kinds 23 and 24 use literal English title and message text, while the other
                // dialogs look theirs up in resources.
                val v: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity()).setTitle("Advanced mode")
                val string: String = "Enables the root of the chord to be either sharp or flat."
                v.setMessage(string)
                v.setPositiveButton(android.R.string.ok, PickerInfoOkListener(fragment, 7))
                v.show()
            }
            24 -> {
                val fragment: FragmentExerciseSelectReadIntervals = c as FragmentExerciseSelectReadIntervals
                val v: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity()).setTitle("Advanced mode")
                val string: String = "Enables the root of the interval to be either sharp or flat which can sometimes lead to the highest pitch to be double sharp or double flat.\n\nExample:\na major third up from the note A# is Cx (doublesharp)"
                v.setMessage(string)
                v.setPositiveButton(android.R.string.ok, PickerInfoOkListener(fragment, 8))
                v.show()
            }
            25 -> {
            val fragment: FragmentTheoryChords = c as FragmentTheoryChords

            // Kinds 25 and 26 navigate the fragment's NavController to the same destination id
            // with no arguments or options; requireView() throws if the fragment has no view yet.
            Navigation.findNavController(fragment.requireView()).navigate(2131362668, null, null)
            Log.d("NotesDebug_Fragment", "fab clicked")
        }
            26 -> {
                val fragment: FragmentTheoryIntervals = c as FragmentTheoryIntervals
                Navigation.findNavController(fragment.requireView()).navigate(2131362668, null, null)

                Log.d("NotesDebug", "fab clicked")
            }
            27 -> {
                val fragment: FragmentToolsBuilderModes = c as FragmentToolsBuilderModes
                // The flag is flipped before refreshScale(), so the redraw uses the new mode.
                fragment.triadMode = !fragment.triadMode
                fragment.refreshScale()
            }
            28 -> {
                val fragment: FragmentToolsPracticeHelperScales = c as FragmentToolsPracticeHelperScales
                val v: AlertDialog.Builder = AlertDialog.Builder(fragment.requireActivity()).setTitle(fragment.resources.getString(R.string.title_scale_settings_not_implemented))
                val string: String = fragment.resources.getString(R.string.scale_settings_not_implemented)
                v.setMessage(string)
                v.setPositiveButton(android.R.string.ok, PickerInfoOkListener(fragment, 9))
                v.show()
            }
            else -> {
                // Every kind not matched above, including 29 and up or a negative value, lands
                // here and expects a FragmentChangeKeyDialog.
                val fragment: FragmentChangeKeyDialog = c as FragmentChangeKeyDialog
                val keyAndClefViewModel: KeyAndClefViewModel = fragment.viewModel

                Log.d("NotesDebug_ViewModel", "setKey")
                // The fragment's chosen key, accidental and clef indices are written into the view
                // model and logged, and only then is the dialog dismissed.
                keyAndClefViewModel.keySignature.value = fragment.keyIndex
                keyAndClefViewModel.accidentals.value = fragment.accidentalIndex
                keyAndClefViewModel.clef.value = fragment.clefIndex

                Log.d("NotesDebug_Fragment", "saving mViewModel setKey -> " + fragment.keyIndex)
                Log.d("NotesDebug_Fragment", "saving mViewModel setAccidental -> " + fragment.accidentalIndex)
                Log.d("NotesDebug_Fragment", "saving mViewModel setClef -> " + fragment.clefIndex)
                fragment.dismiss()
            }
        }
    }
}
