package oreilly.queue.recommendations.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One recommended title; absent fields decode as null (authors as an empty list).
 */
@Serializable
data class RecommendedItemDto(
    @SerialName("api_url") val apiUrl: String? = null,
    val authors: List<AuthorDto> = emptyList(),
    @SerialName("content_format") val contentFormat: String? = null,
    val description: String? = null,
    @SerialName("cover_uri") val coverUri: String? = null,
    val identifier: String? = null,
    val issued: String? = null,
    val ourn: String? = null,
    val title: String? = null,
    val uri: String? = null,
    val score: Float? = null,
    @SerialName("recommender_system") val recommenderSystem: String? = null,
)
