/*
 * Builds navigation actions away from the playlists list screen, each pairing a destination action
 * id with the argument bundle that destination reads. Callers go through the companion factories,
 * which return the private data classes typed as NavDirections. The navigation controller then
 * reads actionId and arguments, and a destination reads each value back under the same string key.
 */
package oreilly.queue.playlists.kotlin.your_playlists

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog.ActionType
import oreilly.queue.search.kotlin.SearchScreenName

@Suppress("unused")
class YourPlaylistsFragmentDirections private constructor() {
  private data class ActionPlaylistsFragmentToCreateEditPlaylistDialog(
    val mode: ActionType,
    val playlistTitle: String?,
    val pageTitle: String,
    val playlistDescription: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_playlistsFragment_to_createEditPlaylistDialog

        override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, so no two reads share one bundle.
        val result = Bundle()
                // The mode's type is checked at runtime: a Parcelable type is stored as a
                // parcelable, otherwise a Serializable one as serializable. A Kotlin enum class
                // takes the second branch, because java.lang.Enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(ActionType::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActionType::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        } else {
          // This is reached only when the type is neither, so building the arguments fails rather
          // than leaving out the mode.
          throw UnsupportedOperationException(ActionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
                // A null title or description is still stored, so the key is present with a null
                // value.
                result.putString("playlist_title", this.playlistTitle)
                result.putString("page_title", this.pageTitle)
                result.putString("playlist_description", this.playlistDescription)
                return result
      }
  }

  private data class ActionPlaylistsFragmentToPlaylistDetailFragment(
        val playlistId: String,
        val provider: String? = null
    ) : NavDirections {
    override val actionId: Int = R.id.action_playlistsFragment_to_playlistDetailFragment

        override val arguments: Bundle
      get() {
        val result = Bundle()
                result.putString("playlist_id", this.playlistId)
                // A null provider, which is the default, is stored as a null value under the
                // provider key.
                result.putString("provider", this.provider)
                return result
      }
  }

  private data class ActionPlaylistsFragmentToSearchNavigation(
    val searchTermKey: String?,
    val screenNameKey: SearchScreenName = SearchScreenName.SEARCH
  ) : NavDirections {
    override val actionId: Int = R.id.action_playlistsFragment_to_search_navigation

        override val arguments: Bundle
      get() {
        val result = Bundle()
                // This uses the same runtime check as the dialog mode, but has no throwing branch,
                // so a type that is neither leaves screenNameKey out of the bundle.
                if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
          result.putParcelable("screenNameKey", this.screenNameKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
          result.putSerializable("screenNameKey", this.screenNameKey as Serializable)
                }
                result.putString("searchTermKey", this.searchTermKey)
                return result
      }
  }

    companion object {
    fun actionPlaylistsFragmentToCreateEditPlaylistDialog(
      mode: ActionType,
      playlistTitle: String?,
      pageTitle: String,
      playlistDescription: String?
    ): NavDirections =
            ActionPlaylistsFragmentToCreateEditPlaylistDialog(mode, playlistTitle, pageTitle,
            playlistDescription)

    fun actionPlaylistsFragmentToPlaylistDetailFragment(playlistId: String,
            provider: String? = null): NavDirections =
            ActionPlaylistsFragmentToPlaylistDetailFragment(playlistId, provider)

    fun actionPlaylistsFragmentToSearchNavigation(searchTermKey: String?,
            screenNameKey: SearchScreenName = SearchScreenName.SEARCH): NavDirections =
            ActionPlaylistsFragmentToSearchNavigation(searchTermKey, screenNameKey)
    }
}
