/*
 * For each sparse live event, writes three tables in a fixed order. First, a LOT_COURSES row links
 * the course identifier derived from the event's ourn to courseIdentifier. Next, a
 * USER_LOT_COURSES row records this user's status for that course. Last, LOT_SESSIONS rows are
 * written for the event's sessions that have not yet ended.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.oreilly.ourns.Ourn

import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.SparseLiveEventDto

/**
 * Saves upcoming session info including users course data (status etc.)
 */
class SaveLiveEventUpcomingSessionInfoWriter constructor(private val userId: String,
                                                         private val courseIdentifier: String,
                                                         private val newCourseInfo: List<SparseLiveEventDto>) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        newCourseInfo.forEach {
            // The identifier derived from the ourn is the shared key written into all three
            // tables.
            val courseId = Ourn.getLiveEventIdentifierFromOurn(it.ourn)

            val courseValues = ContentValues()
            courseValues.put("IDENTIFIER", courseId)
            courseValues.put("SERIES_IDENTIFIER", courseIdentifier)
            // CONFLICT_IGNORE keeps an existing conflicting course row as it is, so a repeated
            // save does not rewrite it.
            database.insertWithOnConflict("LOT_COURSES", null, courseValues,
                    SQLiteDatabase.CONFLICT_IGNORE)

            val userCourseValues = ContentValues()
            userCourseValues.put("USER_ID", userId)
            userCourseValues.put("COURSE_ID", courseId)
            userCourseValues.put("STATUS", it.status)
            // CONFLICT_REPLACE means a conflicting user-course row is replaced, so the latest
            // status wins.
            database.insertWithOnConflict("USER_LOT_COURSES", null,
                    userCourseValues, SQLiteDatabase.CONFLICT_REPLACE)

            // The inner it shadows the event, but courseId still refers to the outer event's
            // value.
            it.sessions.forEach {
                // Only sessions whose end date is after the current time are written. A session
                // that has already ended is skipped, and any stored row for it is left untouched.
                if (Dates.stringToDate(it.endDate).isAfterNow) {
                    val sessionValues = ContentValues()
                    sessionValues.put("IDENTIFIER", it.id)
                    sessionValues.put("OURN", it.ourn)
                    sessionValues.put("RECORDING_URL", it.recordingUrl)
                    sessionValues.put("COURSE_ID", courseId)
                    sessionValues.put("START_TIME", it.startDate)
                    sessionValues.put("END_TIME", it.endDate)
                    database.insertWithOnConflict("LOT_SESSIONS", null,
                            sessionValues, SQLiteDatabase.CONFLICT_REPLACE)
                }
            }
        }
    }
}
