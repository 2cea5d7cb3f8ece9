package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One search suggestion: its type (the group it is listed under), text, format, OURN and web URL.
 */
@Serializable
data class SearchSuggestionSuggestionsInfoDto(
    val type: String? = null,
    val value: String? = null,
    val format: String? = null,
    val ourn: String? = null,
    @SerialName("web_url") val webUrl: String? = null,
)
