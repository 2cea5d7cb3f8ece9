/*
 * Gives subclasses one shared Moshi instance and fresh, preconfigured OkHttp and Retrofit
 * builders, so each service assembles its own client from the same base.
 */
package com.salesforce.android.smi.network.internal.api

import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkPreChatField
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/** What the SDK's HTTP services share: the JSON mapper, the client and its logging. */
abstract class AbstractHttpService {
    fun getMoshi(): Moshi = moshi

    /**
     * Returns a new builder on every call, with 30-second connect and read timeouts; callers add
     * interceptors before build().
     */
    fun getOkHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    /**
     * BASIC logs request and response lines only, with no headers or bodies, at FINE through
     * java.util.logging.
     */
    fun getLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor { logger.log(Level.FINE, it) }.apply { level = HttpLoggingInterceptor.Level.BASIC }

    fun getRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder()

    companion object {
        private const val TIMEOUT_SECONDS = 30L
        private val logger = Logger.getLogger(AbstractHttpService::class.java.name)
        // The pre-chat factory is consulted before built-in adapters, and the reflective Kotlin
        // factory is added last so generated adapters take precedence.
        val moshi: Moshi = Moshi.Builder().add(NetworkPreChatField.FACTORY).addLast(KotlinJsonAdapterFactory()).build()
    }
}
