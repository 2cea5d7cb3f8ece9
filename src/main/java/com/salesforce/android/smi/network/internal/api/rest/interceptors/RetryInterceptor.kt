/*
 * Retries 5xx answers and network IOExceptions up to maxRetries extra times, with a linearly
 * growing pause between attempts.
 */
package com.salesforce.android.smi.network.internal.api.rest.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Retries a request that failed on the network or with a server error, a few times. */
internal class RetryInterceptor private constructor(private val maxRetries: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 0
        while (true) {
            try {
                val response = chain.proceed(chain.request())
                // Below 500, or out of retries, the response is returned as is; a final 5xx is
                // passed back, not thrown.
                if (response.code < 500 || attempt >= maxRetries) return response
                response.close()
            } catch (exception: IOException) {
                if (attempt >= maxRetries) throw exception
            }
            attempt++
            Thread.sleep(RETRY_DELAY_MS * attempt)
        }
    }

    companion object {
        private const val RETRY_DELAY_MS = 200L
        fun create(maxRetries: Int = 2) = RetryInterceptor(maxRetries)
    }
}
