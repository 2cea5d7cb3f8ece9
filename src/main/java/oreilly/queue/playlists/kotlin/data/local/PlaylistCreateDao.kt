/*
 * Write contract for the local playlist cache, covering content elements, the playlist record and
 * per-user content. Failures come back as Async, as Result, or not at all.
 */
package oreilly.queue.playlists.kotlin.data.local

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.networking.Async

interface PlaylistCreateDao {
    suspend fun saveContentParent(contentElements: List<ContentElement>): Async<Boolean>
    suspend fun savePlaylistInfo(playlists: Playlist?)

    suspend fun savePlaylistContent(
        userId: String,
        contentElements: List<ContentElement>
    ): Result<Boolean>
}
