/*
 * Supplies the navigation actions reachable from the popular course details screen by passing each
 * call straight to the matching global action in MainNavigationDirections. The private constructor
 * leaves only the companion functions usable.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view

import androidx.navigation.NavDirections
import com.quadalor.queue.MainNavigationDirections

class PopularCourseDetailsFragmentDirections private constructor() {
  companion object {
    /**
     * Every argument defaults to null or false, so callers pass only what the live event
     * destination needs.
     */
    fun actionGlobalLiveEventDetailFragment(
      slug: String? = null,
      seriesId: String? = null,
      courseId: String? = null,
      extraLotSeriesOurn: String? = null,
      extraLotShouldShowRecording: Boolean = false,
    ): NavDirections = MainNavigationDirections.actionGlobalLiveEventDetailFragment(slug,
        seriesId, courseId, extraLotSeriesOurn, extraLotShouldShowRecording)

    fun actionGlobalRecommendationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalRecommendationsFragment()

    /**
     * Arguments are forwarded unchanged and in the same order.
     */
    fun actionGlobalWorkDetailFragment(
      slug: String? = null,
      provider: String? = null,
      ourn: String? = null,
      format: String? = null,
      identifier: String? = null,
      chapterKey: String? = null,
    ): NavDirections = MainNavigationDirections.actionGlobalWorkDetailFragment(slug, provider,
        ourn, format, identifier, chapterKey)
  }
}
