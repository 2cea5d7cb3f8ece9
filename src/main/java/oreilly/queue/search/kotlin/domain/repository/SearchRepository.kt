/*
 * Declares the search data contract used by callers. Catalog search and suggestions come back
 * wrapped in Result. The interaction and select posts return the raw Retrofit Response. Search
 * inside a book can query the server by identifier, stream paged results as a Flow, or scan one
 * chapter the caller already holds.
 */
package oreilly.queue.search.kotlin.domain.repository

import kotlinx.coroutines.flow.Flow
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.search.kotlin.data.remote.dto.SearchResultDto
import oreilly.queue.search.kotlin.domain.model.SearchInteractionModel
import oreilly.queue.search.kotlin.domain.model.SearchQueryParamsModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectModel
import oreilly.queue.search.kotlin.domain.model.SuggestionType
import oreilly.queue.search.kotlin.filter.QueryParamsDefaultValues
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.sitb.data.remote.SitbResultsDto
import retrofit2.Response

interface SearchRepository {

    /**
     * A successful Result may still hold null, so callers must check both the Result and its
     * value.
     */
    suspend fun search(queryParams: SearchQueryParamsModel): Result<SearchResultDto?>

    suspend fun searchSuggestion(
        searchTerm: String,
        contentInclusions: List<String>
    ): Result<List<SuggestionType>?>

    /**
     * Returns the Retrofit Response itself, so callers inspect the HTTP status; no body is
     * expected.
     */
    suspend fun searchInteractions(model: SearchInteractionModel): Response<Unit>

    suspend fun searchSelect(model: SearchSelectModel): Response<Unit>

    /**
     * The defaults fetch the first page (0) with up to 100 results, taken from
     * QueryParamsDefaultValues.DEFAULT_PAGING_LIMIT_AMOUNT.
     */
    suspend fun searchInBookRemote(
        identifier: String,
        query: String,
        page: Int = 0,
        limit: Int = QueryParamsDefaultValues.DEFAULT_PAGING_LIMIT_AMOUNT
    ): SitbResultsDto?

    suspend fun searchInBookRemotePaging(
        identifier: String,
        query: String,
        page: Int = 0,
        limit: Int = QueryParamsDefaultValues.DEFAULT_PAGING_LIMIT_AMOUNT
    ): Flow<Pair<String, List<SitbResult>>>

    /**
     * Searches the text of a single HtmlChapter the caller already holds, with no paging
     * parameters.
     */
    suspend fun searchInBookLocal(
        chapter: HtmlChapter,
        query: String
    ): List<SitbResult>
}
