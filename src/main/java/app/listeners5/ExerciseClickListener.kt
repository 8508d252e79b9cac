/*
 * Maps each answer button to a Question and passes it to the fragment's handleAnswer. Indexes 0 to
 * 5 give note values 1, 2, 4, 8, 16 and 32, doubling at each step. Any other index gives 33, which
 * Question marks as a rest.
 */
package app.listeners5

import android.view.View

import com.selrara.musikteori.fragments.exercises.FragmentExerciseWarmupNoteValues

class ExerciseClickListener(private val fragment: FragmentExerciseWarmupNoteValues, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // isRest is passed as null, and Question only fills it in for 33, so values 1 to
                // 32 keep null.
                fragment.handleAnswer(Question(1, null))
            }
            1 -> {
                fragment.handleAnswer(Question(2, null))
            }
            2 -> {
                fragment.handleAnswer(Question(4, null))
            }
            3 -> {
                fragment.handleAnswer(Question(8, null))
            }
            4 -> {
                fragment.handleAnswer(Question(16, null))
            }
            5 -> {
                fragment.handleAnswer(Question(32, null))
            }
            else -> {
                fragment.handleAnswer(Question(33, null))
            }
        }
    }
}
