/*
 * Runs a lives-based quiz: one note or rest glyph is drawn on an FM_Score staff, and the player
 * taps one of seven buttons to name its value. onViewCreated reads the settings, sets the points
 * and high-score key from the exercise_level argument, wires up the buttons and shows either a
 * first question or the one it restores. Each tap goes to handleAnswer. A correct answer adds
 * points and calls showQuestion with a value from pickNextNoteValue; a wrong one deducts points
 * and a life, then calls checkGameOver. Points, streak, lives, high score and the current question
 * are kept in ExerciseViewModel so they outlive a rebuilt view, and changes to its score LiveData
 * reach the streak observer.
 */
package com.selrara.musikteori.fragments.exercises

import android.content.Context
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController

import animation.PulseInterpolator

import app.callbacks.ActionDispatcher

import app.listeners5.Question

import app.viewmodel.ExerciseViewModel

import com.google.android.material.button.MaterialButton
import com.selrara.musikteori.R
import com.selrara.musikteori.utils.fm_score.FM_Score

import kotlin.random.Random

import notes.NoteGlyph
import notes.SymbolGlyph

/**
 * Holds only view references and the settings read in onViewCreated; anything that must survive a
 * rebuilt view is kept in viewModel instead.
 */
class FragmentExerciseWarmupNoteValues : Fragment() {

    private var scoreText: TextView? = null
    private var highScoreText: TextView? = null
    var promptText: TextView? = null
    private var scoreView: FM_Score? = null
    private var correctFeedbackView: ImageView? = null
    private var wrongFeedbackView: ImageView? = null
    private lateinit var firstHealthIcon: AppCompatImageView
    private lateinit var secondHealthIcon: AppCompatImageView
    private lateinit var thirdHealthIcon: AppCompatImageView
    private lateinit var fourthHealthIcon: AppCompatImageView
    /**
     * All five life icons in display order, including the fifth, which has no field of its own;
     * checkGameOver indexes it from 0 to 4, so it must be filled before the first checkGameOver
     * call.
     */
    private lateinit var healthIcons: List<AppCompatImageView>
    /**
     * Created on the first wrong answer and reused afterwards, so repeated misses show the same
     * Toast object.
     */
    private var toast: Toast? = null
    /**
     * Created lazily on the first wrong answer when errorSoundMode is 1, and released in onStop;
     * null means it must be created again.
     */
    private var errorSound: MediaPlayer? = null
    private var scaleAnimator: ObjectAnimator? = null
    private var colorAnimator: ValueAnimator? = null
    /**
     * Filled by updateAnimations when it builds the colour animator; being lateinit, reading it
     * before then throws.
     */
    lateinit var animationFractions: FloatArray
    /**
     * Both this and highScoreKey stay null until onViewCreated, and onPause saves nothing while
     * highScoreKey is still null.
     */
    private var prefsName: String? = null
    private var highScoreKey: String? = null
    private var animationsEnabled: Boolean = false
    private var colorAnimationEnabled: Boolean = false
    private var scaleAnimationEnabled: Boolean = false
    /**
     * Set from the exercise_level argument in onCreateView; any value other than 2 to 5 behaves
     * like level 1 in both pickNextNoteValue and onViewCreated.
     */
    private var exerciseLevel: Int? = null
    /**
     * Starts at 0, which is in none of the value pools, so the first pick is never rejected.
     */
    private var previousAnswer: Int = 0
    /**
     * Only the value 1 plays the error sound.
     */
    private var errorSoundMode: Int = 0
    /**
     * The value 1 switches the buttons and the game-over toast to the alternate label strings.
     */
    private var labelStyle: Int = 0
    /**
     * Replaced per level in onViewCreated with 100, 225, 325, 525 or 700 for levels 1 to 5.
     */
    private var basePoints: Int = 100
    /**
     * Multiplier for the points gained per correct answer.
     */
    var multiplier: Int = 1
    private val viewModel: ExerciseViewModel by viewModels()
    /**
     * A placeholder until showQuestion runs; the answer buttons copy its isRest flag.
     */
    private var currentQuestion: Question = Question(0, false)
    /**
     * Value pools per level. 32 and 33 come only from shortNoteValues, and every pool holds at
     * least two distinct values, so the retry loop in pickNextNoteValue can end.
     */
    private val wholeNoteValues = listOf(1, 2, 4)
    private val quarterNoteValues = listOf(4, 8, 16)
    private val mixedNoteValues = listOf(1, 2, 4, 8, 16)
    private val shortNoteValues = listOf(8, 16, 32, 33)

