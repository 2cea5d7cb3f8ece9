/*
 * Maps a search facet's star-rating JSON object to one nullable Int per key using
 * kotlinx.serialization.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a missing key decodes without error; "no_stars" and "zero_stars"
 * are separate keys with separate fields.
 */
@Serializable
data class SearchFacetIntervalsAverageRatingDto(
    @SerialName("no_stars")
    val noStart: Int? = null,
    @SerialName("zero_stars")
    val zeroStars: Int? = null,
    @SerialName("one_star")
    val oneStar: Int? = null,
    @SerialName("two_stars")
    val twoStars: Int? = null,
    @SerialName("three_stars")
    val threeStars: Int? = null,
    @SerialName("four_stars")
    val fourStars: Int? = null,
    @SerialName("five_stars")
    val fiveStars: Int? = null,
)
