/*
 * Format filter keys; several values repeat strings found in ContentTypeFilterKey and QueryParams.
 */
package oreilly.queue.search.kotlin.filter

object SortedFormatFilterKey {
    const val VIDEO = "video"
    const val BOOK = "book"
    const val COURSE = "course"
    const val LIVE_EVENT_SERIES = "live-event-series"
    const val AUDIOBOOK = "audiobook"
    const val PLAYLIST = "playlist"
}
