package com.appodeal.consent.ump

import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.facebook.internal.a0_2
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.suspendCoroutine

/**
 * A class responsible for updating consent information using Google's User Messaging Platform (UMP).
 *
 * This class encapsulates the logic for requesting consent info updates, isolating the UMP SDK's direct usage.
 */
class ConsentInfoUpdater {

    /**
     * Asynchronously requests consent info updates from the UMP SDK.
     *
     * This function suspends until the UMP SDK successfully updates consent info or fails.
     *
     * @param parameters The [ConsentUpdateRequestParameters] containing the necessary parameters for the update request.
     * @return The value delivered by the success listener; a failure is thrown as a [com.appodeal.consent.ConsentManagerError].
     */
    suspend fun requestConsentInfo(parameters: ConsentUpdateRequestParameters): ConsentInformation {
        // Async parameters provide the activity through getActivity(). All other parameters
        // provide it through requiredActivity.
        val activity = if (parameters is ConsentUpdateRequestParametersAsync) parameters.getActivity()
        else parameters.requiredActivity
        a0_2.p("[UMP] requestConsentInfoUpdate", null)
        // A null under-age tag is sent to UMP as false.
        val umpParameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(parameters.tagForUnderAgeOfConsent ?: false)
            .build()
        // Consent information is fetched with the application context, but the update request
        // itself still receives the activity.
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity.applicationContext)
        // suspendCoroutine is not cancellable. Cancelling the caller does not end this wait; only
        // one of the two listeners resuming it does.
        return suspendCoroutine { continuation ->
            consentInformation.requestConsentInfoUpdate(
                activity,
                umpParameters,
                ConsentInfoUpdateListener(continuation, consentInformation),
                ConsentInfoUpdateFailureListener(continuation)
            )
        }
    }
}
