/*
 * Retrofit interface for the recommendations endpoints. It has one call that fetches
 * recommendations and one that posts a rejection.
 */
package oreilly.queue.recommendations.data.remote.api

import oreilly.queue.recommendations.data.remote.dto.RecommendationsDto
import oreilly.queue.recommendations.data.remote.dto.RejectRecommendationBodyDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecommendationsApi {

    /**
     * If the caller passes no value, 100 is sent as the limit query parameter.
     */
    @GET("r/api/v2")
    suspend fun getRecommendations(
        @Query("limit") limit: Int = 100
    ): Response<RecommendationsDto>

    /**
     * Returns Response<Void>, so callers can check only the status and headers, not a body.
     */
    @POST("r/api/")
    suspend fun rejectRecommendation(
        @Body
        recommendationRejectRequestBody: RejectRecommendationBodyDto
    ): Response<Void>
}
