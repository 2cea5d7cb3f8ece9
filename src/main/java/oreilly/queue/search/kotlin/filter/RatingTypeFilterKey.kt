/*
 * Star rating filter keys from one to four, kept as strings.
 */
package oreilly.queue.search.kotlin.filter

object RatingTypeFilterKey {
    const val ONE_STAR = "1"
    const val TWO_STARS = "2"
    const val THREE_STARS = "3"
    const val FOUR_STARS = "4"
}
