/*
 * Implements the search repository over a Retrofit search API, turning its responses into Kotlin
 * Result values, nullable DTOs or a flow of mapped pages. Catalog search and suggestions wrap
 * successful bodies in Result.success and sort failures by status code. In-book search runs either
 * locally over a loaded chapter or remotely, one page at a time. The paging flow reuses the
 * single-page remote call and tracks a page count that it updates from each response.
 */
package oreilly.queue.search.kotlin.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.search.kotlin.data.mapper.SearchMisoInteractionModelMapper
import oreilly.queue.search.kotlin.data.mapper.SearchSelectModelMapper
import oreilly.queue.search.kotlin.data.mapper.SearchSuggestionTypeMapper
import oreilly.queue.search.kotlin.data.remote.api.SearchApi
import oreilly.queue.search.kotlin.data.remote.dto.SearchResultDto
import oreilly.queue.search.kotlin.domain.model.SearchInteractionModel
import oreilly.queue.search.kotlin.domain.model.SearchQueryParamsModel
import oreilly.queue.search.kotlin.domain.model.SearchSelectModel
import oreilly.queue.search.kotlin.domain.model.SuggestionType
import oreilly.queue.search.kotlin.domain.repository.SearchRepository
import oreilly.queue.sitb.SitbChapterSearch
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.sitb.data.mapper.SitbResultsDtoToSitbResults
import oreilly.queue.sitb.data.remote.SitbResultsDto
import retrofit2.HttpException
import retrofit2.Response

class SearchRepositoryImpl @Inject constructor(
  private val searchApi: SearchApi,
  private val suggestionTypeMapper: SearchSuggestionTypeMapper,
  private val searchSelectModelMapper: SearchSelectModelMapper,
  private val searchInteractionModelMapper: SearchMisoInteractionModelMapper,
  private val searchInBookResultsMapper: SitbResultsDtoToSitbResults,
) : SearchRepository {

  /**
   * Passes every query parameter straight to the API; the model's ratings field feeds the rating
   * argument.
   */
  override suspend fun search(queryParams: SearchQueryParamsModel): Result<SearchResultDto?> {
    val response = searchApi.search(
      searchQuery = queryParams.searchQuery, limit = queryParams.limit, page = queryParams.page,
      sort = queryParams.sort, contentType = queryParams.contentType,
      publishers = queryParams.publishers, topics = queryParams.topics,
      collectionType = queryParams.collectionType, collectionSharing = queryParams.collectionSharing,
      videoClassification = queryParams.videoClassification, languages = queryParams.languages,
      rating = queryParams.ratings, duration = queryParams.duration, startTime = queryParams.startTime,
      contentLevels = queryParams.contentLevels, publicationDate = queryParams.publicationDate,
      report = queryParams.report,
    )

    return when {
      response.isSuccessful -> {
        // A successful response with no body still gives success with null, so callers must handle
        // a null payload.
        Result.success(response.body())
      }

      // Status 999 becomes an HttpException that carries the whole response; any other failure
      // becomes an UnknownError holding the response's status message.
      response.code() == 999 -> {
        Result.failure(HttpException(response))
      }

      else -> {
        Result.failure(UnknownError(response.message()))
      }
    }
  }

  override suspend fun searchInBookLocal(chapter: HtmlChapter, query: String): List<SitbResult> {
    // Searches the chapter already held in memory and makes no network call.
    return SitbChapterSearch(chapter, query).search()
  }

  override suspend fun searchInBookRemote(
    identifier: String, query: String, page: Int, limit: Int
  ): SitbResultsDto? {
    val response = searchApi.searchInBook(
      identifier = identifier, query = query, page = page, limit = limit
    )

    // Any unsuccessful status becomes null, so callers cannot tell an HTTP failure from an empty
    // body.
    return when (response.isSuccessful) {
      true -> response.body()

      false -> {
        // TODO Emit error here
        null
      }
    }
  }

  override suspend fun searchInBookRemotePaging(
    identifier: String, query: String, page: Int, limit: Int,
  ) = flow {
    // Starts at 1 so that a first request for page 1 passes the check below; each non-null
    // response then overwrites it.
    var totalPages = 1
    // Fetches pages one after another until the page count reported by the server is passed
    suspend fun searchRecursively(page: Int) {
      if (page > totalPages) return

      val dto = searchInBookRemote(identifier, query, page, limit)
      dto?.let {
        // Uses integer division: a total of 45 with a limit of 10 gives 4, so paging stops after
        // page 4. A limit of 0 throws ArithmeticException.
        totalPages = dto.total / limit
        // Each emission pairs the misoId, or an empty string, with the mapped results, or an empty
        // list.
        emit(dto.misoId.orEmpty() to searchInBookResultsMapper.mapFrom(dto).results.orEmpty())
      }

      // Runs even when a page returns null, and totalPages stays unchanged, so a failed page is
      // skipped instead of ending the flow.
      searchRecursively(page + 1)
    }

    searchRecursively(page)
  }

  override suspend fun searchInteractions(model: SearchInteractionModel): Response<Unit> {
    return searchApi.searchInteractions(searchInteractionModelMapper.mapFrom(model))
  }

  override suspend fun searchSelect(model: SearchSelectModel): Response<Unit> {
    return searchApi.searchSelect(searchSelectModelMapper.mapFrom(model))
  }

  override suspend fun searchSuggestion(
    searchTerm: String, contentInclusions: List<String>
  ): Result<List<SuggestionType>?> {
    // The inclusions are sent as one comma-joined string, so [book, video] becomes "book,video".
    val response = searchApi.getSuggestions(
      searchTerm = searchTerm, contentInclusions = contentInclusions.joinToString(",")
    )

    return when {
      response.isSuccessful -> {
        // Only the body's suggest field is mapped; a missing body gives Result.success(null).
        response.body()?.let { searchResultDto ->
          Result.success(suggestionTypeMapper.mapFrom(searchResultDto.suggest))
        } ?: Result.success(null)
      }

      response.code() == 999 -> {
        Result.failure(HttpException(response))
      }

      else -> Result.failure(Exception("Unknown error"))
    }
  }

}
