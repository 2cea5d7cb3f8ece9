/*
 * Declares removal of playlists, followed playlists and playlist items, each taking an isLocalOnly
 * flag and reporting a Boolean outcome as a Flow of Async states.
 */
package oreilly.queue.playlists.kotlin.domain.repository

import kotlinx.coroutines.flow.Flow

import oreilly.queue.networking.Async

interface PlaylistsDeleteRepository {
    suspend fun deletePlaylist(userId: String, playlistId: String, isLocalOnly: Boolean): Flow<Async<Boolean>>
    suspend fun unfollowPlaylist(userId: String, playlistId: String, isLocalOnly: Boolean): Flow<Async<Boolean>>
    suspend fun deleteItemFromPlaylist(itemId: String, playlistId: String, isLocalOnly: Boolean): Flow<Async<Boolean>>

}
