package oreilly.queue.analytics

import oreilly.queue.data.entities.content.ContentElement

/**
 * Records Amplitude events; the ContentElement, when not null, adds content attributes to the
 * event.
 */
interface OrmAnalytics {
    /** Amplitude event recording */
    fun recordEvent(
        eventName: String,
        contentElementAttributes: ContentElement?,
        attributes: Map<String, Any?>
    )

    /** Amplitude event recording to send attributes map without ContentElement*/
    fun recordEvent(eventName: String, attributes: Map<String, Any?>)
}
