/*
 * Models the three sharing levels of a playlist; each object's toString gives its lowercase key,
 * with Organization giving "enterprise".
 */
package oreilly.queue.playlists.kotlin.share_settings

sealed class PlaylistShareMode {
    object Private : PlaylistShareMode() {
        override fun toString(): String {
            return "private"
        }
    }

    object Public : PlaylistShareMode() {
        override fun toString(): String {
            return "public"
        }
    }

    object Organization : PlaylistShareMode() {
        override fun toString(): String {
            return "enterprise"
        }
    }


}
