/*
 * Splits a list of live events into archived ones, cut down to their past sessions, and upcoming
 * ones not flagged as archived.
 */
package oreilly.queue.lots

import oreilly.queue.lots.data.remote.dto.LiveEventDto

fun List<LiveEventDto>.getArchivedRegisteredLots(): List<LiveEventDto> {
    return mapNotNull {
        val sessions = it.allPastSessions

        if (sessions.isNotEmpty()) {
            // Assigning on a copy leaves the caller's event unchanged; events with no past
            // sessions are dropped by mapNotNull.
            it.copy().apply {
                this.sessions = sessions
            }
        } else {
            null
        }
    }
}

fun List<LiveEventDto>.getUpcomingRegisteredLots(): List<LiveEventDto> = filter { !it.isArchived }
