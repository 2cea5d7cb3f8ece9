/*
 * Builds the navigation actions out of the downloads screen. One leads to the create/edit playlist
 * dialog and packs its arguments into a Bundle; the other leads to the playlist navigation graph
 * with no arguments. The private constructor and private data class mean callers obtain these
 * NavDirections only through the companion factories.
 */
package oreilly.queue.downloads.presentation.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog

class DownloadFragmentDirections private constructor() {
  private data class ActionDownloadFragmentToCreateEditPlaylistDialog(
    public val playlistId: String?,
    public val playlistTitle: String?,
    public val playlistDescription: String?,
    public val sharingMode: String?,
    public val contentApiUrl: String?,
    public val actionType: CreateEditPlaylistDialog.ActionType =
        CreateEditPlaylistDialog.ActionType.CREATE
  ) : NavDirections {
    public override val actionId: Int = R.id.action_downloadFragment_to_createEditPlaylistDialog

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A fresh Bundle is built on every read of arguments; null strings are still stored under
        // their keys with a null value.
        val result = Bundle()
        result.putString("playlist_id", this.playlistId)
        result.putString("playlist_title", this.playlistTitle)
        result.putString("playlist_description", this.playlistDescription)
        result.putString("sharing_mode", this.sharingMode)
        result.putString("content_api_url", this.contentApiUrl)
        // ActionType goes in as Parcelable if its class implements Parcelable, otherwise as
        // Serializable; if it implements neither, no action_type entry is written.
        if (Parcelable::class.java.isAssignableFrom(CreateEditPlaylistDialog.ActionType::class.java)) {
          result.putParcelable("action_type",
              this.actionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreateEditPlaylistDialog.ActionType::class.java)) {
          result.putSerializable("action_type", this.actionType as Serializable)
        }
        return result
      }
  }

  public companion object {
    /**
     * Every string argument may be null, and leaving out actionType passes CREATE.
     */
    public fun actionDownloadFragmentToCreateEditPlaylistDialog(playlistId: String?,
        playlistTitle: String?, playlistDescription: String?, sharingMode: String?,
        contentApiUrl: String?, actionType: CreateEditPlaylistDialog.ActionType =
        CreateEditPlaylistDialog.ActionType.CREATE): NavDirections =
        ActionDownloadFragmentToCreateEditPlaylistDialog(playlistId, playlistTitle,
        playlistDescription, sharingMode, contentApiUrl, actionType)

    /**
     * Carries only the action id, so its arguments Bundle is empty.
     */
    public fun actionDownloadFragmentToPlaylistNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_downloadFragment_to_playlist_navigation)
  }
}
