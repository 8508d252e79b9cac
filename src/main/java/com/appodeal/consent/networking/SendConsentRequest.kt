/*
 * Serializes fetched request data to JSON and prepares form.html in the cache directory. It posts
 * the data through ConsentHttpClient, which saves the reply body there. The CMP type returned in
 * the headers then selects the result: Ump runs a separate consent-info request, while None
 * returns the header status and leaves the saved form in place. The connection is disconnected
 * after the post, whether it succeeded or failed.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.network.encoders.ext.encodeWith
import com.appodeal.consent.AppodealConsent
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.UmpConsent
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.ump.ConsentInfoUpdater
import com.facebook.appevents.CommonHelpers
import com.facebook.internal.AppodealStackDebugLogger
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashMap

class SendConsentRequest(
    private val fetcher: ConsentInfoFetcher,
    private val parameters: ConsentUpdateRequestParameters,
    private val cache: ConsentCache,
) {

    suspend operator fun invoke(): Result<Any> {
        val requestData = fetcher.buildRequestData(parameters, cache)

        // The body is UTF-8 bytes, matching the charset declared in the Content-Type header.
        val requestBody = jsonObject(ConsentRequestJson(requestData, 0)).toString().toByteArray(Charsets.UTF_8)

        val destinationDirectory = CommonHelpers.resolveApplicationContext(parameters)
            .cacheDir
            .resolve("stack_consent_dir")

        // An existing form is deleted; otherwise the directory is created, since an existing file
        // implies its directory exists.
        val destinationFile = File(destinationDirectory, "form.html").apply {
            if (exists()) {
                delete()
            } else {
                destinationDirectory.mkdirs()
            }
        }

        val url = "https://consent.backend.example/consent_manager/check"

        AppodealStackDebugLogger.log("[FileLoader] --> POST $url, request body: ${requestBody.decodeToString()}", null)

        val requestHeaders = mapOf("Content-Type" to listOf("application/json; charset=UTF-8"))
        val defaultHeaders = emptyMap<String, List<String>>()
        // When a key already exists, new values come first and then the old ones, with duplicates
        // dropped: [a] merged into [a, b] gives [a, b]. Because defaultHeaders is empty, only
        // Content-Type is sent.
        val headers = LinkedHashMap(defaultHeaders)
        // Values of a header that is already present are merged without duplicates.
        requestHeaders.forEach { (key, value) ->
            headers[key] = if (headers.containsKey(key)) {
                (value + headers[key].orEmpty()).distinct()
            } else {
                value
            }
        }

        // openConnection does not connect; postAndSave sets the timeouts and method before any
        // I/O.
        val connection = URL(url).openConnection()
        // runCatching lets disconnect run even if the call throws; getOrThrow then rethrows that
        // throwable after disconnecting.
        return connection.runCatching {
            ConsentHttpClient.postAndSave(
                this,
                requestBody.encodeWith(emptyList()),
                headers.toMutableMap(),
                destinationFile
            )
        }.also {
            (connection as? HttpURLConnection)?.disconnect()
        }.getOrThrow().fold(
            onSuccess = {
                AppodealStackDebugLogger.log("[FileLoader] response: $it", null)

                when (it.cmpType) {
                    // For Ump, the saved file is ignored and the result wraps consent info fetched
                    // by ConsentInfoUpdater.
                    CmpType.Ump -> Result.success(UmpConsent(ConsentInfoUpdater().requestConsentInfo(parameters)))

                    CmpType.None -> {
                        AppodealStackDebugLogger.log("[PrivacyFile] saved: ${destinationFile.absolutePath}", null)
                        // For None, the status comes from the X-ConsentStatus header, and the form
                        // stays at destinationFile.
                        Result.success(AppodealConsent(it.status))
                    }
                }
            },
            onFailure = {
                it.asFailure()
            }
        )
    }
}
