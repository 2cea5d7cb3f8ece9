/*
 * Carries one live event's display fields and makes events sortable by the start of their primary
 * session. compareTo asks each model for getPrimaryStartDateTime, which reads startDateTime from
 * the event getPrimarySession picks out of upcomingRegisteredEvent; a model with no pick compares
 * with a null key.
 */
package oreilly.queue.lots.domain.model

import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto

data class LiveEventDisplayModel(
    val ourn: String?,
    val topic: String?,
    val title: String = "",
    val shortDescription: String?,
    val publisher: String = "",
    val hasChallenge: Boolean = false,
    val hasInteractive: Boolean = false,
    val upcomingRegisteredEvent: List<LiveEventDetailUpcomingInfoModel> = emptyList(),
    val upcomingUnregisteredEvent: List<LiveEventDetailUpcomingInfoModel> = emptyList(),
    val recording: List<LiveEventSessionDto> = emptyList(),
    val eventDescription: String?,
    val whatYouWillLearn: String?,
    val isThisEventForYou: String?,
    val prerequisites: String?,
    val eventSchedule: String?,
    val yourInstructor: List<LiveEventPresenterDto>?,
) : Comparable<LiveEventDisplayModel> {

    // First registered event that still has a session which hasn't ended.
    private fun getPrimarySession(): LiveEventDetailUpcomingInfoModel? {
        // One session whose parsed endDate is not before now qualifies the whole event, so the
        // pick follows the clock and can change between calls.
        val isFuture = { info: LiveEventDetailUpcomingInfoModel ->
            info.sessions.any { session -> !Dates.stringToDate(session.endDate).isBeforeNow }
        }
        // List order decides the winner, not the earliest start.
        return upcomingRegisteredEvent.firstOrNull(isFuture)
    }

    private fun getPrimaryStartDateTime() = getPrimarySession()?.startDateTime

    /**
     * compareValues ranks null before any value, so events without an unfinished registered
     * session sort first.
     */
    override fun compareTo(other: LiveEventDisplayModel) = compareValues(getPrimaryStartDateTime(), other.getPrimaryStartDateTime())
}
