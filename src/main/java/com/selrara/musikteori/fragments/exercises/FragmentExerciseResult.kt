/*
 * Shows the end-of-exercise summary: it reads correct answers, score and high score from the
 * fragment arguments, fills the result views and picks a message by comparing score with high
 * score. Above 15 correct answers it requests a Play in-app review. Each view creation also
 * increments the activity's games-played-today counter and calls showInterstitialAd, and the
 * continue button navigates to the exercise list.
 */
package com.selrara.musikteori.fragments.exercises

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import animators.BaseFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.selrara.musikteori.MainActivity
import com.selrara.musikteori.R

class FragmentExerciseResult : BaseFragment() {

    var corrects = 0
    var score = 0
    var highScore = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_exercise_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 for any missing key, and without arguments all three fields keep 0.
        arguments?.let { bundle ->
            corrects = bundle.getInt("corrects")
            score = bundle.getInt("score")
            highScore = bundle.getInt("highscore")
        }

        // If there were many correct answers, launch In-App Review
        if (corrects > 15) {
            Log.d("OkramDebug", "In-App Review: corrects were higher than 15")
            val activity = requireActivity() as MainActivity
            Log.d("OkramDebug", "startInAppReview()")
            val manager = ReviewManagerFactory.create(activity.applicationContext)
            val request = manager.requestReviewFlow()
            // The review flow is launched only if the request task succeeds; otherwise nothing
            // happens.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    manager.launchReviewFlow(activity, task.result)
                }
            }
        }

        val scoreView: TextView = view.findViewById(R.id.textView_score)
        val highScoreView: TextView = view.findViewById(R.id.textView_highscore)
        val correctsView: TextView = view.findViewById(R.id.textView_corrects)
        val messageView: TextView = view.findViewById(R.id.textView_message)
        val continueButton: Button = view.findViewById(R.id.button_continue)

        // Score 12 against high score 10 gives scoreHigher 2; score 8 against 10 gives
        // highScoreHigher 3, the points needed to beat it. A tie of 10 and 10 goes to the else
        // branch with 1.
        val scoreHigher = score - highScore
        val highScoreHigher = highScore - score + 1
        scoreView.text = score.toString()
        highScoreView.text = highScore.toString()
        correctsView.text = corrects.toString()

        if (score > highScore) {
            val formatted = getString(R.string.message_highscore, scoreHigher)
            messageView.text = formatted
        } else {
            val formatted = getString(R.string.message_score, highScoreHigher)
            messageView.text = formatted
        }


        val activity = requireActivity() as MainActivity

        Log.d("OkramDebug", "gamesPlayedToday = ${activity.getSettingsState().gamesPlayedToday}")
        // Incremented before showInterstitialAd, so any read of the counter in that call sees the
        // new count.
        activity.getSettingsState().gamesPlayedToday++
        Log.d("OkramDebug", "gamesPlayedToday increased to = ${activity.getSettingsState().gamesPlayedToday}")
        activity.showInterstitialAd()

        continueButton.setOnClickListener {
            (requireActivity() as MainActivity).navigate(R.id.action_fragmentExerciseResult_to_nav_exercises)
        }

    }

    companion object {
        const val defaultValue = 0
    }
}
