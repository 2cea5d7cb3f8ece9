/*
 * Declares the Retrofit GET endpoints that fetch an embedded service's remote configuration and
 * its business hours, each identified by org id and config name. Both paths are built from the
 * companion constants, so they resolve under embeddedservice/v1 relative to the base URL of the
 * Retrofit instance that creates this interface.
 */
package com.salesforce.android.smi.network.internal.api.config

import com.salesforce.android.smi.network.internal.dto.response.businesshours.NetworkBusinessHoursConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.NetworkRemoteConfiguration
import java.util.Locale
import retrofit2.http.GET
import retrofit2.http.Query

internal interface RemoteConfigApi {
    /**
     * Resolves to embeddedservice/v1/embedded-service-config; when no language is passed, it is
     * evaluated on every call from the device's current default locale as a language tag, for
     * example en-US.
     */
    @GET("$EMBEDDED_SERVICE_ENDPOINT/v1/$CONFIG_ENDPOINT")
    @Suppress("LongParameterList")
    suspend fun getRemoteConfiguration(
        @Query("esConfigName") esConfigName: String,
        @Query("orgId") orgId: String,
        @Query("language") language: String = Locale.getDefault().toLanguageTag()
    ): NetworkRemoteConfiguration?

    @GET("$EMBEDDED_SERVICE_ENDPOINT/v1/$BUSINESS_HOURS_ENDPOINT")
    @Suppress("LongParameterList")
    suspend fun getBusinessHours(
        @Query("orgId") orgId: String,
        @Query("esConfigName") esConfigName: String
    ): NetworkBusinessHoursConfiguration?

    companion object {
        const val EMBEDDED_SERVICE_ENDPOINT = "embeddedservice"
        const val CONFIG_ENDPOINT = "embedded-service-config"
        const val BUSINESS_HOURS_ENDPOINT = "businesshours"
    }
}