    /**
     * Handles the logic for determining if the tapped answer is correct or not.
     * Updates various visual elements (health, score) accordingly.
     * @param question The selected answer as a [Question].
     */
    private fun handleAnswer(question: Question) {
        // Only noteValue is compared; the buttons copy currentQuestion.isRest, so the rest flag
        // always matches.
        val correctAnswer = currentQuestion.noteValue
        if (question.noteValue == correctAnswer) {
            // Correct
            wrongFeedbackView?.alpha = 0f
            correctFeedbackView?.animate()?.alpha(1f)
            // Fades the tick out again half a second later; the no-argument Handler binds to the
            // calling thread's looper, here the main thread.
            Handler().postDelayed({ correctFeedbackView?.animate()?.alpha(0f) }, 500)
            // streak counts correct answers for the game-over dialog. Example: at level 3 with
            // multiplier 2, one correct answer adds 325 * 2 = 650 points.
            viewModel.streak++
            viewModel.correct += 1 * basePoints  * multiplier
            // Raising the LiveData by one notifies the streak observer registered in
            // onViewCreated.
            viewModel.score.value = viewModel.score.value?.plus(1)
            updateScoreText()
            // The rest flag of the next question is a coin flip, independent of the value.
            showQuestion(Question(pickNextNoteValue(), Random.nextBoolean()))
        } else {
            // Wrong
            correctFeedbackView?.alpha = 0f
            wrongFeedbackView?.animate()?.alpha(1f)
            if (toast == null) toast = Toast.makeText(requireActivity(), resources.getString(R.string.toast_correct_answer),
                Toast.LENGTH_SHORT)
            // Skipped while questionCount is 1, because this miss uses up the last life and
            // checkGameOver then shows its own toast.
            if (viewModel.questionCount != 1) toast?.show()
            Handler().postDelayed({ wrongFeedbackView?.animate()?.alpha(0f) }, 500)
            // Example: at level 4, (0.6 * 525).toInt() = 315 points are removed; nothing here
            // stops the points from going below zero.
            viewModel.correct -= (0.6 * basePoints).toInt()
            // Zeroing the LiveData ends the run of consecutive correct answers that the streak
            // observer watches.
            viewModel.score.value = 0
            // If user has error sounds enabled, play error sound.
            if(errorSoundMode == 1) {
                val sound = errorSound
                if (sound == null) {
                    // MediaPlayer.create returns an already prepared player, so start can follow
                    // at once.
                    errorSound = MediaPlayer.create(requireActivity(), R.raw.wronged)
                    errorSound!!.start()
                }
                else {
                    sound.start()
                }
            }
            updateScoreText()
            // questionCount is the number of lives left, and it has to drop before checkGameOver
            // reads it.
            viewModel.questionCount--
            checkGameOver()
        }
    }

    /**
     * Displays the next question to the user.
     * @param question [Question] data
     */
    private fun showQuestion(question: Question) {
        // Clearing first keeps exactly one glyph on the staff.
        scoreView?.clearStaffNotes()
        scoreView?.setFirstStaveClef(99)
        scoreView?.setCenterVertical(true)
        scoreView?.setAlign(5)
        val noteValue: Int = question.noteValue
        // The rest flag must be non-null here; a null flag throws.
        val rest: Boolean = question.isRest!!
        if (rest) {
            scoreView?.let { it.addStaffNote(SymbolGlyph(noteValue, it)) }
        } else {
            scoreView?.let { it.addStaffNote(NoteGlyph(it, 6, 1, 0, noteValue)) }
        }
        currentQuestion = question
        // level and answered store the shown value and rest flag, which onViewCreated reads back
        // to redraw the same question after the view is rebuilt.
        viewModel.level = noteValue; viewModel.answered = question.isRest
    }

