/*
 * Removes one user's lot course registrations, then prunes LOT_COURSES and LOT_SESSIONS down to
 * the courses that any user still has registered. The user's rows must be deleted first, so that
 * the later query of the remaining registrations no longer protects that user's courses.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.google.common.base.Strings
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.get
import oreilly.queue.utils.toMutableList

private const val USER_LOT_COURSES_TABLE_NAME = "USER_LOT_COURSES"
private const val USER_LOT_COURSES_COURSE_ID = "COURSE_ID"
private const val USER_LOT_COURSES_USER_ID = "USER_ID"

class DeleteRegisteredLotSeriesWriter(
    val userId: String,
) : Transacter.Writer {
    // Reads the course id of the current row, or "" when there is none.
    private fun toSeriesId(cursor: Cursor?): String =
        cursor?.get<String>(USER_LOT_COURSES_COURSE_ID) ?: ""

    override fun write(database: SQLiteDatabase) {
        AppLogger.d(this, "Deleting user registered lot series.")
        database.delete(
            USER_LOT_COURSES_TABLE_NAME,
            "$USER_LOT_COURSES_USER_ID = ?",
            arrayOf(userId),
        )

        // Reads COURSE_ID from every remaining row for all users, not just this one.
        val userRegisteredLotSeriesCursor = database.query(
            USER_LOT_COURSES_TABLE_NAME,
            arrayOf(USER_LOT_COURSES_COURSE_ID),
            null,
            null,
            null,
            null,
            null,
        )
        val registeredCourses = userRegisteredLotSeriesCursor?.use { it.toMutableList(::toSeriesId) } ?: listOf()

        // With no registrations left, NOT IN would need an empty placeholder list, so both tables
        // are left untouched.
        if (registeredCourses.isNotEmpty()) {
            // One placeholder per id: the leading "?" plus size - 1 repeats of ", ?", so three ids
            // give "IDENTIFIER NOT IN (?, ?, ?)". The same id array is bound to the LOT_SESSIONS
            // delete below.
            database.delete(
                "LOT_COURSES",
                "IDENTIFIER NOT IN (?" + Strings.repeat(", ?", registeredCourses.size - 1) + ")",
                registeredCourses.toTypedArray(),
            )
            database.delete(
                "LOT_SESSIONS",
                "COURSE_ID NOT IN (?" + Strings.repeat(", ?", registeredCourses.size - 1) + ")",
                registeredCourses.toTypedArray(),
            )
        }
    }
}
