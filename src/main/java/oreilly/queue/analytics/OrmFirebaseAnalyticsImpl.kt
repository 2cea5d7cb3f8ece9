/*
 * Records Firebase events through AnalyticsEvent.Builder using the held Context. It either sends
 * the event name alone or passes the optional content element and the attribute map to the
 * builder's combined call.
 */
package oreilly.queue.analytics

import android.content.Context
import oreilly.queue.data.entities.content.ContentElement

class OrmFirebaseAnalyticsImpl(private val context: Context) :
    OrmFirebaseAnalytics {
    override fun recordEvent(eventName: String) {
        AnalyticsEvent.Builder().addEventName(eventName).build().recordFirebaseEvent(context)
    }

    override fun recordEvent(
        eventName: String,
        contentElementAttributes: ContentElement?,
        attributes: Map<String, Any?>
    ) {
        AnalyticsEvent.Builder().recordFirebaseEventWithAttribute(
            eventName,
            contentElementAttributes,
            attributes,
            context
        )
    }
}
