package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body creating a playlist; the title is sent under the JSON key "name".
 */
@Serializable
data class CreatePlaylistsRequestDto(
    @SerialName("name")
    val title: String,
    val description: String,
)
