/*
 * Rebuilds the courses of one live-event series together with their sessions and the user's
 * status. The SQL returns one row per session, joined to its course and to the user's course
 * record. read groups the rows by course, sorts each group by start time, and turns each group
 * into a SparseLiveEventDto. The resulting list is ordered by start time.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.lots.data.remote.dto.SparseLiveEventDto
import oreilly.queue.utils.getString

class GetLiveEventRecordingReader(
    val courseIdentifier: String
) : Transacter.Reader<List<SparseLiveEventDto>> {
    /**
     * Because both joins are inner joins, sessions whose course has no USER_LOT_COURSES row
     * produce no rows.
     */
    override fun query(database: SQLiteDatabase): Cursor = database
        .rawQuery("SELECT " +
                "LS.IDENTIFIER, " +
                "LS.OURN, " +
                "LS.RECORDING_URL, " +
                "LS.COURSE_ID, " +
                "LS.START_TIME, " +
                "LS.END_TIME, " +
                "ULC.STATUS \n" +
                "FROM LOT_COURSES LC INNER JOIN LOT_SESSIONS LS ON\n" +
                "LC.IDENTIFIER = LS.COURSE_ID INNER JOIN \n" +
                "USER_LOT_COURSES ULC ON \n" +
                "ULC.COURSE_ID = LS.COURSE_ID\n" +
                "WHERE LC.SERIES_IDENTIFIER = ?",
            arrayOf(courseIdentifier))

    override fun read(cursor: Cursor?): List<SparseLiveEventDto> {
        // Sessions grouped by course, and the user's registration status per course
        val coursSessions = mutableMapOf<String, MutableList<LiveEventSessionDto>>()
        val coursUserStatus = mutableMapOf<String, String>()
        // A null or empty cursor skips the loop and leads to an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val liveEventSession = LiveEventSessionDto(id = cursor.getString("IDENTIFIER"),
                    ourn = cursor.getString("OURN"),
                    startDate = cursor.getString("START_TIME"),
                    endDate = cursor.getString("END_TIME"),
                    recordingUrl = cursor.getString("RECORDING_URL"))
                val courseId = cursor.getString("COURSE_ID")
                // Rows with a null or empty COURSE_ID add no session.
                if (!courseId.isNullOrEmpty()) {
                    if (coursSessions[courseId] != null) {
                        coursSessions[courseId]?.add(liveEventSession)
                    } else {
                        coursSessions[courseId] = mutableListOf(liveEventSession)
                    }
                }
                
                // The first STATUS seen for a course is kept. A null course id is stored under the
                // empty key, which no session group reads.
                if (!coursUserStatus.contains(courseId ?: "")) {
                    coursUserStatus[courseId ?: ""] = cursor.getString("STATUS") ?: ""
            }
            } while (cursor.moveToNext())
        }

        val liveEventsSparse: MutableList<SparseLiveEventDto> = mutableListOf()
        coursSessions.forEach { dto ->
            if (dto.value.isNotEmpty()) {
                // Sorting is by parsed date, so first() is the earliest session: with starts of
                // 10:00 and 09:00, first() is the 09:00 session.
                val sessions = dto.value.sortedBy { Dates.stringToDate(it.startDate) }
                // Series S with course C gives the id urn:orm:live-event-series:S:live-event:C.
                // Any status other than exactly "registered" becomes "unregistered". Start and end
                // both come from the earliest session.
                liveEventsSparse.add(SparseLiveEventDto("urn:orm:live-event-series:$courseIdentifier:live-event:${dto.key}",
                    if (coursUserStatus[dto.key] == "registered") "registered" else "unregistered",
                    sessions.first().startDate,
                    sessions.first().endDate,
                    sessions))
            }
        }

        // Courses are ordered by the start time taken from their earliest session.
        return liveEventsSparse.sortedBy { Dates.stringToDate(it.start) }
    }

}
