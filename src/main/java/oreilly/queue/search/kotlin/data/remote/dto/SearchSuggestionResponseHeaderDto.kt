/*
 * Header part of a search suggestion response; any field missing from the input decodes as null.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestionResponseHeaderDto(
    val status: Int? = null,
    val QTime: Int? = null
)
