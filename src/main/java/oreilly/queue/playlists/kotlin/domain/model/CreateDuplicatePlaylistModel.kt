/*
 * Sealed request variants for creating a new playlist or duplicating an existing one by id.
 */
package oreilly.queue.playlists.kotlin.domain.model

sealed class CreateDuplicatePlaylistModel {

    data class CreatePlaylist(
        val title: String,
        val description: String?
    ) : CreateDuplicatePlaylistModel()

    /**
     * Adds the source playlistId to the create fields.
     */
    data class DuplicatePlaylist(
        val playlistId: String,
        val title: String,
        val description: String?
    ) : CreateDuplicatePlaylistModel()
}
