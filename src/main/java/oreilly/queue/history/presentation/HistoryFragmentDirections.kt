/*
 * Builds the navigation requests for two actions that leave the history screen, one to the dialog
 * that adds or deletes a playlist item and one to the create/edit playlist dialog. Callers go
 * through the companion factory functions, which wrap the arguments in private data classes
 * implementing NavDirections. Each class pairs a fixed action id with a Bundle built from its
 * fields, and its string keys must match the ones the destination reads.
 */
package oreilly.queue.history.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog.ActionType

/**
 * The private constructor leaves the companion factories as the only entry point, and the outer
 * class holds no state.
 */
class HistoryFragmentDirections private constructor() {
    private data class ActionHistoryFragmentToAddDeletePlaylistItemDialog(
            val contentApiUrl: String?,
            val contentElement: ContentElement?
    ) : NavDirections {
        override val actionId: Int = R.id.action_historyFragment_to_addDeletePlaylistItemDialog

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments from the values captured at
                // construction. A null contentApiUrl is stored as a null value under its key.
                val result = Bundle()
                result.putString("content_api_url", this.contentApiUrl)
                // The storage call is chosen by checking ContentElement's class at runtime, and
                // Parcelable wins if it implements both. If it implements neither, every read
                // throws, even when contentElement is null.
                if (Parcelable::class.java.isAssignableFrom(ContentElement::class.java)) {
                    result.putParcelable("content_element",
                            this.contentElement as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ContentElement::class.java)) {
                    result.putSerializable("content_element", this.contentElement as Serializable?)
                } else {
                    throw UnsupportedOperationException(ContentElement::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionHistoryFragmentToCreateEditPlaylistDialog(
            val playlistId: String?,
            val playlistTitle: String?,
            val playlistDescription: String?,
            val sharingMode: String?,
            val contentApiUrl: String?,
            val actionType: ActionType = ActionType.CREATE
    ) : NavDirections {
        override val actionId: Int = R.id.action_historyFragment_to_createEditPlaylistDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("playlist_id", this.playlistId)
                result.putString("playlist_title", this.playlistTitle)
                result.putString("playlist_description", this.playlistDescription)
                result.putString("sharing_mode", this.sharingMode)
                result.putString("content_api_url", this.contentApiUrl)
                if (Parcelable::class.java.isAssignableFrom(ActionType::class.java)) {
                    result.putParcelable("action_type", this.actionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActionType::class.java)) {
                    // With no else branch, if ActionType is neither Parcelable nor Serializable,
                    // "action_type" is left out of the Bundle instead of throwing.
                    result.putSerializable("action_type", this.actionType)
                }
                return result
            }
    }

    companion object {
        /**
         * The NavDirections return type keeps the private classes hidden, while their data-class
         * equality still compares by field values.
         */
        fun actionHistoryFragmentToAddDeletePlaylistItemDialog(
            contentApiUrl: String?,
            contentElement: ContentElement?
        ): NavDirections =
                ActionHistoryFragmentToAddDeletePlaylistItemDialog(contentApiUrl, contentElement)

        fun actionHistoryFragmentToCreateEditPlaylistDialog(
            playlistId: String?,
            playlistTitle: String?,
            playlistDescription: String?,
            sharingMode: String?,
            contentApiUrl: String?,
            actionType: ActionType = ActionType.CREATE
        ): NavDirections =
                ActionHistoryFragmentToCreateEditPlaylistDialog(
                        playlistId, playlistTitle,
                        playlistDescription, sharingMode, contentApiUrl, actionType)
    }
}
