/*
 * Builds the navigation requests that leave the search screen. Each companion factory wraps its
 * arguments in a private NavDirections data class that pairs a fixed action id with a Bundle of
 * those arguments. The caller hands the result to navigation, which reads actionId and arguments.
 * The Bundle keys written here must match the argument names the target destinations read, so
 * renaming a key on one side alone breaks the hand-off.
 */
package oreilly.queue.search.kotlin

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog

@StabilityInferred(parameters = 0)
class SearchFragmentDirections private constructor() {
    companion object {
        fun actionSearchFragmentToPlaylistDetailFragment(
            playlistId: String
        ): NavDirections = ActionSearchFragmentToPlaylistDetailFragment(
            playlistId
        )

        /**
         * This action carries no arguments, so ActionOnlyNavDirections stands in for a dedicated
         * data class and its arguments Bundle is empty.
         */
        fun actionSearchFragmentToWorkDetailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_searchFragment_to_workDetailFragment)

        fun actionSearchFragmentToLiveEventDetailFragment(
            extraLotSeriesOurn: String,
            extraLotShouldShowRecording: Boolean
        ): NavDirections = ActionSearchFragmentToLiveEventDetailFragment(
            extraLotSeriesOurn,
            extraLotShouldShowRecording
        )

        fun actionSearchFragmentToAddDeletePlaylistItemFragment(
            contentApiUrl: String?,
            contentElement: ContentElement?
        ): NavDirections = ActionSearchFragmentToAddDeletePlaylistItemFragment(
            contentApiUrl,
            contentElement
        )

        /**
         * actionType defaults to CREATE, so a caller opening the dialog for a new playlist can
         * omit it; every other argument may be passed as null and is stored as null.
         */
        fun actionSearchFragmentToCreateEditPlaylistDialog(
            playlistId: String?,
            playlistTitle: String?,
            playlistDescription: String?,
            sharingMode: String?,
            contentApiUrl: String?,
            actionType: CreateEditPlaylistDialog.ActionType = CreateEditPlaylistDialog.ActionType.CREATE
        ): NavDirections =
            ActionSearchFragmentToCreateEditPlaylistDialog(playlistId, playlistTitle, playlistDescription, sharingMode, contentApiUrl, actionType)
    }

    /**
     * As a data class, two instances with equal playlistId compare equal, which holds for each
     * action class below over all its constructor values.
     */
    private data class ActionSearchFragmentToPlaylistDetailFragment(
        val playlistId: String
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_searchFragment_to_playlistDetailFragment

        /**
         * The getter builds a new Bundle on every read, so edits to one returned Bundle do not
         * show up in later reads.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putString("playlist_id", this@ActionSearchFragmentToPlaylistDetailFragment.playlistId)
        }
    }

    private data class ActionSearchFragmentToLiveEventDetailFragment(
        val extraLotSeriesOurn: String,
        val extraLotShouldShowRecording: Boolean
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_searchFragment_to_liveEventDetailFragment

        override val arguments: Bundle get() = Bundle().apply {
            // The flag goes under its own key beside the series value; both are always written,
            // since neither parameter is nullable.
            putString("extra_lot_series_ourn", this@ActionSearchFragmentToLiveEventDetailFragment.extraLotSeriesOurn)
            putBoolean("extra_lot_should_show_recording", this@ActionSearchFragmentToLiveEventDetailFragment.extraLotShouldShowRecording)
        }
    }

    private data class ActionSearchFragmentToAddDeletePlaylistItemFragment(
        val contentApiUrl: String?,
        val contentElement: ContentElement?
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_searchFragment_to_addDeletePlaylistItemFragment

        override val arguments: Bundle get() = Bundle().apply {
            putString("content_api_url", this@ActionSearchFragmentToAddDeletePlaylistItemFragment.contentApiUrl)
            // The storage form for contentElement is chosen at runtime from the ContentElement
            // class itself: Parcelable is tried first, then Serializable. The cast is to a
            // nullable type, so a null contentElement is still written, as a null entry under
            // "content_element".
            if (Parcelable::class.java.isAssignableFrom(ContentElement::class.java)) {
                putParcelable("content_element", this@ActionSearchFragmentToAddDeletePlaylistItemFragment.contentElement as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ContentElement::class.java)) {
                putSerializable("content_element", this@ActionSearchFragmentToAddDeletePlaylistItemFragment.contentElement as Serializable?)
            } else {
                // This exception surfaces only when arguments is read, not when the action is
                // created by the factory.
                throw UnsupportedOperationException(ContentElement::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    private data class ActionSearchFragmentToCreateEditPlaylistDialog(
        val playlistId: String?,
        val playlistTitle: String?,
        val playlistDescription: String?,
        val sharingMode: String?,
        val contentApiUrl: String?,
        val actionType: CreateEditPlaylistDialog.ActionType = CreateEditPlaylistDialog.ActionType.CREATE
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_searchFragment_to_createEditPlaylistDialog

        override val arguments: Bundle get() = Bundle().apply {
            // "playlist_id" and "content_api_url" are the same key strings used by the
            // playlist-detail and add/delete actions above.
            putString("playlist_id", this@ActionSearchFragmentToCreateEditPlaylistDialog.playlistId)
            putString("playlist_title", this@ActionSearchFragmentToCreateEditPlaylistDialog.playlistTitle)
            putString("playlist_description", this@ActionSearchFragmentToCreateEditPlaylistDialog.playlistDescription)
            putString("sharing_mode", this@ActionSearchFragmentToCreateEditPlaylistDialog.sharingMode)
            putString("content_api_url", this@ActionSearchFragmentToCreateEditPlaylistDialog.contentApiUrl)
            // Same runtime choice as for ContentElement, but with no else branch: if ActionType
            // implements neither interface, "action_type" is simply left out of the Bundle rather
            // than raising an error.
            if (Parcelable::class.java.isAssignableFrom(CreateEditPlaylistDialog.ActionType::class.java)) {
                putParcelable("action_type", this@ActionSearchFragmentToCreateEditPlaylistDialog.actionType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CreateEditPlaylistDialog.ActionType::class.java)) {
                putSerializable("action_type", this@ActionSearchFragmentToCreateEditPlaylistDialog.actionType as Serializable)
            }
        }
    }
}
