/*
 * String constants naming a live event as current, future or past.
 */
package oreilly.queue.lots.domain.model

object LiveEventTense {
    const val CURRENT = "current"
    const val FUTURE = "future"
    const val PAST = "past"
}
