/*
 * Decodes counts per video classification in a search facet; any missing key leaves its field
 * null.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchFacetVideoClassificationDto(
    @SerialName("case-study") val caseStudy: Int? = null,
    val conference: Int? = null,
    @SerialName("structured-learning") val structuredLearning: Int? = null,
    val other: Int? = null,
)
