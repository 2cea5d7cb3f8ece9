/*
 * Declares the Retrofit endpoints used by search: autocomplete suggestions, search within one
 * book, the filtered main search, and two POST calls that send interaction and selection reports.
 * Each call is a suspend function that returns a Retrofit Response. Non-2xx statuses therefore
 * arrive as responses to check, not as thrown exceptions, and callers read the status and body
 * themselves.
 */
package oreilly.queue.search.kotlin.data.remote.api

import oreilly.queue.search.kotlin.data.remote.dto.SearchMisoInteractionDto
import oreilly.queue.search.kotlin.data.remote.dto.SearchResultDto
import oreilly.queue.search.kotlin.data.remote.dto.SearchSelectRequest
import oreilly.queue.search.kotlin.data.remote.dto.SearchSuggestionResultDto
import oreilly.queue.search.kotlin.filter.QueryParamsDefaultValues
import oreilly.queue.sitb.data.remote.SitbResultsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchApi {

    @GET("api/m/v1/search/autocomplete")
    suspend fun getSuggestions(
        @Query("q") searchTerm: String,
        @Query("content_inclusions") contentInclusions: String
    ): Response<SearchSuggestionResultDto>

    @GET("api/m/v1/search/book")
    suspend fun searchInBook(
        @Query("identifier") identifier: String,
        @Query("query") query: String,
        @Query("page") page: Int = 0,
        @Query("limit") limit: Int = QueryParamsDefaultValues.DEFAULT_PAGING_LIMIT_AMOUNT
    ): Response<SitbResultsDto>

    @GET("api/m/v1/search/?")
    suspend fun search(
        @Query("query") searchQuery: String,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("sort") sort: String,
        @Query("formats") contentType: List<String>,
        @Query("publishers") publishers: List<String>,
        @Query("topics") topics: List<String>,
        @Query("video_classifications") videoClassification: List<String>,
        @Query("collection_sharing") collectionSharing: List<String>,
        @Query("collection_type") collectionType: List<String>,
        @Query("average_rating") rating: List<String>,
        @Query("languages") languages: List<String>,
        @Query("duration") duration: List<String>,
        @Query("time_range") startTime: List<String>,
        @Query("content_levels") contentLevels: String?,
        @Query("publication_date") publicationDate: List<String>?,
        @Query("report") report: Boolean
    ): Response<SearchResultDto>

    @POST("api/m/v1/search/interaction")
    suspend fun searchInteractions(
        @Body request: SearchMisoInteractionDto
    ): Response<Unit>

    @POST("api/m/v1/search/select")
    suspend fun searchSelect(
        @Body request: SearchSelectRequest
    ): Response<Unit>
}
