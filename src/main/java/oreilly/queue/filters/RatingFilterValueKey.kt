/*
 * Star-rating filter values stored as numeric strings, from one to four.
 */
package oreilly.queue.filters

object RatingFilterValueKey {
    const val ONE_STAR = "1"
    const val TWO_STARS = "2"
    const val THREE_STARS = "3"
    const val FOUR_STARS = "4"
}
