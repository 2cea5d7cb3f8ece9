/*
 * String keys for the three sharing modes, matching the toString values of PlaylistShareMode.
 */
package oreilly.queue.playlists.kotlin.share_settings

object PlaylistShareModeNameKeys {
    const val SHARING_MODE_ENTERPRISE = "enterprise"
    const val SHARING_MODE_PRIVATE = "private"
    const val SHARING_MODE_PUBLIC = "public"
}
