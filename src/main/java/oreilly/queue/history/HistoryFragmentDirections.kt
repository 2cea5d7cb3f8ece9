/*
 * Builds the navigation action from the history screen to the create/edit playlist dialog and
 * packs its arguments into a Bundle under fixed keys. The companion factory is the only way to
 * obtain one, and its action type defaults to CREATE. Each string argument may be null and is
 * stored as null.
 */
package oreilly.queue.history

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.quadalor.queue.R

import java.io.Serializable

import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog

/**
 * The private constructor leaves only the companion factory as an entry point.
 */
class HistoryFragmentDirections private constructor() {
    private data class ActionHistoryFragmentToCreateEditPlaylistDialog(
        val playlistId: String?,
        val playlistTitle: String?,
        val playlistDescription: String?,
        val sharingMode: String?,
        val contentApiUrl: String?,
        val actionType: CreateEditPlaylistDialog.ActionType = CreateEditPlaylistDialog.ActionType.CREATE
    ) : NavDirections {
        /**
         * This identifier must match an action declared in the navigation resources.
         */
        override val actionId: Int get() = R.id.action_historyFragment_to_createEditPlaylistDialog

        /**
         * A new Bundle is built on every read, so changes made to a returned Bundle do not affect
         * later reads.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putString("playlist_id", playlistId)
                putString("playlist_title", playlistTitle)
                putString("playlist_description", playlistDescription)
                putString("sharing_mode", sharingMode)
                putString("content_api_url", contentApiUrl)
                // The action type is stored as a Parcelable if its class implements Parcelable,
                // otherwise as a Serializable. If it implements neither, the "action_type" key is
                // left out.
                if (Parcelable::class.java.isAssignableFrom(CreateEditPlaylistDialog.ActionType::class.java)) {
                    putParcelable("action_type", actionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CreateEditPlaylistDialog.ActionType::class.java)) {
                    putSerializable("action_type", actionType as Serializable)
                }
            }
        }
    }

    companion object {
        /**
         * The keys written by arguments must match the argument names the dialog reads on the
         * receiving side.
         */
        fun actionHistoryFragmentToCreateEditPlaylistDialog(
            playlistId: String?,
            playlistTitle: String?,
            playlistDescription: String?,
            sharingMode: String?,
            contentApiUrl: String?,
            actionType: CreateEditPlaylistDialog.ActionType = CreateEditPlaylistDialog.ActionType.CREATE
        ): NavDirections =
            ActionHistoryFragmentToCreateEditPlaylistDialog(
                playlistId,
                playlistTitle,
                playlistDescription,
                sharingMode,
                contentApiUrl,
                actionType
            )
    }
}
