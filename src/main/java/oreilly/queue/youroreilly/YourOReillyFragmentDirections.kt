/*
 * Builds the NavDirections used to leave this screen, each pairing an action id with an argument
 * Bundle for the navigation controller. Actions without arguments use ActionOnlyNavDirections. The
 * lot-detail and search actions use private data classes that write their fields into a fresh
 * Bundle each time arguments is read. Global actions are passed straight to
 * MainNavigationDirections, which supplies their ids and arguments.
 */
package oreilly.queue.youroreilly

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quadalor.queue.MainNavigationDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.search.kotlin.SearchScreenName

class YourOReillyFragmentDirections private constructor() {
  /**
   * Every key is written even when its value is null, so the destination always finds all five.
   * For example, the fragment's lot click supplies only extraLotSeriesOurn and the recording flag,
   * leaving slug, seriesId and courseId null.
   */
  private data class ActionYourOreillyToLotDetail(
    public val slug: String? = null,
    public val seriesId: String? = null,
    public val courseId: String? = null,
    public val extraLotSeriesOurn: String? = null,
    public val extraLotShouldShowRecording: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_your_oreilly_to_lot_detail

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      // Because these are data classes, two directions built with equal fields compare equal.
      val result = Bundle()
      result.putString("slug", this.slug)
      result.putString("seriesId", this.seriesId)
      result.putString("courseId", this.courseId)
      result.putString("extra_lot_series_ourn", this.extraLotSeriesOurn)
      result.putBoolean("extra_lot_should_show_recording", this.extraLotShouldShowRecording)
      return result
    }
  }

  private data class ActionYourOreillyToSearchFragment(
    public val searchTermKey: String?,
    public val screenNameKey: SearchScreenName = SearchScreenName.SEARCH
  ) : NavDirections {
    public override val actionId: Int = R.id.action_your_oreilly_to_search_fragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The enum is stored as a Parcelable if its class implements Parcelable, otherwise as a
      // Serializable; if it implements neither, screenNameKey is left out of the Bundle.
      if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
        result.putParcelable("screenNameKey", this.screenNameKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
        result.putSerializable("screenNameKey", this.screenNameKey as Serializable)
      }
      result.putString("searchTermKey", this.searchTermKey)
      return result
    }
  }

  public companion object {
    /**
     * Forwards all five arguments unchanged to MainNavigationDirections.
     */
    public fun actionGlobalLiveEventDetailFragment(
      slug: String? = null,
      seriesId: String? = null,
      courseId: String? = null,
      extraLotSeriesOurn: String? = null,
      extraLotShouldShowRecording: Boolean = false
    ): NavDirections =
        MainNavigationDirections.actionGlobalLiveEventDetailFragment(slug, seriesId, courseId, extraLotSeriesOurn, extraLotShouldShowRecording)

    public fun actionGlobalRecommendationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalRecommendationsFragment()

    public fun actionGlobalWorkDetailFragment(
      slug: String? = null,
      provider: String? = null,
      ourn: String? = null,
      format: String? = null,
      identifier: String? = null,
      chapterKey: String? = null
    ): NavDirections =
        MainNavigationDirections.actionGlobalWorkDetailFragment(slug, provider, ourn, format, identifier, chapterKey)

    public fun actionYourOreillyToAnnotationsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_your_oreilly_to_annotationsFragment)

    public fun actionYourOreillyToDownloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_your_oreilly_to_downloadFragment)

    public fun actionYourOreillyToHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_your_oreilly_to_historyFragment)

    public fun actionYourOreillyToLot(): NavDirections =
        ActionOnlyNavDirections(R.id.action_your_oreilly_to_lot)

    /**
     * Every argument has a default, so callers name only the ones they set.
     */
    public fun actionYourOreillyToLotDetail(
      slug: String? = null,
      seriesId: String? = null,
      courseId: String? = null,
      extraLotSeriesOurn: String? = null,
      extraLotShouldShowRecording: Boolean = false
    ): NavDirections = ActionYourOreillyToLotDetail(slug, seriesId, courseId, extraLotSeriesOurn, extraLotShouldShowRecording)

    public fun actionYourOreillyToPlaylistNavigation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_your_oreilly_to_playlist_navigation)

    public fun actionYourOreillyToPlaylistsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_your_oreilly_to_playlistsFragment)

    /**
     * searchTermKey has no default and must be passed even when it is null; screenNameKey defaults
     * to SEARCH.
     */
    public fun actionYourOreillyToSearchFragment(searchTermKey: String?,
        screenNameKey: SearchScreenName = SearchScreenName.SEARCH): NavDirections =
        ActionYourOreillyToSearchFragment(searchTermKey, screenNameKey)
  }
}
