/*
 * Deletes cached playlist data through sequential Transacter writes. The playlist record and its
 * items are removed by separate calls.
 */
package oreilly.queue.playlists.kotlin.data.local

import javax.inject.Inject
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.writers.DeletePlaylistWriter
import oreilly.queue.data.sources.local.transacter.writers.DeletePlaylistsItemWriter
import oreilly.queue.data.sources.local.transacter.writers.DeleteSharingOptionBridgeWriter
import oreilly.queue.data.sources.local.transacter.writers.DeleteTopicBridgeWriter

class PlaylistDeleteDaoImpl @Inject constructor(
    private val transacter: Transacter,
) : PlaylistDeleteDao {

    /**
     * Clears the sharing-option and topic bridge rows keyed by playlistId, then the playlist row
     * for userId. Items are left in place and need deletePlaylistsItems.
     */
    override suspend fun deletePlaylists(userId: String, playlistId: String) {
        transacter.write(DeleteSharingOptionBridgeWriter(playlistId))
        transacter.write(DeleteTopicBridgeWriter(playlistId))
        transacter.write(DeletePlaylistWriter(userId, playlistId))
    }

    override suspend fun deletePlaylistsItems(playlistId: String) {
        transacter.write(DeletePlaylistsItemWriter(playlistId))
    }

}
