/*
 * Fades out answer feedback. Index 0 hides the wrong-answer view and cancels any shown toast, and
 * any other index hides only the correct-answer view.
 */
package app.listeners5

import com.selrara.musikteori.fragments.exercises.FragmentExerciseWarmupNoteValues

class HideHintRunnable(private val fragment: FragmentExerciseWarmupNoteValues, private val index: Int) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                // When the view is null the fade is skipped without error.
                fragment.wrongFeedbackView?.animate()?.alpha(0.0f)
                fragment.toast?.cancel()
            }
            else -> {
                fragment.correctFeedbackView?.animate()?.alpha(0.0f)
            }
        }
    }
}
