/*
 * One case follows a registered live event from the account tab into its detail and reads the
 * registered dates from the detail fragment's view model. It signs up twice, the second time
 * refused, and goes back. It then finds the reminder alarm whose intent names the date just
 * registered, fires that alarm, and finds the notification. The other case signs in through SSO as
 * a user without the live-events permission and checks that no event is listed and no reminder
 * alarm is set. top returns the activity on top of the run's stack.
 */
package oreilly.queue.lots

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.quadalor.queue.R
import oreilly.queue.lots.lot_detail.LiveEventDetailFragment
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast

/**
 * Live events as the program joins them (through [StartRun], against the stand-in platform
 * server): Your O'Reilly opens the registered events, an event's detail shows its dates and
 * presenters; signing up for another date registers it, a full date shows the code's message, and
 * back on Your O'Reilly the reminder alarm is set, which the receiver turns into a notification.
 */
@RunWith(RobolectricTestRunner::class)
class LiveEventsTest : JobTest() {

    private fun top() = run.stack.last().get()

    @Test
    fun registersForAnotherDateAndIsReminded() {
        // The user has allowed the app's alarms and reminders (Settings opens that system screen).
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        run.signIn()
        step("tap:Your O'Reilly")
        step("tap:#lots_pager_container")
        // Both registered events must be shown; the shown texts are the failure message.
        assertTrue(run.texts().toString(), showing("Machine Learning from First Principles") && showing("Cloud Networking Essentials"))

        step("tap:Machine Learning from First Principles")
        // The detail fragment sits inside a host fragment, so it is looked for one level down.
        val detail = (top() as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<LiveEventDetailFragment>().single()
        assertTrue(run.texts().toString(), showing("Idris Vale") && showing("#live_event_registered_event_date_text_view"))
        // Before any sign-up there is one upcoming registered date.
        assertEquals(1, detail.viewModel.upcomingRegisteredDate.size)

        step("tap:Sign up")
        // The sign-up adds a second date, checked both in the view model and in the date rows
        // shown.
        assertEquals(2, detail.viewModel.upcomingRegisteredDate.size)
        assertEquals(2, run.texts().count { it.startsWith("#live_event_registered_event_date_text_view") })
        // The newly registered date is kept so the reminder alarm can be matched to it.
        val registered = detail.viewModel.upcomingRegisteredDate.last()

        // The last date left is full: the server refuses it and the screen says so.
        step("tap:Sign up")
        // The toast must equal the app's own error string, not just contain it.
        assertEquals(top().getString(R.string.le_unable_to_register_error_message), ShadowToast.getTextOfLatestToast())

        step("back")
        step("back")
        val context = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Of all scheduled alarms with a pending intent, exactly one must be the reminder for the
        // new series; single fails on none or several.
        val reminder = alarms.mapNotNull { it.operation }.single {
            val intent = shadowOf(it).savedIntent
            intent.action == LotNotificationAlarmReceiver.ACTION_LOT_NOTIFICATION_REMINDER && intent.getStringExtra("lotSeriesOurn") == registered.ourn
        }
        // The reminder carries the start of the series' first session.
        assertEquals(registered.sessions.first().startDate, shadowOf(reminder).savedIntent.getStringExtra("lotSessionStart"))

        // send delivers the intent as the alarm would; idling the main looper lets the receiver
        // run and post its notification.
        reminder.send()
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // any is used because other notifications may be present alongside the reminder.
        assertTrue(notifications.any {
            it.extras.getString(Notification.EXTRA_TITLE) == context.getString(R.string.lots_notification_reminder_title) &&
                it.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Machine Learning from First Principles")
        })
    }

    @Test
    fun withoutTheLiveEventsPermissionListsNoEventAndSetsNoReminder() {
        // Exact alarms are allowed here too, so a missing reminder cannot come from the alarm
        // permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // sam's organisation grants no live events (no lvtrg), though the server registers him for one.
        run.signInWithSso()
        step("tap:Your O'Reilly")
        assertTrue(run.texts().toString(), !showing("Your live events") && !showing("Cloud Networking Essentials"))
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // The check covers every scheduled alarm, not only those set after sign-in.
        assertTrue(alarms.none { shadowOf(it.operation).savedIntent.action == LotNotificationAlarmReceiver.ACTION_LOT_NOTIFICATION_REMINDER })
    }
}
