/*
 * Read contract for cached playlist data: single content elements, a user's playlists and their
 * ids, playlist topics, and a playlist with its content.
 */
package oreilly.queue.playlists.kotlin.data.local

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.networking.Async
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel

interface PlaylistGetDao {
    suspend fun getContentElement(contentId: String): Async<ContentElement?>

    suspend fun getPlaylistsCollection(userId: String): List<PlaylistInfoModel>
    suspend fun getPlaylistsThatContainContentElements(
        contentId: String,
        userId: String?
    ): List<String>

    suspend fun getUserPlaylistsById(userId: String): List<String>
    suspend fun getPlaylistTopic(playlistId: String): Async<List<String>?>
    /**
     * The whole pair is nullable, so callers receive both the info and its elements or neither.
     */
    suspend fun getPlaylistDetailAndContent(playlistId: String): Pair<PlaylistInfoModel, List<ContentElement>>?
    fun getUserOwnedPlaylist(userId: String): List<String>
}
