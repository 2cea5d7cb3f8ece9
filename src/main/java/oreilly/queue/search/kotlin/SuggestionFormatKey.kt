/*
 * Groups fixed string keys for suggestion formats as named constants, so callers can compare
 * against them instead of repeating literals.
 */
package oreilly.queue.search.kotlin

object SuggestionFormatKey {
    const val ARTICLE = "article"
    const val AUDIOBOOK = "audiobook"
    const val BOOK = "book"
    const val COURSE = "course"
    const val LIVE_ONLINE_TRAINING = "live-event-series"
    const val ON_DEMAND_COURSE = "on-demand course"
    const val VIDEO = "video"
}
