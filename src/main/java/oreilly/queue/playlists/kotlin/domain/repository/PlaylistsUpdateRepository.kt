/*
 * Declares one playlist update call that takes a new title, an optional description and a sharing
 * string, and emits the response DTO through a Flow of Async states.
 */
package oreilly.queue.playlists.kotlin.domain.repository

import kotlinx.coroutines.flow.Flow

import oreilly.queue.networking.Async
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto

interface PlaylistsUpdateRepository {
    suspend fun updatePlaylist(userId: String, playlistId: String, title: String, description: String?, sharing: String): Flow<Async<CreateUpdatePlaylistsResponseDto>>
}
