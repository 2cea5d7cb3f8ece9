/*
 * Calls registerDevice before each request, except those whose last segment is device or
 * revokeToken, and then forwards the request unchanged.
 */
package com.salesforce.android.smi.network.internal.api.rest.interceptors

import com.salesforce.android.smi.network.internal.api.AbstractInterceptor
import com.salesforce.android.smi.network.internal.api.rest.RestService
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class DeviceRegistrationInterceptor private constructor(private val restService: RestService) : AbstractInterceptor() {

    override fun shouldIntercept(request: Request): Boolean =
        !(request.url.pathSegments.last() == "device" || request.url.pathSegments.last() == "revokeToken")

    override fun interceptAllowedEndpoints(chain: Interceptor.Chain): Response {
        // Registers the device before letting the request through; the outcome is not checked
        synchronized(this) {
            // Locking on this instance lets only one thread run registration at a time; other
            // threads wait, and runBlocking holds the OkHttp thread until it returns.
            runBlocking {
                restService.registerDevice()
            }
        }
        return chain.proceed(chain.request())
    }

    companion object {
        /**
         * The constructor is private, so this factory is the only way to build the interceptor.
         */
        fun create(restService: RestService) = DeviceRegistrationInterceptor(restService)
    }
}
