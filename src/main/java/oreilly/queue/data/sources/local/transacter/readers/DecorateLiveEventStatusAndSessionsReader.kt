/*
 * Reads a user's course rows for one live event's series and writes their status and sessions onto
 * the given LiveEventDto. query builds a join of LOT_COURSES to the user course table on the
 * course ID and filters it by user and series. It also keeps the database so that read can run a
 * nested session lookup. query must therefore run before read. Every row updates and returns the
 * same liveEvent instance.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.JoinedTable
import oreilly.queue.data.sources.local.throughtables.UserToLotCourseThroughTable
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.utils.getString
import oreilly.queue.utils.read
import oreilly.queue.utils.toList

class DecorateLiveEventStatusAndSessionsReader(val userId: String,
                                               val liveEvent: LiveEventDto) : Transacter.Reader<List<LiveEventDto>> {

    override fun query(database: SQLiteDatabase): Cursor? {
        // The database is kept for toLiveEvent. If read runs without a prior query, this is null
        // and sessions fall back to an empty list.
        this.database = database
        val table = JoinedTable("LOT_COURSES", "IDENTIFIER")
        table.join(UserToLotCourseThroughTable.TABLE_NAME, UserToLotCourseThroughTable.COLUMN_COURSE_ID)
        return database.query(
                table.toString(),
                null,
                "${UserToLotCourseThroughTable.COLUMN_USER_ID} = ? AND SERIES_IDENTIFIER = ? ",
                arrayOf(userId, liveEvent.seriesIdentifier),
                null, null, null)
    }

    private var database: SQLiteDatabase? = null

    override fun read(cursor: Cursor?): List<LiveEventDto> {
        // A null cursor or a null result from toList both yield an empty list.
        if (cursor == null) return emptyList()

        return cursor.toList(::toLiveEvent) ?: emptyList()
    }

    /**
     * With several rows, each row overwrites status and sessions. The list then holds the same
     * object repeated, and it carries the values from the last row.
     */
    private fun toLiveEvent(cursor: Cursor): LiveEventDto {
        with(cursor) {
            val identifier = getString("IDENTIFIER")

            val userCourseStatus = getString(UserToLotCourseThroughTable.COLUMN_STATUS)
            liveEvent.status = userCourseStatus

            // A row without an identifier leaves the existing sessions as they are.
            if (identifier != null) {
                // Not sure if we should pull the lot_course from a join in the query, or just fetch it here synchronously
                liveEvent.sessions = database?.read(GetLotCourseSessionsReader(identifier)) ?: emptyList()
            }

            return liveEvent

        }

    }
}
