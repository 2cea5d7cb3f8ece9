/*
 * Builds the navigation action from the playlist detail screen to the search graph. Both the outer
 * constructor and the action class are private, so the companion factory is the only way to get
 * one. It returns the action as NavDirections. Its actionId selects the route, and its arguments
 * bundle carries the search term and screen name.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.search.kotlin.SearchScreenName

@StabilityInferred(parameters = 0)
class PlaylistDetailFragmentDirections private constructor() {
    private data class ActionPlaylistDetailFragmentToSearchNavigation(
        public val searchTermKey: String?,
        public val screenNameKey: SearchScreenName = SearchScreenName.SEARCH,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_playlistDetailFragment_to_search_navigation

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The screen name is stored as Parcelable if SearchScreenName implements that
                // interface, and otherwise as Serializable. If it implements neither, the key is
                // left out of the bundle.
                if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
                    result.putParcelable("screenNameKey", this.screenNameKey as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
                    result.putSerializable("screenNameKey", this.screenNameKey as
                            Serializable)
                }
                // A null search term is still put under its key.
                result.putString("searchTermKey", this.searchTermKey)
                return result
            }
    }

    public companion object {
        public fun actionPlaylistDetailFragmentToSearchNavigation(searchTermKey: String?,
                screenNameKey: SearchScreenName = SearchScreenName.SEARCH): NavDirections =
                ActionPlaylistDetailFragmentToSearchNavigation(searchTermKey, screenNameKey)
    }
}
