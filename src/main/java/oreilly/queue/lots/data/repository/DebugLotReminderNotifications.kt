/*
 * Extension on the live events repository that takes a registered-series result and, when it is a
 * Success with at least one upcoming event, schedules the reminder and launch alarms of the first
 * upcoming event's first session through the repository's own scheduling methods. Loading and Fail
 * results are ignored, and the alarm manager comes from the application's current activity.
 */
package oreilly.queue.lots.data.repository

import android.app.AlarmManager
import android.content.Context
import oreilly.queue.QueueApplication
import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.RegisteredLotSeries
import oreilly.queue.networking.Async
import oreilly.queue.networking.Success
import org.joda.time.DateTime

/**
 * Debug helper that schedules the reminder and launch alarms of the first upcoming lot session right away.
 */
internal fun LiveEventsRepositoryImpl.handleDebugLotSeries(series: Async<RegisteredLotSeries>) {
    if (series !is Success) return
    val registeredSeries = series.invoke()
    if (registeredSeries.isEmpty() || registeredSeries.upcomingLiveEvents.isEmpty()) return

    val firstLiveEvent = registeredSeries.upcomingLiveEvents.first()
    val currentActivity = QueueApplication.from(context).currentActivity
    val alarmManager = currentActivity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    AppLogger.d("3828", "triggering test notification with ${firstLiveEvent.ourn}")
    firstLiveEvent.firstSession?.let { session ->
        if (session.reminderStart() != null) {
            // Passing the current time as the trigger makes the alarm fire at once instead of at
            // the session's own time; the null checks only decide whether each alarm kind is
            // scheduled.
            val timeToTriggerNotification = DateTime.now()
            scheduleLotReminder(firstLiveEvent, session, currentActivity, alarmManager, timeToTriggerNotification)
        }
        if (session.launchStart() != null) {
            val timeToTriggerNotification = DateTime.now()
            scheduleLotLaunch(firstLiveEvent, session, currentActivity, alarmManager, timeToTriggerNotification)
        }
    }
}
