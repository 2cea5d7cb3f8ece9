/*
 * Describes a search response's facet block: each JSON key holds an object whose string keys map
 * to integers, and kotlinx.serialization decodes it into one nullable map per facet.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every map defaults to null, so a facet key absent from the JSON decodes to null rather than
 * failing, and callers must tell null apart from an empty map.
 */
@Serializable
data class SearchFacetDto(
    @SerialName("format")
    val formatsFacets: Map<String, Int>? = null,
    @SerialName("publishers")
    val publishersFacets: Map<String, Int>? = null,
    @SerialName("topics")
    val topicsFacets: Map<String, Int>? = null,
    @SerialName("languages")
    val languagesFacets: Map<String, Int>? = null,
    @SerialName("video_classification")
    val videoClassificationsFacets: Map<String, Int>? = null,
    @SerialName("playlist_type")
    val playlistTypesFacets: Map<String, Int>? = null,
    @SerialName("publication_date")
    val publicationDateFacets: Map<String, Int>? = null,
    @SerialName("average_rating")
    val averageRatingFacets: Map<String, Int>? = null,
    @SerialName("content_levels")
    val contentLevelFacets: Map<String, Int>? = null,
    @SerialName("time_range")
    val timeRangeFacets: Map<String, Int>? = null,
    @SerialName("duration")
    val durationFacets: Map<String, Int>? = null,
)
