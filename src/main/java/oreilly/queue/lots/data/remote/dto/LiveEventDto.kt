/*
 * Holds a serializable live event and its sessions, and works out which session matters now by
 * comparing each session's parsed start or end time with the current clock. primarySession is the
 * first session whose end is still ahead, or else the first session in the list. Sorting and
 * isArchived are both built on that choice, so their results change as time passes.
 */
package oreilly.queue.lots.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import oreilly.queue.data.entities.utils.Dates
import org.joda.time.DateTime

@Serializable
data class LiveEventDto(
    @Transient
    var seriesIdentifier: String? = null,
    var ourn: String? = null,
    var status: String? = null,
    @SerialName(value = "startTime")
    val start: String? = null,
    @SerialName(value = "endTime")
    val end: String? = null,
    val registration: EventRegistrationDto? = null,
    @SerialName(value = "detail")
    var eventDetail: LiveEventDetailDto = LiveEventDetailDto(),
    val topics: List<LiveEventTopicDto> = emptyList(),
    var sessions: List<LiveEventSessionDto> = emptyList(),

) : Comparable<LiveEventDto> {

    /**
     * Declared in the body, so it is left out of the data class's equals, hashCode and copy.
     */
    var isHeader: Boolean = false

    fun getSessionIndex(session: LiveEventSessionDto?): Int {
        // Matches by data-class equality and gives -1 when the session is not in the list.
        return sessions.indexOf(session)
    }

    // First session whose end time is still in the future
    private val nextOngoingOrUpcomingSession: LiveEventSessionDto?
        get() {
            if (sessions.isNotEmpty()) {
                for (session in sessions) {
                    // A session whose end date parses to null is skipped.
                    val dateTime = Dates.stringToDate(session.endDate)
                    if (dateTime != null && dateTime.isAfterNow) {
                        return session
                    }
                }
            }
            return null
        }

    private val primarySortDateTime: DateTime?
        get() {
            val primarySession = primarySession
            return Dates.stringToDate(primarySession?.startDate)
        }

    val allPastSessions: List<LiveEventSessionDto>
        get() {
            val pastSessions: MutableList<LiveEventSessionDto> = mutableListOf()
            for (session in sessions) {
                val dateTime = Dates.stringToDate(session.endDate)
                // An ongoing session lands in neither list: it is not past because its end is
                // still ahead, and not upcoming because its start has already passed.
                if (dateTime != null && dateTime.isBeforeNow) {
                    pastSessions.add(session)
                }
            }

            return pastSessions
        }

    val allUpcomingSessions: List<LiveEventSessionDto>
        get() {
            val upcomingSessions: MutableList<LiveEventSessionDto> = mutableListOf()
            for (session in sessions) {
                val dateTime = Dates.stringToDate(session.startDate)
                if (dateTime != null && dateTime.isAfterNow) {
                    upcomingSessions.add(session)
                }
            }

            return upcomingSessions
        }

    val firstSession: LiveEventSessionDto?
        get() {
            return if (sessions.isNotEmpty()) sessions[0] else null
        }
    val primarySession: LiveEventSessionDto?
        get() {
            // When every session has ended, this still returns the first session, while isArchived
            // reports true.
            val nextOngoingOrUpcomingSession = nextOngoingOrUpcomingSession
            if (nextOngoingOrUpcomingSession != null) {
                return nextOngoingOrUpcomingSession
            }
            return if (sessions.isEmpty()) {
                null
            } else {
                sessions[0]
            }
        }

    val title: String get() {
        return eventDetail.title ?: ""
    }

    val isArchived: Boolean get() {
        return nextOngoingOrUpcomingSession == null
    }

    override fun compareTo(other: LiveEventDto): Int {
        // compareValues ranks null below any date, so events without a parseable primary start
        // sort first.
        return compareValues(this.primarySortDateTime, other.primarySortDateTime)
    }
}
