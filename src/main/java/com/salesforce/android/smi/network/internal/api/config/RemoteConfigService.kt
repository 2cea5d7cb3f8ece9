/*
 * Builds the HTTP client that the remote configuration endpoints run on. It adds logging and retry
 * interceptors to the shared OkHttp builder, then uses that client for a Moshi-backed Retrofit
 * instance that yields the RemoteConfigApi implementation.
 */
package com.salesforce.android.smi.network.internal.api.config

import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.RetryInterceptor
import java.net.URL
import okhttp3.OkHttpClient
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RemoteConfigService private constructor(baseUrl: URL) : AbstractHttpService() {
    private val retryInterceptor = RetryInterceptor.create()

    /**
     * Logging is added first, so it is the outer application interceptor and wraps whatever the
     * retry interceptor does.
     */
    private val okHttpClient: OkHttpClient = getOkHttpClientBuilder()
        .addInterceptor(getLoggingInterceptor())
        .addInterceptor(retryInterceptor)
        .build()

    val api: RemoteConfigApi = getRetrofitBuilder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(getMoshi()))
        .client(okHttpClient)
        .build()
        .create(RemoteConfigApi::class.java)

    companion object {
        // This is the only way to build the service, because the constructor is private.
        fun create(baseUrl: URL): RemoteConfigService = RemoteConfigService(baseUrl)
    }
}
