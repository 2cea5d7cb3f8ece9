/*
 * Keys naming the request, the new-instance info, the sharing mode and the playlist id for share
 * settings.
 */
package oreilly.queue.playlists.kotlin.share_settings

object PlaylistShareSettingKeys {
    const val SHARE_SETTING_REQUEST_KEY = "shareSettingRequestKey"
    const val SHARE_SETTING_NEW_INSTANCE_INFO = "shareSettingNewInstanceInfo"
    const val SHARING_MODE = "sharingMode"
    const val PLAYLIST_ID = "playlistId"
}
