package oreilly.queue.search.kotlin.domain.model

private const val TV_MAX_SEARCH_RESULTS_DISPLAY = 20 // Page size of search results on TV.

/**
 * Default search parameters.
 */
fun createDefaultSearchQueryParam(): SearchQueryParamsModel = SearchQueryParamsModel(
        query = "*",
        page = 1,
        pageSize = 25,
        sortKey = "relevance",
        true,
        emptyList(),
        emptyList(),
        emptyList()
)

/**
 * Overrides the default page size with 20 results and limits results to the video type; the sort
 * key stays "relevance".
 */
fun createTVSearchFilterQuery(query: String): SearchQueryParamsModel = createDefaultSearchQueryParam().copy(
        query = query,
        pageSize = TV_MAX_SEARCH_RESULTS_DISPLAY,
        sortKey = "relevance",
        type = listOf("video")
)

/**
 * Sorts by popularity and hides facet types; query "*", page 1 and page size 25 come from the
 * defaults.
 */
fun createTrendingSearchQueryParam(): SearchQueryParamsModel = createDefaultSearchQueryParam().copy(
        sortKey = "popularity",
        shouldShowFacetTypes = false
)

fun createRecentlyAddedSearchQueryParam() = createDefaultSearchQueryParam().copy(
        sortKey = "date_added",
        shouldShowFacetTypes = false
)

fun createYourOrganizationPlaylistQueryParam(): SearchQueryParamsModel = createDefaultSearchQueryParam().copy(
        type = listOf("collection"),
        playlistSource = listOf("enterprise")
)

/**
 * Same playlist type as the organization query, but with the expert playlist source and facet
 * types hidden.
 */
fun createExpertPlaylistSearchQueryParam(): SearchQueryParamsModel = createDefaultSearchQueryParam().copy(
        shouldShowFacetTypes = false,
        type = listOf("collection"),
        playlistSource = listOf("expert")
)
