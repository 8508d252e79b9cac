/*
 * Runs SendConsentRequest under a 20-second coroutine timeout.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.asFailure
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache
import kotlinx.coroutines.withTimeoutOrNull

class SendConsentRequestWithTimeout(
    private val fetcher: ConsentInfoFetcher,
    private val parameters: ConsentUpdateRequestParameters,
    private val cache: ConsentCache,
) {

    /**
     * withTimeoutOrNull gives null only on timeout, because the request always returns a Result.
     * That null becomes TimeoutError.
     */
    suspend operator fun invoke(): Result<Any> = withTimeoutOrNull(20000L) {
        SendConsentRequest(fetcher, parameters, cache)()
    } ?: ConsentManagerError.TimeoutError.asFailure()
}
