/*
 * Builds navigation directions for the app's global actions. Each factory method returns a
 * NavDirections holding the destination's action id, and actions with arguments use a private data
 * class that turns its fields into a Bundle when asked. Callers pass only the values they have,
 * since omitted strings default to null and the recording flag defaults to false. The Bundle keys
 * must match the argument names the navigation graph declares for each destination.
 */
package com.quadalor.queue

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 0)
class MainNavigationDirections private constructor() {
    companion object {
        fun actionGlobalWorkDetailFragment(
            slug: String? = null,
            provider: String? = null,
            ourn: String? = null,
            format: String? = null,
            identifier: String? = null,
            chapterKey: String? = null
        ): NavDirections {
            return ActionGlobalWorkDetailFragment(
                slug,
                provider,
                ourn,
                format,
                identifier,
                chapterKey
            )
        }

        fun actionGlobalRecommendationsFragment(): NavDirections {
            // This action carries no arguments, so the destination gets an empty argument bundle.
            return ActionOnlyNavDirections(R.id.action_global_recommendationsFragment)
        }

        fun actionGlobalLiveEventDetailFragment(
            slug: String? = null,
            seriesId: String? = null,
            courseId: String? = null,
            extraLotSeriesOurn: String? = null,
            extraLotShouldShowRecording: Boolean = false
        ): NavDirections {
            return ActionGlobalLiveEventDetailFragment(
                slug,
                seriesId,
                courseId,
                extraLotSeriesOurn,
                extraLotShouldShowRecording
            )
        }
    }

    /**
     * As a data class, two directions with equal field values compare equal.
     */
    private data class ActionGlobalWorkDetailFragment(
        val slug: String? = null,
        val provider: String? = null,
        val ourn: String? = null,
        val format: String? = null,
        val identifier: String? = null,
        val chapterKey: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_workDetailFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built each time arguments is read, and null fields are stored as
                // null values under their keys rather than left out.
                val result = Bundle()
                result.putString("slug", this.slug)
                result.putString("provider", this.provider)
                result.putString("ourn", this.ourn)
                result.putString("format", this.format)
                result.putString("identifier", this.identifier)
                result.putString("chapterKey", this.chapterKey)
                return result
            }
    }

    // actionGlobalLiveEventDetailFragment

    private data class ActionGlobalLiveEventDetailFragment(
        val slug: String? = null,
        val seriesId: String? = null,
        val courseId: String? = null,
        val extraLotSeriesOurn: String? = null,
        val extraLotShouldShowRecording: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_liveEventDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("slug", this.slug)
                result.putString("seriesId", this.seriesId)
                result.putString("courseId", this.courseId)
                // These two keys use snake_case, unlike the camelCase keys above, so the receiving
                // destination must read them under these exact names.
                result.putString("extra_lot_series_ourn", this.extraLotSeriesOurn)
                result.putBoolean(
                    "extra_lot_should_show_recording",
                    this.extraLotShouldShowRecording
                )
                return result
            }
    }
}
