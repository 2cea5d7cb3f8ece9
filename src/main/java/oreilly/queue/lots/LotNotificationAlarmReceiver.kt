/*
 * Reads the series id, OURN, title, session start and notification id from the alarm intent and
 * hands them to NotificationProvider, choosing reminder or launch by the intent's action.
 */
package oreilly.queue.lots

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.notifications.NotificationProvider

/**
 * Receives the live-event alarms set by LotsManager and LiveEventsRepositoryImpl and shows the
 * reminder or the launch notification for the session they carry.
 */
class LotNotificationAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without extras, or whose start Dates.stringToDate turns into null, shows no
        // notification.
        val extras = intent.extras ?: return
        val seriesId = extras.getString("lotSeriesId")
        val seriesOurn = extras.getString("lotSeriesOurn")
        val title = extras.getString("lotSeriesTitle")
        val startTime = Dates.stringToDate(extras.getString("lotSessionStart")) ?: return
        // The string id is hashed into the integer id, so one id string always maps to the same
        // notification; a missing id hashes to 0.
        val notificationId = extras.getString("notificationId").hashCode()
        val provider = NotificationProvider(context)
        // Any other action is ignored, and the launch URL is read only for the launch
        // notification.
        when (intent.action) {
            ACTION_LOT_NOTIFICATION_REMINDER ->
                provider.displayLotReminder(seriesId, seriesOurn, title, startTime, notificationId)
            ACTION_LOT_NOTIFICATION_LAUNCH ->
                provider.displayLotLaunch(
                    seriesId, seriesOurn, title, startTime,
                    extras.getString("lotSessionLaunchUrl"), notificationId
                )
        }
    }

    companion object {
        const val ACTION_LOT_NOTIFICATION_REMINDER = "oreilly.intent.action.ACTION_LOT_NOTIFICATION_REMINDER"
        const val ACTION_LOT_NOTIFICATION_LAUNCH = "oreilly.intent.action.ACTION_LOT_NOTIFICATION_LAUNCH"
    }
}
