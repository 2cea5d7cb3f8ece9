/*
 * Holds a decoded search response; each field defaults to null, so JSON missing a key still
 * decodes.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys miso_id, results and facet_fields map through SerialName; other keys match property names.
 */
@Serializable
data class SearchResultDto(
    @SerialName("miso_id")
    val misoId: String? = null,
    val total: Int? = null,
    val limit: Int? = null,
    val page: Int? = null,
    @SerialName("results")
    val result: List<SearchElementResultDto>? = null,
    @SerialName("facet_fields")
    val facets: SearchFacetDto? = null
)
