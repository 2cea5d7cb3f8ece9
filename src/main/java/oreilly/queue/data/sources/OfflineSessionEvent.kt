/*
 * Tracks a period the app spends offline and, once it is back online, turns that period into an
 * analytics event. An offline call stores the current time as the session start in the local user
 * source unless a start is already stored. An online call reads that start, clears it and measures
 * the elapsed seconds up to now. The stored start is the only state shared between calls, so an
 * online call yields an event only after an earlier offline call saved a start.
 */
package oreilly.queue.data.sources

import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.logging.AppLogger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds

suspend fun offlineSessionEvent(
    userRepository: UserRepositoryV2,
    isOnline: Boolean
): AnalyticsEvent? {
    AppLogger.d("${UserRepositoryV2.TAG} 3542", "getOfflineSessionEvent($isOnline)")
    val offlineStart: String?
    if (isOnline) {
        offlineStart = userRepository.localUserSource.getOfflineSessionStart()
        if (offlineStart == null || offlineStart.isEmpty()) {
            AppLogger.d("${UserRepositoryV2.TAG} 3542", "Online, but no session start found, abort")
            return null
        }
        // The start is cleared before the event is built, so each stored start yields at most one
        // event and a repeated online call returns null.
        userRepository.localUserSource.clearOfflineSessionStart()
    } else {
        offlineStart = userRepository.localUserSource.getOfflineSessionStart()
        if (offlineStart == null || offlineStart.isEmpty()) {
            AppLogger.d("${UserRepositoryV2.TAG} 3542", "Capturing new offline session start")
            val offlinePauseTime = Dates.dateToString(DateTime.now(DateTimeZone.getDefault()))
            userRepository.localUserSource.saveOfflineSessionStart(offlinePauseTime)
        }
        AppLogger.d("${UserRepositoryV2.TAG} 3542", "Already have offline session, abort")
        // Offline calls always return null, and an existing start is left untouched so that
        // repeated offline calls do not move it forward.
        return null
    }
    val offlineEnd = Dates.dateToString(DateTime.now(DateTimeZone.getDefault()))
    AppLogger.d("${UserRepositoryV2.TAG} 3542", "Got start time $offlineStart")
    AppLogger.d("${UserRepositoryV2.TAG} 3542", "Got end time $offlineEnd")
    val offlineSessionStart = Dates.stringToDate(offlineStart)
    val offlineSessionEnd = Dates.stringToDate(offlineEnd)
    val offlineSessionDuration = Seconds.secondsBetween(
        offlineSessionStart, offlineSessionEnd
    ).seconds
    // For example, 3725 seconds gives 3725 / 3600 = 1 hour and becomes "01:02:05", while 125
    // seconds has no whole hour and becomes "02:05".
    val offlineSessionDurationFormatted: String =
        if (offlineSessionDuration / 3600 > 0)
            String.format(
                "%02d:%02d:%02d",
                offlineSessionDuration / 3600,
                offlineSessionDuration % 3600 / 60,
                offlineSessionDuration % 60
            )
        else
            String.format(
                "%02d:%02d",
                offlineSessionDuration % 3600 / 60,
                offlineSessionDuration % 60
            )
    AppLogger.d(
        "${UserRepositoryV2.TAG} 3542",
        "Sending offline session data: " +
                "\n offlineSessionStart: $offlineSessionStart " +
                "\n offlineSessionEnd: $offlineSessionEnd " +
                "\n offlineSessionDuration: $offlineSessionDurationFormatted"
    )
    return AnalyticsEvent.Builder()
        .addEventName("Offline Session Duration")
        .addAttribute("offlineSessionStart", Dates.dateToString(offlineSessionStart))
        .addAttribute("offlineSessionEnd", Dates.dateToString(offlineSessionEnd))
        .addAttribute("offlineSessionDuration", offlineSessionDurationFormatted)
        .build()
}
