/*
 * Builds the navigation directions from the playlists screen to the create/edit playlist dialog.
 * Callers get a NavDirections from the companion factory, which wraps the four values in a private
 * data class. The navigation component then reads actionId and arguments, and a fresh Bundle is
 * built on each read of arguments.
 */
package oreilly.queue.playlists.kotlin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog

class PlaylistsFragmentDirections private constructor() {
    private data class ActionPlaylistsFragmentToCreateEditPlaylistDialog(
        val mode: CreateEditPlaylistDialog.ActionType,
        val playlistTitle: String?,
        val pageTitle: String,
        val playlistDescription: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_playlistsFragment_to_createEditPlaylistDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check tests the declared type, not the value, so every mode takes the same
                // branch: Parcelable is tried first, then Serializable.
                if (Parcelable::class.java.isAssignableFrom(CreateEditPlaylistDialog.ActionType::class.java)) {
                    result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CreateEditPlaylistDialog.ActionType::class.java)) {
                    result.putSerializable("mode", this.mode as Serializable)
                } else {
                    // Thrown on each read of arguments when the type implements neither interface,
                    // so navigation fails rather than dropping mode.
                    throw UnsupportedOperationException(
                        CreateEditPlaylistDialog.ActionType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A null title or description is still written, as a null entry under its key,
                // rather than left out.
                result.putString("playlist_title", this.playlistTitle)
                result.putString("page_title", this.pageTitle)
                result.putString("playlist_description", this.playlistDescription)
                return result
            }
    }

    companion object {
        fun actionPlaylistsFragmentToCreateEditPlaylistDialog(
            mode: CreateEditPlaylistDialog.ActionType, playlistTitle: String?, pageTitle: String,
            playlistDescription: String?
        ): NavDirections {
            return ActionPlaylistsFragmentToCreateEditPlaylistDialog(
                mode,
                playlistTitle,
                pageTitle,
                playlistDescription
            )
        }
    }
}
