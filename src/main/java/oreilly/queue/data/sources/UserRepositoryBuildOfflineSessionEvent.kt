/*
 * Measures time spent offline for analytics. While offline, it records a start timestamp in the
 * local user source, but only if none is stored yet. On the first call after coming back online,
 * it reads and clears that timestamp, measures the seconds up to now, and returns an "Offline
 * Session Duration" event. Every other call returns null, so callers must treat null as "nothing
 * to send".
 */
package oreilly.queue.data.sources

import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.logging.AppLogger

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds

suspend fun UserRepository.buildOfflineSessionEvent(isOnline: Boolean): AnalyticsEvent? {
    AppLogger.d(UserRepository.TAG + " 3542", "getOfflineSessionEvent($isOnline)")

    if (!isOnline) {
        // create a session if none exists for duration tracking
        var offlineSessionStart = localUserSource.getOfflineSessionStart()
        // An existing start is kept, so repeated offline calls all measure from the first one.
        if (offlineSessionStart == null || offlineSessionStart.isEmpty()) {
            AppLogger.d(UserRepository.TAG + " 3542", "Capturing new offline session start")
            offlineSessionStart = Dates.dateToString(DateTime.now(DateTimeZone.getDefault()))
            localUserSource.saveOfflineSessionStart(offlineSessionStart)
        }

        AppLogger.d(UserRepository.TAG + " 3542", "Already have offline session, abort")
        return null
    }

    val offlineSessionStart = localUserSource.getOfflineSessionStart()
    if (offlineSessionStart == null || offlineSessionStart.isEmpty()) {
        AppLogger.d(UserRepository.TAG + " 3542", "Online, but no session start found, abort")
        return null
    }

    // Cleared before the event is built, so a second online call without a new offline period
    // finds nothing and returns null instead of sending again.
    localUserSource.clearOfflineSessionStart()

    val offlineSessionEnd = Dates.dateToString(DateTime.now(DateTimeZone.getDefault()))
    AppLogger.d(UserRepository.TAG + " 3542", "Got start time $offlineSessionStart")
    AppLogger.d(UserRepository.TAG + " 3542", "Got end time $offlineSessionEnd")

    val start = Dates.stringToDate(offlineSessionStart)
    // The end time goes through the same string round trip as the stored start, so both have the
    // same precision before they are subtracted.
    val end = Dates.stringToDate(offlineSessionEnd)

    // For example, 3725 seconds gives 1 hour and "01:02:05", while 125 seconds gives 0 hours and
    // the shorter "02:05", with no hour field.
    val seconds: Int = Seconds.secondsBetween(start, end).getSeconds()
    val hours = seconds / 60 / 60
    val offlineSessionDuration: String
    if (hours > 0) {
        offlineSessionDuration =
            String.format("%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
    }
    else {
        offlineSessionDuration = String.format("%02d:%02d", seconds % 3600 / 60, seconds % 60)
    }

    AppLogger.d(UserRepository.TAG + " 3542", "Sending offline session data:"
            + " \n offlineSessionStart: " + start
            + " \n offlineSessionEnd: " + end
            + " \n offlineSessionDuration: " + offlineSessionDuration
    )

    return (AnalyticsEvent.Builder()).addEventName("Offline Session Duration")
        .addAttribute("offlineSessionStart", Dates.dateToString(start))
        .addAttribute("offlineSessionEnd", Dates.dateToString(end))
        .addAttribute("offlineSessionDuration", offlineSessionDuration)
        .build()
}
