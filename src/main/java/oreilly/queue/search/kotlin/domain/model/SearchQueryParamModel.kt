/*
 * Builds preset SearchQueryParamsModel values, each by copying the default parameters (query "*",
 * page 1, relevance sort) and overriding only the fields it names, so changing the default changes
 * every preset.
 */
package oreilly.queue.search.kotlin.domain.model

import oreilly.queue.search.kotlin.filter.QueryParamsDefaultValues

/**
 * Used only as the TV preset's limit, in place of the default start limit.
 */
private const val TV_MAX_SEARCH_RESULTS_DISPLAY = 20 // Page size of search results on TV.

/**
 * Default search parameters.
 */
fun createDefaultSearchQueryParam(): SearchQueryParamsModel = SearchQueryParamsModel(
        searchQuery = "*",
        page = 1,
        limit = QueryParamsDefaultValues.DEFAULT_START_LIMIT_AMOUNT,
        sort = "relevance",
        true,
        emptyList(),
        emptyList(),
        emptyList()
)

/**
 * Sort repeats the default, so only query, limit and content type actually change.
 */
fun createTVSearchFilterQuery(query: String): SearchQueryParamsModel = createDefaultSearchQueryParam().copy(
        searchQuery = query,
        limit = TV_MAX_SEARCH_RESULTS_DISPLAY,
        sort = "relevance",
        contentType = listOf("video")
)

/**
 * Differs from the default only in popularity sort and report switched off.
 */
fun createTrendingSearchQueryParam(): SearchQueryParamsModel = createDefaultSearchQueryParam().copy(
        sort = "popularity",
        report = false
)

fun createRecentlyAddedSearchQueryParam() = createDefaultSearchQueryParam().copy(
        sort = "date_added",
        report = false
)

fun createYourOrganizationPlaylistQueryParam(): SearchQueryParamsModel = createDefaultSearchQueryParam().copy(
        contentType = listOf("collection"),
        collectionType = listOf("enterprise")
)

/**
 * Unlike the organization preset, report is turned off and collections are expert.
 */
fun createExpertPlaylistSearchQueryParam(): SearchQueryParamsModel = createDefaultSearchQueryParam().copy(
        report = false,
        contentType = listOf("collection"),
        collectionType = listOf("expert")
)
