/*
 * Sends a POST over a caller-opened URLConnection and, for a 2xx reply, streams the body into a
 * file and reads the consent status and CMP type from response headers. Timeouts are fixed at 20
 * seconds, and an optional body is written before the response code is read. Codes outside 2xx map
 * to HttpError values. Exceptions become failed Results instead of propagating. The connection is
 * never disconnected here; SendConsentRequest does that after the call.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.network.HttpError
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentStatus
import com.facebook.internal.AppodealStackDebugLogger
import java.io.BufferedOutputStream
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URLConnection

object ConsentHttpClient {

    fun postAndSave(
        connection: URLConnection,
        requestBody: ByteArray?,
        headers: Map<String, List<String>>,
        destinationFile: File,
    ): Result<ConsentResponse> {
        // This outer catch turns anything still thrown into a failure. That covers the
        // RequestError thrown while writing the body, errors opening the destination file, and
        // non-Exception throwables rethrown from the copy.
        return try {
            connection.apply {
                connectTimeout = 20000
                readTimeout = 20000
                (this as? HttpURLConnection)?.requestMethod = "POST"

                headers.forEach {
                    // Multiple values go out as one property joined with semicolons, so ["a", "b"]
                    // becomes "a;b".
                    setRequestProperty(it.key, it.value.joinToString(";"))
                }

                if (requestBody != null) {
                    // doOutput must be true before outputStream is requested, or HttpURLConnection
                    // refuses to hand out an output stream.
                    doOutput = true
                    val bodyOutput = try {
                        BufferedOutputStream(outputStream)
                    } catch (e: Exception) {
                        throw HttpError.RequestError
                    }
                    try {
                        bodyOutput.write(requestBody)
                    } catch (e: Exception) {
                        throw HttpError.RequestError
                    } finally {
                        // Flush and close run whether or not the write succeeded.
                        bodyOutput.flush()
                        bodyOutput.close()
                    }
                }
            }

            // The file is opened and truncated before the response code is known, so a non-2xx
            // reply leaves it empty.
            val output = destinationFile.outputStream()
            var input: InputStream? = null
            try {
                // A connection that is not HTTP yields -1, which falls through to InternalError.
                val code = (connection as? HttpURLConnection)?.responseCode ?: -1

                AppodealStackDebugLogger.log("[FileLoader] <-- POST $code ${connection.url}", null)

                when (code) {
                    // Any 2xx counts as success; 200 is also inside the range.
                    200, in 201..299 -> {
                        val headerFields = connection.headerFields.orEmpty()

                        val status = headerFields["X-ConsentStatus"]?.firstOrNull()
                        // A missing or unmatched header value falls back to Unknown here and to
                        // None for the CMP type.
                        val consentStatus = ConsentStatus.entries.find {
                            it.statusName == status
                        } ?: ConsentStatus.Unknown

                        val cmpTypeName = headerFields["X-CMP-Type"]?.firstOrNull()
                        val cmpProvider = CmpType.entries.find {
                            it.typeName == cmpTypeName
                        } ?: CmpType.None

                        val stream = connection.inputStream
                        input = stream
                        try {
                            // The body is copied in 1024-byte chunks until read returns -1.
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = stream.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                            }
                        } catch (e: Throwable) {
                            // A failed copy is logged. It fails the response only for CmpType.None, whose
                            // caller uses the saved form; for Ump the file is not read.
                            AppodealStackDebugLogger.log("[FileLoader] <-- POST $code ${connection.url}", e)
                            if (cmpProvider == CmpType.None) throw e
                        } finally {
                            stream.close()
                        }
                        ConsentResponse(consentStatus, cmpProvider).asSuccess()
                    }

                    in 400..499 -> HttpError.RequestError.asFailure()
                    in 500..599 -> HttpError.ServerError.asFailure()
                    else -> HttpError.InternalError.asFailure()
                }
            } catch (e: Exception) {
                // This catches IOExceptions from reading the response code and a copy failure
                // rethrown for CmpType.None, and returns them as failures.
                AppodealStackDebugLogger.log("[FileLoader] <-- POST ${connection.url}", e)
                e.asFailure()
            } finally {
                input?.close()
                output.close()
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
