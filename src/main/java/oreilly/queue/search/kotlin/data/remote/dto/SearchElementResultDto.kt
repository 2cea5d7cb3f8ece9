/*
 * Describes one search result element decoded from JSON by kotlinx.serialization, with SerialName
 * mapping the snake_case keys onto camelCase properties.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object missing any of these keys
 * still decodes and the absent fields read as null; the issued date stays a raw string.
 */
@Serializable
data class SearchElementResultDto(

    val ourn: String? = null,

    @SerialName("issued")
    val issuedDate: String? = null,

    val format: String? = null,
    val authors: List<String>? = null,
    val language: String? = null,
    val title: String? = null,

    @SerialName("average_rating")
    val averageRating: Double? = null,

    @SerialName("cover_url")
    val coverUrl: String? = null,

    @SerialName("marketing_type")
    val marketingType: String? = null,

    @SerialName("duration_seconds")
    val durationSeconds: Int? = null,

    @SerialName("video_classification")
    val videoClassification: List<String>? = null,

    @SerialName("sharing_status")
    val sharingStatus: String? = null,

    @SerialName("collection_type")
    val collectionType: String? = null,

    @SerialName("number_of_followers")
    val numberOfFollowers: Int? = null,

    @SerialName("miso_id")
    val misoId: String? = null,

)
