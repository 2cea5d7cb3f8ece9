/*
 * Carries a playlist's identity, text, organization and sharing setting as a Parcelable value, and
 * turns the stored sharing string into a PlaylistShareMode when read.
 */
package oreilly.queue.playlists.kotlin.domain.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import oreilly.queue.playlists.kotlin.share_settings.PlaylistShareMode

@Parcelize
data class ShareSettingNewInstanceModel(
    val playlistId: String,
    val playlistTitle: String,
    val playlistDescription: String?,
    val organizationName: String?,
    val currSharingMode: String,
    val sharingOptions: List<String>
): Parcelable {
    val sharingModeFromString: PlaylistShareMode
        get() = when {
            // The match ignores case, and any string other than enterprise or public, including an
            // empty one, yields Private.
            currSharingMode.equals("enterprise", ignoreCase = true) -> PlaylistShareMode.Organization
            currSharingMode.equals("public", ignoreCase = true) -> PlaylistShareMode.Public
            else -> PlaylistShareMode.Private
        }

}
