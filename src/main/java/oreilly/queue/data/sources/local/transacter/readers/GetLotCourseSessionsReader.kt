/*
 * Reads the stored live-event sessions of one course: query fetches the matching LOT_SESSIONS
 * rows, and read maps each row to a LiveEventSessionDto and orders the results by end time.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.utils.getString
import oreilly.queue.utils.toList

class GetLotCourseSessionsReader(
    val courseIdentifier: String
) : Transacter.Reader<List<LiveEventSessionDto>> {

    private fun toLiveEventSession(cursor: Cursor) : LiveEventSessionDto {
        return LiveEventSessionDto(
            id = cursor.getString("IDENTIFIER"),
            ourn = cursor.getString("OURN"),
            startDate = cursor.getString("START_TIME"),
            endDate = cursor.getString("END_TIME"),
            recordingUrl = cursor.getString("RECORDING_URL")
        )
    }

    /**
     * All columns are selected and the course identifier is bound as an argument; no ORDER BY is
     * passed, so ordering happens in read instead.
     */
    override fun query(database: SQLiteDatabase): Cursor? {
        return database.query(
            "LOT_SESSIONS",
            null,
            "COURSE_ID = ? ",
            arrayOf(courseIdentifier),
            null,
            null,
            null
        )
    }

    override fun read(cursor: Cursor?): List<LiveEventSessionDto> {
        // A null cursor yields an empty list rather than failing.
        return cursor?.toList { toLiveEventSession(it) }?.sortedBy { it.endDate } ?: emptyList()
    }
}
