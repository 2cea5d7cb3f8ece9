/*
 * Subclasses narrow interception with shouldIntercept and do their work in
 * interceptAllowedEndpoints; requests they skip go straight down the chain.
 */
package com.salesforce.android.smi.network.internal.api

import com.salesforce.android.smi.common.api.Result
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/** An interceptor that acts only on the requests [shouldIntercept] picks and passes the rest on. */
internal abstract class AbstractInterceptor : Interceptor {
    open fun shouldIntercept(request: Request): Boolean = true

    open fun interceptAllowedEndpoints(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    /**
     * Entry point: the request is tested once, then either handled or passed on unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        if (shouldIntercept(chain.request())) interceptAllowedEndpoints(chain) else chain.proceed(chain.request())

    /** A local answer for a request that could not be made because [result] failed. */
    fun failureResponse(result: Result<*>, request: Request): Response = Response.Builder()
        .request(request)
        .protocol(Protocol.HTTP_1_1)
        .code(if (result is Result.Error) 401 else 204)
        .message((result as? Result.Error)?.exception?.message ?: "No content")
        .body(((result as? Result.Error)?.exception?.message ?: "").toResponseBody())
        .build()

    /**
     * Always builds failureResponse: an Error gives 401 with the exception's message as text and
     * body, while Success or Empty gives 204 "No content" with an empty body.
     */
    fun handleResult(result: Result<*>, request: Request): Response = failureResponse(result, request)
}
