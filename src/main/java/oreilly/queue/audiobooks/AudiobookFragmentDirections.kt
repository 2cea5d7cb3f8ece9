/*
 * Exposes the app's global navigation actions under this fragment's name: each function forwards
 * its arguments, defaulting to null and false, to MainNavigationDirections and returns the
 * NavDirections to pass to a NavController. The private constructor leaves only the companion
 * functions usable.
 */
package oreilly.queue.audiobooks

import androidx.navigation.NavDirections
import com.quadalor.queue.MainNavigationDirections

class AudiobookFragmentDirections private constructor() {
	companion object {
		fun actionGlobalLiveEventDetailFragment(
			slug: String? = null,
			seriesId: String? = null,
			courseId: String? = null,
			extraLotSeriesOurn: String? = null,
			extraLotShouldShowRecording: Boolean = false
		): NavDirections {
			return MainNavigationDirections.actionGlobalLiveEventDetailFragment(
				slug,
				seriesId,
				courseId,
				extraLotSeriesOurn,
				extraLotShouldShowRecording
			)
		}

		fun actionGlobalRecommendationsFragment(): NavDirections {
			return MainNavigationDirections.actionGlobalRecommendationsFragment()
		}

		fun actionGlobalWorkDetailFragment(
			slug: String? = null,
			provider: String? = null,
			ourn: String? = null,
			format: String? = null,
			identifier: String? = null,
			chapterKey: String? = null
		): NavDirections {
			return MainNavigationDirections.actionGlobalWorkDetailFragment(
				slug,
				provider,
				ourn,
				format,
				identifier,
				chapterKey
			)
		}
	}
}
