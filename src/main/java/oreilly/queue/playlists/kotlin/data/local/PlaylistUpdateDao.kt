/*
 * Declares the local write operations for playlists: details, follow state and last-viewed time,
 * each scoped to a user.
 */
package oreilly.queue.playlists.kotlin.data.local

interface PlaylistUpdateDao {
    suspend fun updatePlaylists(userId: String, playlistId: String, title: String, description: String?, sharing: String)
    suspend fun updatePlaylistFollowing(userId: String, playlistId: String, isFollowing: Boolean)
    suspend fun updatePlaylistViewedTime(playlistId: String, userId: String, time: String)
}
