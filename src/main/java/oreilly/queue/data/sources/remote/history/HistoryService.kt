/*
 * Declares Retrofit calls to the mobile history service, each returning an unexecuted Call.
 */
package oreilly.queue.data.sources.remote.history

import oreilly.queue.data.entities.history.HistoryResultSet
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface HistoryService {
    @GET("mobile-history-service/")
    fun getHistory(): Call<HistoryResultSet>

    /**
     * Retrofit omits null query values, so a null productTypes or latestUsageDatetime drops that
     * filter, and a list is sent as repeated product_types parameters.
     */
    @GET("mobile-history-service/")
    fun getPaginatedHistory(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("product_types") productTypes: List<String>?,
        @Query("latest_usage__gte") latestUsageDatetime: DateTime? = null
    ): Call<HistoryResultSet>
}
