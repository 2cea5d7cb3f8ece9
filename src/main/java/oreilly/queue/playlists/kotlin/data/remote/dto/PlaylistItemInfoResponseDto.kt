/*
 * Describes one playlist item decoded from JSON by kotlinx.serialization, mapping snake_case keys
 * to Kotlin properties.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a missing key decodes as null rather than
 * failing deserialization.
 */
@Serializable
data class PlaylistItemInfoResponseDto(
    val id: String? = null,
    @SerialName("api_url") val apiURL: String? = null,
    val metadata: ContentMetaDataDto? = null,
    val ourn: String? = null,
    @SerialName("date_added") val dateAdded: String? = null,
    @SerialName("content_type") val contentType: String? = null,
    val index: Float? = null,
    val title: String? = null,
    val description: String? = null
)
