/*
 * Turns a UMP consent-form load failure into an exception on the coroutine that
 * UmpConsentForm.prepare suspends. Errors map the same way as for dismissal: INTERNET_ERROR
 * becomes RequestError, TIME_OUT becomes TimeoutError, and anything else becomes InternalError.
 */
package com.appodeal.consent.ump

import com.appodeal.consent.ConsentManagerError
import com.facebook.internal.a0_2
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

/**
 * A [UserMessagingPlatform.OnConsentFormLoadFailureListener] implementation to delegate callbacks to a [kotlinx.coroutines.CancellableContinuation] instance.
 */
internal class ConsentFormLoadFailureListener(private val continuation: CancellableContinuation<Result<Unit>>) : UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(umpError: FormError) {
        a0_2.p("[UMP] UmpConsentForm - OnConsentFormLoadFailureListener: $umpError", null)
        val error = when (umpError.errorCode) {
            FormError.ErrorCode.INTERNET_ERROR -> ConsentManagerError.RequestError
            FormError.ErrorCode.TIME_OUT -> ConsentManagerError.TimeoutError
            else -> ConsentManagerError.InternalError
        }
        // The awaiting prepare call therefore throws the ConsentManagerError rather than returning
        // a failed Result.
        continuation.resumeWithException(error)
    }
}
