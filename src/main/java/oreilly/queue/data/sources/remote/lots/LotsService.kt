/*
 * Declares the Retrofit calls for live training lots: the full registered list, a paged registered
 * list, and one lot series' extended metadata by id. Each is returned as a Call that has not yet
 * run.
 */
package oreilly.queue.data.sources.remote.lots

import oreilly.queue.data.entities.lots.LotSeries

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LotsService {

    /**
     * Get all lots for which a user is registered.
     */
    @GET("live-training/all-registered/")
    fun getRegisteredLiveOnlineTrainings(): Call<RegisteredLotsResponse>

    /**
     * This path is an absolute URL, so Retrofit sends the request there and ignores the service's
     * base URL. The limit and page values go in the query string.
     */
    @GET("https://learning.platform.example/api/m/v2/live-training/registered")
    fun getPaginatedRegisteredLiveOnlineTrainings(@Query("limit") limit: Long,
                                                  @Query("page") page: Long): Call<PaginatedRegisteredLotsResponse>

    /**
     * Get a lot series
     */
    @GET("live-training/{lotSeriesId}/extended-metadata")
    fun getLotSeries(@Path("lotSeriesId") lotSeriesId: String): Call<LotSeries>

}
