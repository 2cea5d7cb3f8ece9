/*
 * Loads one user's courses in one lot series from local SQLite, each with its sessions. query
 * joins LOT_COURSES to USER_LOT_COURSES, filters by user and series, and keeps the database it was
 * given. read then maps each row through toLotCourse, which runs a nested
 * GetLotCourseSessionsReader on that kept database, so query must run before read on the same
 * instance.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.lots.LotCourse
import oreilly.queue.data.sources.local.JoinedTable
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString
import oreilly.queue.utils.read
import oreilly.queue.utils.toList

class GetLotCourseReader(
    val userId: String,
    val seriesIdentifier: String
) : Transacter.Reader<List<LotCourse>> {
    // Kept from the last query so each course can load its sessions
    private var database: SQLiteDatabase? = null


    override fun query(database: SQLiteDatabase): Cursor {
        this.database = database
        val table = JoinedTable("LOT_COURSES", "IDENTIFIER")
        val courseId = "COURSE_ID"
        table.join("USER_LOT_COURSES", courseId)
        // Both values are bound as parameters in order: userId, then seriesIdentifier.
        val selection = "USER_ID = ? AND SERIES_IDENTIFIER = ? "
        return database.query(table.toString(), null, selection, arrayOf(userId, seriesIdentifier), null, null, null)
    }

    /**
     * A null cursor yields an empty list.
     */
    override fun read(cursor: Cursor?): List<LotCourse> {
        return cursor?.toList(::toLotCourse) ?: emptyList()
    }
    internal fun toLotCourse(cursor: Cursor) = LotCourse().apply {
        identifier = cursor.getString("IDENTIFIER")
        status = cursor.getString("STATUS")
        courseUrl = cursor.getString("COURSE_URL")
        joinUrl = cursor.getString("JOIN_URL")
        calendarUrl = cursor.getString("CALENDAR_URL")
        // Sessions load only when the row has an identifier; if no database was kept, sessions
        // become an empty list.
        identifier?.let { identifier ->
            sessions = database?.read(GetLotCourseSessionsReader(identifier)) ?: emptyList()
        }
    }
}
