/*
 * Applies playlist edits to local storage by wrapping each change in an UpdatePlaylistsWriter and
 * passing it to Transacter.write. Each method names the playlist and the user and puts only the
 * fields it changes into the update map.
 */
package oreilly.queue.playlists.kotlin.data.local

import javax.inject.Inject

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.writers.UpdatePlaylistsWriter

class PlaylistUpdateDaoImpl @Inject constructor(
    private val transacter: Transacter
) : PlaylistUpdateDao {

    /**
     * Title, description and sharing are written together, and a null description is kept in the
     * map as a null value rather than left out.
     */
    override suspend fun updatePlaylists(userId: String, playlistId: String, title: String, description: String?, sharing: String) {
        transacter.write(
            UpdatePlaylistsWriter(
                playlistId = playlistId,
                userId = userId,
                updateInfo = mapOf(
                    "NAME" to title,
                    "DESCRIPTION" to description,
                    "SHARING" to sharing
                )
            )
        )
    }

    /**
     * Only the following flag is sent, stored under its key as a Boolean.
     */
    override suspend fun updatePlaylistFollowing(userId: String, playlistId: String, isFollowing: Boolean) {
        transacter.write(
            UpdatePlaylistsWriter(
                playlistId = playlistId,
                userId = userId,
                updateInfo = mapOf("IS_FOLLOWING" to isFollowing)
            )
        )
    }

    /**
     * The time string is written as given. The parameter order here is playlistId then userId, the
     * reverse of the other two methods.
     */
    override suspend fun updatePlaylistViewedTime(playlistId: String, userId: String, time: String) {
        transacter.write(
            UpdatePlaylistsWriter(
                playlistId = playlistId,
                userId = userId,
                updateInfo = mapOf("DATE_VIEWED" to time)
            )
        )
    }
}
