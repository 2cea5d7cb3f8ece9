/*
 * Declares the playlist operations for creating, duplicating, adding items, reordering, following
 * and recording view events. Return types differ: most emit Async states through a Flow, while
 * reorder, follow and the view events return one value or nothing.
 */
package oreilly.queue.playlists.kotlin.domain.repository

import kotlinx.coroutines.flow.Flow

import oreilly.queue.networking.Async
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto

interface PlaylistsCreateRepository {
    suspend fun createPlaylist(userId: String, title: String, description: String?): Flow<Async<CreateUpdatePlaylistsResponseDto>>
    suspend fun duplicatePlaylist(id: String, title: String, description: String?): Flow<Async<CreateUpdatePlaylistsResponseDto>>
    suspend fun addItemToPlaylists(itemId: String, playlistId: String): Flow<Async<Boolean>>
    suspend fun reorderPlaylistItem(playlistId: String, reorderInfo: List<List<String?>>): Async<Boolean>
    /**
     * Unlike the others, this reports failure as a Kotlin Result rather than an Async state.
     */
    suspend fun followPlaylist(userId: String, playlistId: String): Result<Boolean>
    suspend fun playlistContentViewedEvent(playlistId: String, apiUrl: String, userId: String, viewedTime: String, isOffline: Boolean)
    suspend fun playlistViewedEvent(playlistId: String, userId: String, viewedTime: String, isOffline: Boolean)

}
