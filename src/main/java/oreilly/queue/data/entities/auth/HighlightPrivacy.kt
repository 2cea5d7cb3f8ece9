/*
 * Holds a highlight privacy setting as text and its Joda-Time update time, both nullable and
 * mutable.
 */
package oreilly.queue.data.entities.auth

import org.joda.time.DateTime

data class HighlightPrivacy(
    var highlightPrivacy: String? = null,
    var highlightPrivacyUpdated: DateTime? = null
)
