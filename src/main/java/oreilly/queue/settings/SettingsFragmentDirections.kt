/*
 * Gathers the navigation actions the settings screen can fire, exposed through a companion object
 * because the private constructor prevents instances. The settings-local actions wrap only a
 * destination action id and carry no arguments. The global actions pass their parameters through,
 * in the same order, to the matching factories in the shared main-navigation directions.
 */
package oreilly.queue.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quadalor.queue.MainNavigationDirections
import com.quadalor.queue.R

class SettingsFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections gives an empty argument bundle, so the display settings destination
     * receives nothing from here.
     */
    fun actionSettingsToDisplaySettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settings_to_displaySettingsFragment)

    fun actionSettingsToDownloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settings_to_downloadFragment)

    fun actionSettingsToAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settings_to_accountFragment)

    /**
     * Every argument defaults to null, so a caller can name only the fields it has, for example
     * just slug, and the rest are forwarded as null.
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
        provider, ourn, format, identifier, chapterKey)

    /**
     * The recording flag defaults to false, while the four identifiers default to null.
     */
    fun actionGlobalLiveEventDetailFragment(
      slug: String? = null,
      seriesId: String? = null,
      courseId: String? = null,
      extraLotSeriesOurn: String? = null,
      extraLotShouldShowRecording: Boolean = false
    ): NavDirections = MainNavigationDirections.actionGlobalLiveEventDetailFragment(
        slug,
        seriesId, courseId, extraLotSeriesOurn, extraLotShouldShowRecording)

    fun actionSettingsToYourOreilly(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settings_to_yourOreilly)

    fun actionGlobalRecommendationsFragment(): NavDirections =
        MainNavigationDirections.actionGlobalRecommendationsFragment()
  }
}
