/*
 * Maps JSON keys "false" and "true" to public and expert, each null when absent.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchFacetExpertPlaylistDto(
    @SerialName("false") val public: Int? = null,
    @SerialName("true") val expert: Int? = null,
)
