/*
 * Request body for updating a playlist; when serialized, the title field is sent under the JSON
 * key "name".
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePlaylistRequestDto(
    val id: String,
    @SerialName("name")
    val title: String,
    val description: String,
    val sharing: String
)
