/*
 * Builds the navigation actions that lead away from the discover screen. Each one is a
 * NavDirections value that pairs a destination action id with its argument Bundle. Global actions
 * are forwarded to MainNavigationDirections, and actions without arguments are wrapped in
 * ActionOnlyNavDirections. The two actions that take arguments use private data classes, which
 * build a new Bundle each time arguments is read. Callers reach all of these only through the
 * companion factory functions.
 */
package oreilly.queue.discover

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quadalor.queue.MainNavigationDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.search.kotlin.SearchScreenName

class DiscoverFragmentDirections private constructor() {
  private data class ActionDiscoverToPlaylistDetailFragment(
    public val playlistId: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_discover_to_playlistDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // A null playlistId is still stored under the key, so the destination sees a null value
        // rather than a missing key.
        result.putString("playlist_id", this.playlistId)
        return result
      }
  }

  private data class ActionDiscoverToSearchNavigation(
    public val searchTermKey: String?,
    public val screenNameKey: SearchScreenName = SearchScreenName.SEARCH,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_discover_to_search_navigation

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable. If SearchScreenName is neither, screenNameKey
        // is left out of the Bundle entirely.
        if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
          result.putParcelable("screenNameKey", this.screenNameKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
          result.putSerializable("screenNameKey", this.screenNameKey as Serializable)
        }
        // As with playlist_id, the search term is written even when it is null.
        result.putString("searchTermKey", this.searchTermKey)
        return result
      }
  }

  public companion object {
    /**
     * Every argument defaults to null and is passed through in the same order.
     */
    public fun actionGlobalWorkDetailFragment(
      slug: String? = null,
      provider: String? = null,
      ourn: String? = null,
      format: String? = null,
      identifier: String? = null,
      chapterKey: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalWorkDetailFragment(slug, provider, ourn,
        format, identifier, chapterKey)

    /**
     * extraLotShouldShowRecording defaults to false, and the remaining arguments default to null.
     */
    public fun actionGlobalLiveEventDetailFragment(
      slug: String? = null,
      seriesId: String? = null,
      courseId: String? = null,
      extraLotSeriesOurn: String? = null,
      extraLotShouldShowRecording: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalLiveEventDetailFragment(slug, seriesId,
        courseId, extraLotSeriesOurn, extraLotShouldShowRecording)

    public fun actionGlobalRecommendationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalRecommendationsFragment()

    public fun actionDiscoverToYourOreilly(): NavDirections =
        ActionOnlyNavDirections(R.id.action_discover_to_yourOreilly)

    public fun actionDiscoverToPlaylistDetailFragment(playlistId: String?): NavDirections =
        ActionDiscoverToPlaylistDetailFragment(playlistId)

    public fun actionDiscoverToPopularCourseDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_discover_to_popularCourseDetailsFragment)

    /**
     * The SEARCH default matches the data class default, so callers can pass only a search term.
     */
    public fun actionDiscoverToSearchNavigation(searchTermKey: String?,
        screenNameKey: SearchScreenName = SearchScreenName.SEARCH): NavDirections =
        ActionDiscoverToSearchNavigation(searchTermKey, screenNameKey)
  }
}
