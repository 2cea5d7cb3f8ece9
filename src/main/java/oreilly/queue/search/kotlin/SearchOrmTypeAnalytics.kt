/*
 * Turns a search result selection into a call to AnalyticsHelper.sendSearchSelectionAnalytics,
 * taking the query, position, adding flag and query identifier from an untyped attribute map. The
 * Amplitude attribute members come from OrmAmplitudeAttributesDelegate through interface
 * delegation.
 */
package oreilly.queue.search.kotlin

import android.content.Context
import javax.inject.Inject
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.analytics.OrmAmplitudeAttributeBase
import oreilly.queue.analytics.OrmAmplitudeAttributesDelegate
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.logging.AppLogger

class SearchOrmTypeAnalytics @Inject constructor(
    private val context: Context
) : OrmAmplitudeAttributeBase by OrmAmplitudeAttributesDelegate() {

    fun recordEvent(contentElementAttributes: ContentElement?, attributes: Map<String, Any>) {
        try {
            // Each map lookup is cast directly, so a missing key or a wrong type throws, is logged
            // below, and no event is sent.
            val searchQuery = attributes["analyticsSearchQuery"] as String
            // A query of "*" is sent as null, while any other query, such as "kotlin", is sent
            // unchanged.
            AnalyticsHelper.sendSearchSelectionAnalytics(
                context,
                "site",
                if (searchQuery == "*") null else searchQuery,
                attributes["analyticsSearchContentElementPosition"] as Int,
                attributes["analyticsIsAddingContent"] as Boolean,
                attributes["analyticsSearchQueryIdentifier"] as String,
                contentElementAttributes
            )
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }
}
