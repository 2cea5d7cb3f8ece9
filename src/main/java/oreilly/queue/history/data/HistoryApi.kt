/*
 * Retrofit endpoints for the mobile history service: a paged history read filtered by product
 * types and a minimum usage time, and a PATCH that hides or unhides items.
 */
package oreilly.queue.history.data

import oreilly.queue.history.domain.model.HideHistoryItemRequest
import oreilly.queue.history.domain.model.HistoryResultSet
import org.joda.time.DateTime
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Query

interface HistoryApi {

    /**
     * Retrofit leaves null query values out of the request.
     */
    @GET("mobile-history-service/")
    suspend fun getPaginatedHistory(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("product_types") productTypes: List<String>?,
        @Query("latest_usage__gte") latestUsageDatetime: DateTime? = null,
    ): HistoryResultSet

  @PATCH("mobile-history-service")
  suspend fun hideHistoryItem(@Body request: HideHistoryItemRequest): Response<Unit>
}