    /**
     * Starts, updates or stops the prompt animations, if animations are enabled.
     * @param tempo Duration of one pulse of the scale animation, in milliseconds
     * @param init true: start or update animations; false: stop animations
     */
    fun updateAnimations(tempo: Int, init: Boolean) {
        // init true with animations disabled falls through to the stop branch, which does nothing
        // if no animator was ever built.
        if (animationsEnabled and init) {
            // New animators are built only when an enabled one is not running; otherwise only the
            // pulse length changes, so a new tempo takes effect without a restart.
            if ((scaleAnimationEnabled && scaleAnimator?.isRunning != true) ||
                (colorAnimationEnabled && colorAnimator?.isRunning != true)) {
                if (scaleAnimationEnabled) scaleAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(promptText,
                        PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.4f))
                if (colorAnimationEnabled) {
                    // Cancelling the old colour animator first stops two update listeners from
                    // writing the text colour at once.
                    colorAnimator?.cancel()
                    colorAnimator = ValueAnimator.ofFloat(0f, 1.0f)
                    colorAnimator!!.duration = 3000
                    // Hue, saturation and value for the prompt colour.
                    animationFractions = FloatArray(3)
                    animationFractions[1] = 1.0f
                    animationFractions[2] = 1.0f
                    colorAnimator!!.addUpdateListener { animation ->
                        animationFractions[0] = 360f * animation.animatedFraction
                        promptText?.setTextColor(Color.HSVToColor(animationFractions))
                    }
                    colorAnimator!!.repeatCount = ValueAnimator.INFINITE
                    colorAnimator!!.start()
                }
                if(scaleAnimationEnabled) {
                    // REVERSE plays alternate repeats backwards, so the text grows for tempo ms
                    // and shrinks for tempo ms, giving a full pulse of 2 * tempo.
                    scaleAnimator!!.duration = tempo.toLong()
                    scaleAnimator!!.interpolator = PulseInterpolator()
                    scaleAnimator!!.repeatCount = ValueAnimator.INFINITE
                    scaleAnimator!!.repeatMode = ValueAnimator.REVERSE
                    scaleAnimator!!.start()
                }
            } else scaleAnimator?.duration = tempo.toLong()
        } else if (scaleAnimator != null || colorAnimator != null) {
            if (scaleAnimationEnabled) {
                scaleAnimator!!.cancel()
                // cancel leaves the view at whatever scale it had reached, so it is reset to 1 by
                // hand.
                promptText?.scaleX = 1.0f
                promptText?.scaleY = 1.0f
            }
            if (colorAnimationEnabled) colorAnimator!!.cancel()
            // Restores black whichever animation ran, because cancel leaves the last hue on the
            // text.
            promptText?.setTextColor(resources.getColor(R.color.black))
        }
    }

    /**
     * Picks a random note value for the current exercise level,
     * never the same as the previous one.
     * @return The note value of the next question.
     */
    private fun pickNextNoteValue(): Int {
        var next: Int
        // Draws again until the value differs from the last one; only the value is checked, so a
        // note and a rest of the same value in a row are also rejected.
        do {
            next = when (exerciseLevel) { // Do our randomization logic here, based on what exercise we're in
                2 -> quarterNoteValues.random()
                3 -> mixedNoteValues.random()
                4 -> shortNoteValues.random()
                // Level 5 joins both pools into 1, 2, 4, 8, 16, 32 and 33, so any button can be
                // the right answer.
                5 -> (wholeNoteValues + shortNoteValues).random()
                else -> wholeNoteValues.random()
            } // If the answer is the same as the last question, we generate another random
            if (previousAnswer == next) Log.d("OkramDebug", "Random question: previous answer was same as new question. Trying again!")
        } while (previousAnswer == next)
        previousAnswer = next
        return next
    }

    /**
     * Checks if user is still alive, and handles logic for what to do if they're dead.
     */
    private fun checkGameOver() {
        // Reached with questionCount at 0 after the last miss; any count of 0 or below ends the
        // game.
        if (viewModel.questionCount <= 0) {
            // Out of lives
            Toast.makeText(
                requireActivity(),
                resources.getString(R.string.toast_incorrect_answer) + when(labelStyle) {
                    // The message appends the label of the question just missed. With labelStyle
                    // 1, notes use the ex_answer note2 strings and rests use the plain ex_question
                    // rest strings; otherwise the pairing flips to the plain note strings and the
                    // rest2 strings. A value outside the seven known ones adds nothing.
                    1 -> {
                        when(currentQuestion.isRest!!) {
                            true -> {
                                when (currentQuestion.noteValue) {
                                    1 -> getString(R.string.ex_question_wholerest)
                                    2 -> getString(R.string.ex_question_halfrest)
                                    4 -> getString(R.string.ex_question_quarterrest)
                                    8 -> getString(R.string.ex_question_eightrest)
                                    16 -> getString(R.string.ex_question_sixteenthrest)
                                    32 -> getString(R.string.ex_question_thirtysecondrest)
                                    33 -> getString(R.string.ex_question_sixtyfourthrest)
                                    else -> ""
                                }
                            }
                            false -> {
                                when (currentQuestion.noteValue) {
                                    1 -> getString(R.string.ex_answer_wholenote2)
                                    2 -> getString(R.string.ex_answer_halfnote2)
                                    4 -> getString(R.string.ex_answer_quarternote2)
                                    8 -> getString(R.string.ex_answer_eightnote2)
                                    16 -> getString(R.string.ex_answer_sixteenthnote2)
                                    32 -> getString(R.string.ex_answer_thirtysecondnote2)
                                    33 -> getString(R.string.ex_answer_sixtyfourthnote2)
                                    else -> ""
                                }
                            }
                        }
                    } else -> {
                        when(currentQuestion.isRest!!) {
                            true -> {
                                when (currentQuestion.noteValue) {
                                    1 -> getString(R.string.ex_question_wholerest2)
                                    2 -> getString(R.string.ex_question_halfrest2)
                                    4 -> getString(R.string.ex_question_quarterrest2)
                                    8 -> getString(R.string.ex_question_eightrest2)
                                    16 -> getString(R.string.ex_question_sixteenthrest2)
                                    32 -> getString(R.string.ex_question_thirtysecondrest2)
                                    33 -> getString(R.string.ex_question_sixtyfourthrest2)
                                    else -> ""
                                }
                            }
                            false -> {
                                when (currentQuestion.noteValue) {
                                    1 -> getString(R.string.ex_answer_wholenote)
                                    2 -> getString(R.string.ex_answer_halfnote)
                                    4 -> getString(R.string.ex_answer_quarternote)
                                    8 -> getString(R.string.ex_answer_eightnote)
                                    16 -> getString(R.string.ex_answer_sixteenthnote)
                                    32 -> getString(R.string.ex_answer_thirtysecondnote)
                                    33 -> getString(R.string.ex_answer_sixtyfourthnote)
                                    else -> ""
                                }
                            }
                        }
                    }
                }, Toast.LENGTH_LONG)
                .show()
            // The bundle takes the old high score before total is raised below, so the game-over
            // dialog receives both the new score and the previous best.
            val bundle = Bundle()
            bundle.putInt("corrects", viewModel.streak)
            bundle.putInt("score", viewModel.correct)
            bundle.putInt("highscore", viewModel.total)
            // Example: a score of 1200 against a stored 900 makes total 1200, which onPause later
            // writes to the stats preferences.
            if(viewModel.correct > viewModel.total) viewModel.total = viewModel.correct
            // Reset the exercise state.
            Log.d("OkramDebug_ViewModel", "ExerciseViewModel: ViewModel() reset()")
            // With locked false, the next onViewCreated loads the high score and picks a fresh
            // first question.
            viewModel.locked = false
            viewModel.correct = 0
            // Five lives again, one for each life icon.
            viewModel.questionCount = 5
            viewModel.score.value = 0
            viewModel.streak = 0
            updateScoreText()
            highScoreText?.text = viewModel.total.toString()
            // This recursion is bounded: questionCount is now 5, so the inner call skips this
            // branch and only redraws all five icons.
            checkGameOver()
            // Opens the game-over dialog with the bundle; the outer call then carries on into the
            // icon loop with the reset life count.
            val view = requireView()
            view
                .findNavController().navigate(R.id.action_global_dialogExerciseGameOver, bundle, null)
        }
        // Loop through existing health and update its visibility.
        for (view in healthIcons) {
            view.visibility = View.VISIBLE
            Log.d("OkramDebug", "${view.accessibilityClassName} is now: ${view.visibility}")
        }
        // Now actually counting how many lives user has and displaying that.
        val currentLives = viewModel.questionCount
        // Example: 3 lives hides indices 4 and 3 and leaves three icons showing; 5 lives skips the
        // loop, and a count of 0 or less never gets here unchanged, because the branch above
        // resets it to 5.
        if (currentLives <= 4) for (i in 4 downTo currentLives) {
            healthIcons[i].visibility = View.INVISIBLE
        }
    }

    /**
     * Updates score textview whenever player does something new.
     */
    private fun updateScoreText() {
        scoreText?.text = viewModel.correct.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Bundle.getInt gives 0 when the key is absent and a missing arguments bundle gives 1;
        // both end up in the level-1 branches.
        exerciseLevel = arguments?.getInt("exercise_level") ?: 1
        return inflater.inflate(R.layout.exercise_warmup_note_values, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Raises total to the current points first, so a run left mid-game still counts toward the
        // high score; apply writes in the background without blocking the pause.
        highScoreKey?.let { key ->
            val prefs = activity?.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            if (viewModel.correct > viewModel.total) viewModel.total = viewModel.correct
            val editor = prefs?.edit()
            editor?.putInt(key, viewModel.total)
            editor?.apply()
            Log.d("OkramDebug", "Saving high score (${viewModel.total})... -> $key")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The infinite animators would keep running after the view is gone unless they are
        // cancelled here.
        scaleAnimator?.cancel()
        colorAnimator?.cancel()
    }

    override fun onStop() {
        super.onStop()
        // Releasing frees the player's native resources, and setting the field to null makes
        // handleAnswer create a fresh player on the next miss.
        if(errorSound != null) {
            errorSound!!.release()
            errorSound = null
        }
    }

    /**
     * Setup fragment data/views such as getting shared preferences and assigning textviews,
     * then shows the current question.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prefsName = getString(R.string.prefs_stats)
        val settings = requireActivity().getSharedPreferences(getString(R.string.prefs_settings),
            Context.MODE_PRIVATE)
        // All three animation switches default to true when they are unset.
        animationsEnabled = settings.getBoolean(getString(R.string.pref_animations_enabled), true)
        colorAnimationEnabled = settings
            .getBoolean(getString(R.string.pref_animations_color_enabled), true)
        scaleAnimationEnabled = settings
            .getBoolean(getString(R.string.pref_animations_scale_enabled), true)
        // The error sound mode is read from a separate preferences file and defaults to 0, which
        // plays nothing.
        errorSoundMode = requireActivity().getSharedPreferences(getString(R.string.prefs_popupsystem),
            Context.MODE_PRIVATE).getInt(getString(R.string.pref_error_sound), 0)
        labelStyle = settings.getInt(getString(R.string.pref_label_status), 0)
        // The level sets the points per correct answer and the stats key under which the high
        // score is read and saved.
        when(exerciseLevel) {
            2 -> {
                basePoints = 225
                highScoreKey = resources.getString(R.string.stats_swarmup_quarter)
            }
            3 -> {
                basePoints = 325
                highScoreKey = resources.getString(R.string.stats_swarmup_mixed)
            }
            4 -> {
                basePoints = 525
                highScoreKey = resources.getString(R.string.stats_swarmup_short)
            }
            5 -> {
                basePoints = 700
                highScoreKey = resources.getString(R.string.stats_swarmup_all)
            }
            else -> {
                basePoints = 100
                highScoreKey = resources.getString(R.string.stats_swarmup_whole)
            }
        }
        firstHealthIcon = view.findViewById(R.id.ex_tempo_health1)
        secondHealthIcon = view.findViewById(R.id.ex_tempo_health2)
        thirdHealthIcon = view.findViewById(R.id.ex_tempo_health3)
        fourthHealthIcon = view.findViewById(R.id.ex_tempo_health4)
        healthIcons = listOf(
            firstHealthIcon, secondHealthIcon, thirdHealthIcon, fourthHealthIcon,
            view.findViewById(R.id.ex_tempo_health5))
        scoreText = view.findViewById(R.id.ex_tempo_score)
        highScoreText = view.findViewById(R.id.ex_tempo_highscore)
        promptText = view.findViewById(R.id.ex_prompt)
        scoreView = view.findViewById(R.id.ex_answer)
        correctFeedbackView = view.findViewById(R.id.ex_correct)
        wrongFeedbackView = view.findViewById(R.id.ex_wrong)
        // Answer buttons.
        val btn1: MaterialButton = view.findViewById(R.id.ex_tempo_btn1)
        val btn2: MaterialButton = view.findViewById(R.id.ex_tempo_btn2)
        val btn3: MaterialButton = view.findViewById(R.id.ex_tempo_btn3)
        val btn4: MaterialButton = view.findViewById(R.id.ex_tempo_btn4)
        val btn5: MaterialButton = view.findViewById(R.id.ex_tempo_btn5)
        val btn6: MaterialButton = view.findViewById(R.id.ex_tempo_btn6)
        val btn7: MaterialButton = view.findViewById(R.id.ex_tempo_btn7)
        updateScoreText()
        highScoreText?.text = viewModel.total.toString()
        // Runs before any question so the life icons match the questionCount kept in the view
        // model; a stored count of 0 or less would end the game at once.
        checkGameOver()
        // The streak sets the multiplier, its "x1".."x10" prompt and the prompt animations.
        val streakObserver = ActionDispatcher(this, 15)
        // Bound to viewLifecycleOwner, so the observer is dropped along with the view and added
        // again on the next onViewCreated.
        viewModel.score.observe(viewLifecycleOwner) { streak -> streakObserver(streak) }
        scoreView?.setPaddingE(0f)
        scoreView?.setPaddingS(0f)
        scoreView?.setStartBar(false)
        scoreView?.setEndBar(false)
        // The stored high score is loaded and a first question picked only on a fresh start, and
        // that first question is always a rest; after a rebuild, total comes from the view model
        // and the saved question is redrawn.
        if(!viewModel.locked) { // First question.
            viewModel.locked = true
            // Get high score.
            viewModel.total = requireActivity().getSharedPreferences(getString(R.string.prefs_stats), Context.MODE_PRIVATE)
                .getInt(highScoreKey, 0)
            highScoreText?.text = viewModel.total.toString()
            // Show the first question.
            showQuestion(Question(pickNextNoteValue(), true))
        } else showQuestion(Question(viewModel.level, viewModel.answered))
        // Without labelStyle 1, the buttons keep the text from the layout.
        if(labelStyle == 1) {
            btn1.setText(R.string.ex_answer_wholenote2)
            btn2.setText(R.string.ex_answer_halfnote2)
            btn3.setText(R.string.ex_answer_quarternote2)
            btn4.setText(R.string.ex_answer_eightnote2)
            btn5.setText(R.string.ex_answer_sixteenthnote2)
            btn6.setText(R.string.ex_answer_thirtysecondnote2)
            btn7.setText(R.string.ex_answer_sixtyfourthnote2)
        }
        // The seven buttons answer 1, 2, 4, 8, 16, 32 and 33 in order, covering every value any
        // pool can produce.
        btn1.setOnClickListener { handleAnswer(Question(1, currentQuestion.isRest)) }
        btn2.setOnClickListener { handleAnswer(Question(2, currentQuestion.isRest)) }
        btn3.setOnClickListener { handleAnswer(Question(4, currentQuestion.isRest)) }
        btn4.setOnClickListener { handleAnswer(Question(8, currentQuestion.isRest)) }
        btn5.setOnClickListener { handleAnswer(Question(16, currentQuestion.isRest)) }
        btn6.setOnClickListener { handleAnswer(Question(32, currentQuestion.isRest)) }
        btn7.setOnClickListener { handleAnswer(Question(33, currentQuestion.isRest)) }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
