/*
 * Contract for locally removing a user's playlist and a playlist's items.
 */
package oreilly.queue.playlists.kotlin.data.local

interface PlaylistDeleteDao {
    suspend fun deletePlaylists(userId: String, playlistId: String)
    suspend fun deletePlaylistsItems(playlistId: String)
}
