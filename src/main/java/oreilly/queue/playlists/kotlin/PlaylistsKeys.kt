/*
 * Holds one shared string key so that writers and readers use the same text.
 */
package oreilly.queue.playlists.kotlin

object PlaylistsKeys {
    const val SHOULD_UPDATE = "should_update"
}
