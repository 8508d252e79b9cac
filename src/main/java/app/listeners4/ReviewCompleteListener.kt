/*
 * Receives the result of requesting in-app review info and, when the request succeeded, starts the
 * review flow over the given activity with that info. A failed request is ignored, and the flow's
 * outcome is not acted on.
 */
package app.listeners4

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.selrara.musikteori.MainActivity

class ReviewCompleteListener(private val manager: ReviewManager, private val activity: MainActivity) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            val reviewInfo: ReviewInfo = task.result as ReviewInfo
            Log.d("VelmarDebug", "startInAppReview() result: $reviewInfo")
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
                // nothing left to do once the review flow ends
            }
        }
    }
}
