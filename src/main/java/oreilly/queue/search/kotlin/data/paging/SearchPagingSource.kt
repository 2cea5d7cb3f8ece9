/*
 * Loads search results page by page for the Paging library and turns each repository result into
 * list items tagged with the response's query identifier. The page key is the API page number. It
 * comes from the key Paging supplies, or from the page in the query parameters on the first load.
 * Each load searches with a copy of the query for that page. It works out how many results remain
 * from the reported total, and that count decides whether a next page exists and fills the
 * placeholder counts. Failures come back as error results rather than thrown exceptions.
 */
package oreilly.queue.search.kotlin.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import oreilly.queue.logging.AppLogger
import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper
import oreilly.queue.search.kotlin.domain.model.SearchContentElementInfoModel
import oreilly.queue.search.kotlin.domain.model.SearchQueryParamsModel
import oreilly.queue.search.kotlin.domain.repository.SearchRepository

// Page 0 asks for a smaller first batch, every other page for a full one
private const val FIRST_BATCH_LIMIT = 25

private const val BATCH_LIMIT = 100

class SearchPagingSource(
    private val searchRepository: SearchRepository,
    private val searchContentElementMapper: SearchContentElementMapper,
    private val queryParams: SearchQueryParamsModel
) : PagingSource<Int, SearchContentElementInfoModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchContentElementInfoModel> {
        return try {
            // The first load has no key, so it starts from the page already set in the query
            // parameters.
            val currentPageKey = params.key ?: queryParams.page

            val limit = if (currentPageKey == 0) FIRST_BATCH_LIMIT else BATCH_LIMIT
            val response = when (currentPageKey) {
                // Page 1 keeps the limit carried in the query parameters, while every other page
                // overrides it with the computed limit.
                1 -> searchRepository.search(queryParams.copy(page = currentPageKey))

                else -> {
                    searchRepository.search(
                        queryParams.copy(
                            page = currentPageKey,
                            limit = limit
                        )
                    )
                }
            }

            if (response.isSuccess) {
                val searchResultResponse = response.getOrNull()!!
                // Counts the results still left after this page using the local limit: with a
                // total of 250 and a limit of 100, page 1 gives 150, page 2 gives 50 and page 3
                // gives 0.
                val lastIndex = searchResultResponse.total!!.minus(limit.times(currentPageKey)).coerceAtLeast(0)

                val listElements = buildList {
                    searchResultResponse.result?.forEach {
                        searchContentElementMapper.mapFrom(it)?.let { element ->
                            add(
                                SearchContentElementInfoModel(
                                    queryIdentifier = searchResultResponse.misoId.orEmpty(),
                                    contentElement = element
                                )
                            )
                        }
                    }
                }
                LoadResult.Page(
                    data = listElements,
                    prevKey = if (currentPageKey <= 1) null else currentPageKey.minus(1),
                    nextKey = when (lastIndex) {
                        // Zero remaining results ends paging, as on page 3 of 250 results.
                        0 -> null
                        else -> currentPageKey.plus(1)
                    },
                    itemsBefore = minOf(
                        currentPageKey.minus(1).times(limit),
                        searchResultResponse.total!!
                    ).coerceAtLeast(0),
                    itemsAfter = lastIndex
                )
            } else {
                // A failed result is reported with a generic exception, so its cause is not passed
                // on.
                LoadResult.Error(Exception("unknown error"))
            }
        } catch (e: Exception) {
            // Logs only when the exception has a message, and the error is still returned to
            // Paging.
            e.message?.let { AppLogger.e(it) }
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, SearchContentElementInfoModel>): Int? {
        // Refresh reloads the page around the anchor, taking prevKey plus 1, or nextKey minus 1 on
        // page 1 and below, where prevKey is null.
        return state.anchorPosition?.let { anchorPosition ->
            val closestPage = state.closestPageToPosition(anchorPosition)

            closestPage?.prevKey?.plus(1)
                ?: closestPage?.nextKey?.minus(1)
        }
    }
}
