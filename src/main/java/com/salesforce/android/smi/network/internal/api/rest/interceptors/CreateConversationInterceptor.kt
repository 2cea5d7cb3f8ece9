/*
 * Handles POSTs that end in message or file and get a 403 by creating the conversation whose UUID
 * is in the URL, then sending the same request once more. A failed creation ends the call with
 * handleResult's response.
 */
package com.salesforce.android.smi.network.internal.api.rest.interceptors

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.UUIDUtils
import com.salesforce.android.smi.network.internal.api.AbstractInterceptor
import com.salesforce.android.smi.network.internal.api.rest.RestService
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.logging.Level
import java.util.logging.Logger

internal class CreateConversationInterceptor(private val restService: RestService) : AbstractInterceptor() {

    private val logger = Logger.getLogger(loggerName)

    /**
     * The last path segment must be exactly message or file, and the method must be POST.
     */
    override fun shouldIntercept(request: Request): Boolean =
        (request.url.pathSegments.last() == "message" || request.url.pathSegments.last() == "file") && request.method == "POST"

    override fun interceptAllowedEndpoints(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response = chain.proceed(request)
        // The first response is closed because it is discarded before the retry. Its code can
        // still be read after closing, so the log reports 403.
        if (response.code == 403) response.close().also {
            logger.log(Level.INFO, "Auto-creating conversation due to send message statusCode: ${response.code}")

            // Creates conversation and retries send message
            val conversationId = UUIDUtils.fromStringOrNull(response.request.url.pathSegments.getOrNull(3))
            // The id is the path segment at index 3, as in a/b/c/<uuid>/message. If that segment
            // is absent or not a UUID, nothing is created and the request is simply retried.
            if (conversationId != null) {
                // OkHttp interceptors run synchronously, so this blocks the calling thread until
                // createConversation returns.
                val result = runBlocking {
                    restService.createConversation(conversationId)
                }
                if (result !is Result.Success) {
                    // The response from handleResult is returned in place of the retry.
                    return handleResult(result, request)
                }
            }
            // There is only one retry, so a second 403 is returned as it is.
            response = chain.proceed(request)
        }
        return response
    }

    companion object {
        private val loggerName: String = CreateConversationInterceptor::class.java.name
        /**
         * This factory builds the interceptor around the given RestService.
         */
        fun create(restService: RestService) = CreateConversationInterceptor(restService)
    }
}
