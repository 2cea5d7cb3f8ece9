/*
 * Holds one playlist entry for kotlinx.serialization; the item maps to JSON key "playlist_item"
 * and every field is nullable.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaylistsContentDto(
    val metadata: ContentMetaDataDto?,
    @SerialName("playlist_item") val playlistItem: PlaylistItemInfoResponseDto?,
    val idx: Int?,
    val progress: PlaylistsProgressDto?,
)
