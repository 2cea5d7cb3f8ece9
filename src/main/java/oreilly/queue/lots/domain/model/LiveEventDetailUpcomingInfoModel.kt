/*
 * Data class holding a live event's upcoming status, times and sessions, with helpers that turn
 * them into display strings in the device's default time zone. formatDate groups session days by
 * year and month, and formatStartAndEndTime renders a time range with a.m/p.m markers and the
 * zone's short name.
 */
package oreilly.queue.lots.domain.model

import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class LiveEventDetailUpcomingInfoModel(
    val ourn: String?,
    val status: String?,
    val startDateTime: DateTime?,
    val endDateTime: DateTime?,
    val currSession: LiveEventSessionDto?,
    val nextSession: LiveEventSessionDto?,
    val sessions: List<LiveEventSessionDto>,
) {

    /**
     * Hours 0 to 11 give a.m and noon onward gives p.m, so 12:00 is p.m.
     */
    private fun getAMOrPM(time: DateTime): String {
        return if (time.hourOfDay < 12) {
            "a.m"
        } else {
            "p.m"
        }
    }

    private fun getEndTimeFormat(endTime: DateTime): String {
        return if (endTime.minuteOfHour != 0) {
            "h:mm "
        } else {
            "h "
        }
    }

    /**
     * Minutes appear only when non-zero, and the pattern keeps a trailing space, so 9:00 renders
     * as "9 " and 9:30 as "9:30 ".
     */
    private fun getStartTimeFormat(startTime: DateTime): String {
        val builder = StringBuilder()
        if (startTime.minuteOfHour != 0) {
            builder.append("h:mm ")
        } else {
            builder.append("h ")
        }
        return builder.toString()
    }

    /**
     * Builds a map from year to month abbreviation to days, in session order because mutableMapOf
     * keeps insertion order; duplicate days are kept.
     */
    fun formatDate(): String {
        val upcomingDateMap: MutableMap<Int, MutableMap<String, MutableList<Int>>> = mutableMapOf()
        sessions.forEach {
            val currentLocalDateTime = DateTime.parse(it.startDate).withZone(DateTimeZone.getDefault())

            if (!upcomingDateMap.containsKey(currentLocalDateTime.year)) {
                upcomingDateMap[currentLocalDateTime.year] = mutableMapOf(currentLocalDateTime.toString("MMM") to mutableListOf(currentLocalDateTime.dayOfMonth))
            } else if (upcomingDateMap[currentLocalDateTime.year]?.containsKey(currentLocalDateTime.toString("MMM")) != true)  {
                upcomingDateMap[currentLocalDateTime.year]?.set(currentLocalDateTime.toString("MMM"), mutableListOf(currentLocalDateTime.dayOfMonth))
            } else {
                upcomingDateMap[currentLocalDateTime.year]?.get(currentLocalDateTime.toString("MMM"))?.add(currentLocalDateTime.dayOfMonth)
            }
        }

        var formattedUpcomingDate = ""

        upcomingDateMap.forEach { (year, monthMap) ->
            monthMap.forEach { (month, dayList) ->
                val daysStr = if (dayList.size == 2) dayList.joinToString(" & ") else dayList.joinToString(", ")
                formattedUpcomingDate += String.format("%s. %s, ", month, daysStr)
            }
            formattedUpcomingDate += String.format("%d ", year)
        }

        return formattedUpcomingDate
    }

    fun formatStartAndEndTime(): String {
        // If either time is missing, the result is an empty string.
        val localStartDateTime = startDateTime?.withZone(DateTimeZone.getDefault()) ?: return ""
        val localEndDateTime = endDateTime?.withZone(DateTimeZone.getDefault()) ?: return ""
        val startAndEndTimeDisplay = StringBuilder(localStartDateTime.toString(getStartTimeFormat(localStartDateTime)))

        // The start gets its own marker only when the range crosses noon: 11 to 1:15 p.m renders
        // as "11 a.m- 1:15 p.m " plus the zone, while 9:30 to 11 renders as "9:30 - 11 a.m " plus
        // the zone.
        if (localStartDateTime.hourOfDay < 12 && localEndDateTime.hourOfDay >= 12) {
            startAndEndTimeDisplay.append(getAMOrPM(localStartDateTime))
        }
        startAndEndTimeDisplay
            .append("-")
            .append(" ")
            .append(localEndDateTime.toString(getEndTimeFormat(localEndDateTime)))
            .append(getAMOrPM(localEndDateTime))
            .append(" ")
            .append(DateTimeZone.getDefault().getShortName(5L))

        return startAndEndTimeDisplay.toString()
    }

    /**
     * True only when there is more than one session and the first has ended; a single ended
     * session returns false.
     */
    fun hadEventAlreadyOccurred(): Boolean {
        return sessions.size > 1 && sessions[0].hasEnded()
    }
}
