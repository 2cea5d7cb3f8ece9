/*
 * Declares the Retrofit endpoints for live events. They list events page by page, fetch one series
 * by its ourn, and register or unregister for an event. Each call is a suspend function that
 * returns Response, so HTTP error codes come back as a value to check rather than as a thrown
 * exception.
 */
package oreilly.queue.lots.data.remote.api

import oreilly.queue.lots.data.RegistrationResponse
import oreilly.queue.lots.data.remote.dto.LiveEventSeriesDto
import oreilly.queue.lots.data.remote.dto.PagedLiveEventResponseDto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveEventsApi {
    /**
     * When an argument is null, Retrofit leaves that query parameter out. The preset and tense
     * values are sent without URL encoding, so the caller must pass them already encoded.
     */
    @GET("live-event/")
    suspend fun getPagedLiveEvents(
        @Query(value = "preset", encoded = true) preset: String? = null,
        @Query(value = "tense", encoded = true) tense: String? = null,
        @Query("status") status: String? = null,
        @Query("topics") topics: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("page") page: Int? = null,
        @Query("time_range") timeRange: String? = null
    ): Response<PagedLiveEventResponseDto>

    @GET("live-event/{ourn}")
    suspend fun getLiveEventSeries(
        @Path("ourn") seriesOurn: String
    ): Response<LiveEventSeriesDto>

    @POST("live-event/{ourn}/register")
    suspend fun register(
        @Path("ourn") eventOurn: String
    ): Response<RegistrationResponse>

    @DELETE("live-event/{ourn}/register")
    suspend fun unregister(
        @Path("ourn") eventOurn: String
    ): Response<RegistrationResponse>
}
