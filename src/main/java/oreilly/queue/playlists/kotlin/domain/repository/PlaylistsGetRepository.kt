/*
 * Declares playlist reads: owned playlist ids, one playlist with its content, the playlists
 * holding a given content id, and a user's whole collection.
 */
package oreilly.queue.playlists.kotlin.domain.repository

import kotlinx.coroutines.flow.Flow

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.networking.Async
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel

interface PlaylistsGetRepository {
    suspend fun getUserOwnedPlaylists(userId: String): List<String>
    /**
     * Emits the playlist's info paired with its content elements in a single Async result.
     */
    suspend fun getPlaylistInfoAndContentById(userId: String, playlistId: String, isLocalOnly: Boolean): Flow<Async<Pair<PlaylistInfoModel, List<ContentElement>>>>
    suspend fun getPlaylistsThatContainContentElements(userId: String, contentId: String): Async<List<String>>
    suspend fun getUserPlaylistCollection(userId: String, isLocalOnly: Boolean): Flow<Async<List<PlaylistInfoModel>>>
}
