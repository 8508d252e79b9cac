/*
 * Adapts the UMP form-dismissal callback to the SDK's own optional listener. The nullable UMP
 * FormError is translated into a ConsentManagerError: INTERNET_ERROR becomes RequestError,
 * TIME_OUT becomes TimeoutError, and every other code becomes InternalError.
 */
package com.appodeal.consent.ump

import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.OnConsentFormDismissedListener
import com.facebook.internal.a0_2
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * A [ConsentForm.OnConsentFormDismissedListener] implementation to delegate callbacks to an optional [OnConsentFormDismissedListener] instance.
 */
internal class ConsentFormDismissListener(private val listener: OnConsentFormDismissedListener?) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        a0_2.p("[UMP] UmpConsentForm - onConsentFormDismissed: $formError", null)
        // A null formError is forwarded as null, and with a null listener nothing is forwarded at
        // all.
        listener?.onConsentFormDismissed(
            formError?.let {
                when (it.errorCode) {
                    FormError.ErrorCode.INTERNET_ERROR -> ConsentManagerError.RequestError
                    FormError.ErrorCode.TIME_OUT -> ConsentManagerError.TimeoutError
                    else -> ConsentManagerError.InternalError
                }
            }
        )
    }
}
