/*
 * Gives the display settings screen named navigation actions. Each call is handed straight to the
 * same-named global action in MainNavigationDirections, passing every argument through in order.
 */
package oreilly.queue.settings

import androidx.navigation.NavDirections
import com.quadalor.queue.MainNavigationDirections

/**
 * No instances exist; the actions are reached only through the companion.
 */
class DisplaySettingsFragmentDirections private constructor() {
    companion object {
        /**
         * Every argument is optional: the identifiers fall back to null and the show-recording
         * flag to false.
         */
        fun actionGlobalLiveEventDetailFragment(
            slug: String? = null,
            seriesId: String? = null,
            courseId: String? = null,
            extraLotSeriesOurn: String? = null,
            extraLotShouldShowRecording: Boolean = false
        ): NavDirections = MainNavigationDirections.actionGlobalLiveEventDetailFragment(
            slug,
            seriesId,
            courseId,
            extraLotSeriesOurn,
            extraLotShouldShowRecording
        )

        fun actionGlobalRecommendationsFragment(): NavDirections =
            MainNavigationDirections.actionGlobalRecommendationsFragment()

        /**
         * The forwarding is positional, so reordering these parameters would send values to the
         * wrong arguments.
         */
        fun actionGlobalWorkDetailFragment(
            slug: String? = null,
            provider: String? = null,
            ourn: String? = null,
            format: String? = null,
            identifier: String? = null,
            chapterKey: String? = null
        ): NavDirections = MainNavigationDirections.actionGlobalWorkDetailFragment(
            slug,
            provider,
            ourn,
            format,
            identifier,
            chapterKey
        )
    }
}
