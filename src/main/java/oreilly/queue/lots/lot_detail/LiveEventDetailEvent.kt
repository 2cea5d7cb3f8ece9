/*
 * Sealed set of one-time events for the live event detail screen, holding only SessionRegistered.
 */
package oreilly.queue.lots.lot_detail

sealed class LiveEventDetailEvent {
    object SessionRegistered: LiveEventDetailEvent()
}
