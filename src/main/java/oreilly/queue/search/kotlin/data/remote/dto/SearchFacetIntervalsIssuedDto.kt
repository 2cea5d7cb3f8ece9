/*
 * Decodes three optional integers, each read from the snake_case JSON key given by its SerialName
 * annotation.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an object with missing keys still decodes.
 */
@Serializable
internal data class SearchFacetIntervalsIssuedDto(
    @SerialName("last_two_years") val lastTwoYears: Int? = null,
    @SerialName("last_year") val lastYear: Int? = null,
    @SerialName("last_six_months") val lastSixMonths: Int? = null
)
