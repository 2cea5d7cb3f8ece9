/*
 * Sealed request variants for removing playlists: delete one, unfollow one, or delete many.
 */
package oreilly.queue.playlists.kotlin.domain.model

sealed class DeleteUnfollowPlaylistModel{

    data class DeletePlaylist(
        val userId: String,
        val playlistId: String,
        val isLocalOnly: Boolean
    ) : DeleteUnfollowPlaylistModel()

    data class UnfollowPlaylist(
        val userId: String,
        val playlistId: String
    ) : DeleteUnfollowPlaylistModel()

    /**
     * Batch delete: one userId and one isLocalOnly flag apply to every listed id.
     */
    data class DeletePlaylists(
        val userId:String,
        val playlistsIds: List<String>,
        val isLocalOnly:Boolean
    ) : DeleteUnfollowPlaylistModel()
}
