/*
 * Clears stored consent and reports the outcome as a Result instead of throwing. UMP-backed
 * information has its UMP consent state reset for the context. Custom information has its template
 * cache initialized, wholly cleared, and then cleared entry by entry, once per serializer listed
 * in TemplateReplacement, all on the IO dispatcher.
 */
package com.appodeal.consent.revoke

import android.content.Context
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.CustomConsentInformation
import com.appodeal.consent.UmpConsentInformation
import com.appodeal.consent.cache.TemplateCache
import com.appodeal.consent.cache.TemplateReplacement
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConsentRevoker {

    /**
     * Any exception from reset, initialize or the clears is caught by runCatching and returned as
     * a failed Result.
     */
    suspend fun revoke(
        context: Context,
        information: ConsentInformation,
        cache: TemplateCache
    ): Result<Unit> = runCatching {
        when (information) {
            is UmpConsentInformation -> {
                UserMessagingPlatform.getConsentInformation(context).reset()
            }
            is CustomConsentInformation -> {
                withContext(Dispatchers.IO) {
                    val appContext = context.applicationContext
                    // The cache is initialized with the application context on every call, before
                    // any clearing.
                    cache.initialize(appContext)
                    withContext(Dispatchers.IO) { cache.clearCache() }
                    for (serializer in TemplateReplacement.serializers.value) {
                        withContext(Dispatchers.IO) { cache.clearEntry(serializer) }
                    }
                }
            }
        }
    }
}
