/*
 * Holds one decoded page of paginated history results: counts, page position, optional
 * neighbouring-page links and the items themselves.
 */
package oreilly.queue.history.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding reads total from any of three JSON keys, and next and previous fall back to null when
 * absent.
 */
@Serializable
data class HistoryResultSet(
    @JsonNames("totalResultCount", "total", "count")
    var total: Int,
    val next: String? = null,
    val previous: String? = null,
    @SerialName("total_pages")
    val totalPages: Int,
    val page: Int,
    val results: List<HistoryItem>,
)
