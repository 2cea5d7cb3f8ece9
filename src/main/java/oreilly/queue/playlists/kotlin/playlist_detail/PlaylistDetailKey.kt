/*
 * Keeps the playlist id key as one shared constant.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

object PlaylistDetailKey {
    const val PLAYLIST_ID = "playlistId"
}
