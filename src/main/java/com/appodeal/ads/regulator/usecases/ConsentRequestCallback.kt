/*
 * Turns the consent SDK's callbacks into one resumption of a coroutine continuation. A failed
 * update resumes it with a failure, while an update or a completed Task resumes it with Unit. A
 * loaded form resumes it with the form itself. Only onComplete checks whether the continuation is
 * still active before resuming it.
 */
package com.appodeal.ads.regulator.usecases

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ConsentRequestCallback(
    val continuation: CancellableContinuation<Result<Any>>,
) : OnConsentFormLoadSuccessListener, ConsentInfoUpdateCallback, OnCompleteListener<Any> {

    override fun onFailed(error: ConsentManagerError) {
        continuation.resume(error.asFailure())
    }

    override fun onUpdated() {
        continuation.resume(Unit.asSuccess())
    }

    /**
     * The isActive check skips resuming when the continuation was already resumed or cancelled.
     */
    override fun onComplete(it: Task<Any>) {
        if (continuation.isActive) {
            continuation.resume(Unit.asSuccess())
        }
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        continuation.resume(form.asSuccess())
    }
}
