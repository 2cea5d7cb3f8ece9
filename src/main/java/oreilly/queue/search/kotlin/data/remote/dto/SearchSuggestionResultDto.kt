/*
 * Holds a decoded search-suggestion response, where absent fields default to null and the suggest
 * list is read from the JSON key suggestions.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestionResultDto(
    val numFound: Int? = null,
    @SerialName("suggestions")
    val suggest: List<SearchSuggestionSuggestionsInfoDto>? = null
)
