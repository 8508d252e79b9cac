/*
 * Converts a UMP consent-info update failure into an exception for the coroutine suspended in
 * ConsentInfoUpdater.requestConsentInfo. It uses the same code mapping as the form listeners.
 */
package com.appodeal.consent.ump

import com.appodeal.consent.ConsentManagerError
import com.facebook.internal.a0_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * A [ConsentInformation.OnConsentInfoUpdateFailureListener] implementation to delegate callbacks to a [kotlin.coroutines.Continuation].
 */
internal class ConsentInfoUpdateFailureListener(
    private val continuation: Continuation<com.appodeal.consent.ConsentInformation>
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(umpError: FormError) {
        a0_2.p("[UMP] OnConsentInfoUpdateFailureListener: $umpError", null)
        val error = when (umpError.errorCode) {
            FormError.ErrorCode.INTERNET_ERROR -> ConsentManagerError.RequestError
            FormError.ErrorCode.TIME_OUT -> ConsentManagerError.TimeoutError
            else -> ConsentManagerError.InternalError
        }
        // A suspendCoroutine continuation may be resumed only once, so this listener resumes only
        // with the error and leaves success to ConsentInfoUpdateListener.
        continuation.resumeWithException(error)
    }
}
