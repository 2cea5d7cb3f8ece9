/*
 * Groups two optional interval objects decoded from JSON with kotlinx.serialization.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys decode to null through the default values.
 */
@Serializable
internal data class SearchFacetIntervalsDto(
    @SerialName("average_rating") val averageRating: SearchFacetIntervalsAverageRatingDto? = null,
    val issued: SearchFacetIntervalsIssuedDto? = null
)
