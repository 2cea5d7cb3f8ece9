/*
 * Sends Amplitude events through AnalyticsEvent.Builder with the injected Context. The first
 * overload hands the content element and the attributes to the builder in one call. The second
 * copies each map entry onto the builder before it builds and records.
 */
package oreilly.queue.analytics

import android.content.Context
import javax.inject.Inject
import oreilly.queue.data.entities.content.ContentElement

class OrmAnalyticsImpl @Inject constructor(private val context: Context) :
    OrmAnalytics {
    override fun recordEvent(
        eventName: String,
        contentElementAttributes: ContentElement?,
        attributes: Map<String, Any?>
    ) {
        AnalyticsEvent.Builder().recordAmplitudeEventWithAttribute(
            eventName,
            contentElementAttributes,
            attributes,
            context
        )
    }

    override fun recordEvent(eventName: String, attributes: Map<String, Any?>) {
        val builder = AnalyticsEvent.Builder().addEventName(eventName)
        // Entries are added in the map's iteration order, and null values are passed through
        // unchanged.
        attributes.forEach {
            builder.addAttribute(it.key, it.value)
        }
        builder.build().recordAmplitudeEvent(context)
    }
}
