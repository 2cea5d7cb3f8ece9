/*
 * Decodes search facet metadata with kotlinx.serialization; a missing query_identifier key leaves
 * queryIdentifier null.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchFacetMetaDto(
    @SerialName("query_identifier") val queryIdentifier: String? = null,
)
