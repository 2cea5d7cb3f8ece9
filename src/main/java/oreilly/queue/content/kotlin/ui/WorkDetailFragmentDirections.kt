/*
 * Exposes three navigation actions from the work-detail screen. Each call is forwarded, with its
 * arguments in the same order, to the matching global action in MainNavigationDirections, and the
 * NavDirections that call builds is returned. The private constructor leaves the companion
 * functions as the only entry point.
 */
package oreilly.queue.content.kotlin.ui

import androidx.navigation.NavDirections

import com.quadalor.queue.MainNavigationDirections

class WorkDetailFragmentDirections private constructor() {
    companion object {
        /**
         * Only extraLotShouldShowRecording is non-null and defaults to false; the four strings
         * default to null.
         */
        fun actionGlobalLiveEventDetailFragment(
            slug: String? = null,
            seriesId: String? = null,
            courseId: String? = null,
            extraLotSeriesOurn: String? = null,
            extraLotShouldShowRecording: Boolean = false
        ): NavDirections =
            MainNavigationDirections.actionGlobalLiveEventDetailFragment(slug, seriesId,
                courseId, extraLotSeriesOurn, extraLotShouldShowRecording)

        fun actionGlobalRecommendationsFragment(): NavDirections =
            MainNavigationDirections.actionGlobalRecommendationsFragment()

        /**
         * Takes the same six nullable strings, in the same order, as WorkDetailFragmentArgs.
         */
        fun actionGlobalWorkDetailFragment(
            slug: String? = null,
            provider: String? = null,
            ourn: String? = null,
            format: String? = null,
            identifier: String? = null,
            chapterKey: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalWorkDetailFragment(slug, provider,
            ourn, format, identifier, chapterKey)
    }
}
