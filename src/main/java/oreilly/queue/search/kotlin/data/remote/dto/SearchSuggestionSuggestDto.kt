/*
 * Suggest part of a search suggestion response: a found count and suggestion entries, both
 * defaulting to null.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestionSuggestDto(
    val numFound: Int? = null,
    val suggestions: List<SearchSuggestionSuggestionsInfoDto>? = null
)
