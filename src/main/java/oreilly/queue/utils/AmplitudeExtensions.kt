/*
 * Extensions on AnalyticsEvent.Builder that set the event name, add any attributes, then build the
 * event and pass it to recordAmplitudeEvent in one call.
 */
package oreilly.queue.utils

import android.content.Context
import oreilly.queue.analytics.AnalyticsEvent

inline fun AnalyticsEvent.Builder.recordAmplitudeEventWithAttribute(
    eventName: String,
    attributes: Map<String, Any?>,
    context: Context
) {
    addEventName(eventName).apply {
        attributes.forEach { (key, value) ->
            addAttribute(key, value)
        }
        // Built only after every attribute has been added.
        build().recordAmplitudeEvent(context)
    }
}

inline fun AnalyticsEvent.Builder.recordEvent(eventName: String, context: Context) {
    addEventName(eventName).build().recordAmplitudeEvent(context)
}
