/*
 * Exposes the app's global navigation actions under this fragment's name. Each function passes its
 * arguments unchanged to MainNavigationDirections and returns the NavDirections it builds. The
 * private constructor makes the companion functions the only way in.
 */
package oreilly.queue.recommendations

import androidx.navigation.NavDirections
import com.quadalor.queue.MainNavigationDirections

class RecommendationsFragmentDirections private constructor() {
  companion object {
    /**
     * Every argument defaults to null or false, so callers supply only the identifiers they have.
     */
    fun actionGlobalLiveEventDetailFragment(
      slug: String? = null,
      seriesId: String? = null,
      courseId: String? = null,
      extraLotSeriesOurn: String? = null,
      extraLotShouldShowRecording: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalLiveEventDetailFragment(slug, seriesId,
        courseId, extraLotSeriesOurn, extraLotShouldShowRecording)

    fun actionGlobalRecommendationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalRecommendationsFragment()

    /**
     * Parameter order matches the forwarded call exactly, so reordering either side would silently
     * swap values.
     */
    fun actionGlobalWorkDetailFragment(
      slug: String? = null,
      provider: String? = null,
      ourn: String? = null,
      format: String? = null,
      identifier: String? = null,
      chapterKey: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalWorkDetailFragment(slug, provider, ourn,
        format, identifier, chapterKey)
  }
}
