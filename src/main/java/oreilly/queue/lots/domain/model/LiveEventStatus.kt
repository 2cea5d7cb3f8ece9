/*
 * String constants for the registered, unregistered and waitlisted live event statuses.
 */
package oreilly.queue.lots.domain.model

object LiveEventStatus {
    const val REGISTERED = "registered"
    const val UNREGISTERED = "unregistered"
    const val WAITLISTED = "waitlisted"
}
