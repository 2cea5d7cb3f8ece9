/*
 * Each function builds an analytics event from a name, an optional content element and extra
 * attributes, then records it. The first records it to Amplitude and the second to Firebase, and
 * that last call is the only difference between them.
 */
package oreilly.queue.analytics

import android.content.Context
import oreilly.queue.data.entities.content.ContentElement

fun AnalyticsEvent.Builder.recordAmplitudeEventWithAttribute(
    eventName: String,
    contentElementAttributes: ContentElement?,
    attributes: Map<String, Any?>,
    context: Context
) {
    // also returns the same builder after every map entry is added, so build sees all of them. An
    // empty map adds no attributes.
    addEventName(eventName)
        .addContentElementAttributes(contentElementAttributes).also { builder ->
            attributes.forEach { (key, value) ->
                builder.addAttribute(key, value)
            }
        }.build()
        .recordAmplitudeEvent(context)
}

fun AnalyticsEvent.Builder.recordFirebaseEventWithAttribute(
    eventName: String, contentElementAttributes: ContentElement?,
    attributes: Map<String, Any?>,
    context: Context
) {
    addEventName(eventName)
        .addContentElementAttributes(contentElementAttributes).also { builder ->
            attributes.forEach { (key, value) ->
                builder.addAttribute(key, value)
            }
        }.build()
        .recordFirebaseEvent(context)
}
