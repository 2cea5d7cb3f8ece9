/*
 * Serializable search-selection request in which every field except misoId has a default, and
 * SerialName maps snake_case wire keys.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchSelectRequest(
    val ourn: String? = null,
    val query: String? = null,
    val rank: Int? = null,
    @SerialName("user_agent") private val userAgent: String = "Android",
    @SerialName("video_classification") val videoClassification: List<String> = emptyList(),
    @SerialName("marketing_type") val marketingType: String? = null,
    @SerialName("selection_type") val selectionType: String? = null,
    val scope: String? = null,
    val misoId: String
)
