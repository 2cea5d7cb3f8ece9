package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body copying a playlist under a new title (JSON key "name") and description.
 */
@Serializable
data class DuplicatePlaylistsRequestDto(
    @SerialName("name")
    val title: String,
    val description: String?,
)
