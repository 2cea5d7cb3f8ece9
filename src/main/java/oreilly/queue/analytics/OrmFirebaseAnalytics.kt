package oreilly.queue.analytics

import oreilly.queue.data.entities.content.ContentElement

/**
 * Records Firebase events, with or without content and attribute data.
 */
interface OrmFirebaseAnalytics {
    /** Firebase event recording */
    fun recordEvent(eventName: String)

    /** Firebase event recording with attributes */
    fun recordEvent(
        eventName: String,
        contentElementAttributes: ContentElement? = null,
        attributes: Map<String, Any?>
    )
}
