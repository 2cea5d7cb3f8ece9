/*
 * Gives the developer tools screen its navigation actions by passing each call, with its arguments
 * in the same order, to the matching global action in MainNavigationDirections. Every argument
 * defaults to null or false, so callers pass only the values they have.
 */
package oreilly.queue

import androidx.navigation.NavDirections
import com.quadalor.queue.MainNavigationDirections

/**
 * The private constructor blocks instances, so callers reach the actions through the companion
 * object.
 */
class DeveloperToolsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalLiveEventDetailFragment(
      slug: String? = null,
      seriesId: String? = null,
      courseId: String? = null,
      extraLotSeriesOurn: String? = null,
      extraLotShouldShowRecording: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalLiveEventDetailFragment(slug, seriesId,
        courseId, extraLotSeriesOurn, extraLotShouldShowRecording)

    fun actionGlobalRecommendationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalRecommendationsFragment()

    fun actionGlobalWorkDetailFragment(
      slug: String? = null,
      provider: String? = null,
      ourn: String? = null,
      format: String? = null,
      identifier: String? = null,
      chapterKey: String? = null
    ): NavDirections = MainNavigationDirections.actionGlobalWorkDetailFragment(slug, provider, ourn,
        format, identifier, chapterKey)
  }
}
