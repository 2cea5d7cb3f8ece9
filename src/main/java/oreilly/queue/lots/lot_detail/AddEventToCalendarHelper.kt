/*
 * Writes live event sessions into the device's primary calendar, skipping any session that already
 * has a matching event. addEventToCalendar looks up the calendar id. On the IO dispatcher it then
 * checks each session with isSessionExist and inserts the others through the content resolver.
 * Last, it shows a success toast on the main dispatcher. The running job is kept in
 * addToCalendarJob so that cancelJob can cancel it, and the toast appears only while that job is
 * still active.
 */
package oreilly.queue.lots.lot_detail

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import androidx.annotation.RequiresPermission
import com.quadalor.queue.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.convertToDateTime
import oreilly.queue.utils.getPrimaryCalendarId
import oreilly.queue.utils.showToast
import org.joda.time.DateTime
import java.util.TimeZone

class AddEventToCalendarHelper @Inject constructor(
    private val dispatcherFacade: DispatcherFacade,
    @ApplicationContext private val context: Context
) {

    /**
     * Each addEventToCalendar call overwrites this, so cancelJob reaches only the most recent job.
     */
    private var addToCalendarJob: Job? = null

    /**
     * Matches on title, start and end in epoch millis, and a description equal to the launch URL.
     * Returns true when at least one row comes back, and false when the query returns null or no
     * rows.
     */
    private fun isSessionExist(session: LiveEventSessionDto, eventTitle: String): Boolean {
        val cr: ContentResolver = context.contentResolver
        val projection = arrayOf(CalendarContract.Events._ID)
        val selection = "title = ? AND dtstart = ? AND dtend = ?" +
                "AND description = ?"
        val selectionArgs = arrayOf<String>(
            eventTitle,
            session.startDate.convertToDateTime().millis.toString(),
            session.endDate.convertToDateTime().millis.toString(),
            session.launchUrl
        )
        val cursor = cr.query(
            CalendarContract.Events.CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            null
        )
        // use closes the cursor even though the block returns early.
        cursor?.use {
            return cursor.moveToFirst()
        }
        return false
    }

    @RequiresPermission(Manifest.permission.WRITE_CALENDAR)
    fun addEventToCalendar(sessions: List<LiveEventSessionDto>, eventTitle: String) {
        val calId = context.getPrimaryCalendarId()

        // -1 means no primary calendar was found, so nothing is launched and an error toast is
        // shown instead.
        if (calId != -1L) {
            addToCalendarJob = CoroutineScope(dispatcherFacade.ioDispatcher).launch {
                // Skip sessions that are already in the calendar
                sessions.forEach { session ->
                    if (!isSessionExist(session, eventTitle)) {
                        val values = ContentValues()
                        // The date strings are stored as epoch milliseconds, and the event's
                        // timezone is the device default.
                        values.put(CalendarContract.Events.DTSTART, DateTime.parse(session.startDate).millis)
                        values.put(CalendarContract.Events.DTEND, DateTime.parse(session.endDate).millis)
                        values.put(CalendarContract.Events.TITLE, eventTitle)
                        values.put(CalendarContract.Events.CALENDAR_ID, calId)
                        values.put(CalendarContract.Events.DESCRIPTION, session.launchUrl)
                        val timeZone = TimeZone.getDefault()
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)

                        context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                    }
                }

                // Only notify when the job was not cancelled meanwhile
                if(addToCalendarJob?.isActive == true) {
                    // The toast is launched as a child in the same scope, switched to the main
                    // dispatcher for the UI call.
                    launch(dispatcherFacade.mainDispatcher) {
                        context.showToast(context.resources.getString(R.string.le_add_to_calendar_successful_message))
                    }
                }
            }


        } else {
            context.showToast("Unable to access your calendar.")
        }
    }

    /**
     * The insert loop has no suspension point, so cancelling mid-loop does not stop the inserts,
     * but it does skip the success toast.
     */
    fun cancelJob() {
        addToCalendarJob?.cancel()
        addToCalendarJob = null
    }

}
