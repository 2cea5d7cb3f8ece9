/*
 * Sets the STATUS column of one user's live-event course row in USER_LOT_COURSES to a new value.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.transacter.Transacter

class UpdateLiveEventCourseStatusWriter(
    private val userId: String,
    private val courseId: String,
    private val newStatus: String
) : Transacter.Writer {

    override fun write(database: SQLiteDatabase?) {
        // A null database makes the write do nothing.
        if (database == null) return

        val values = ContentValues().apply {
            put("STATUS", newStatus)
        }

        // With CONFLICT_REPLACE, SQLite settles a constraint conflict from this update by its
        // REPLACE rule instead of aborting the statement.
        database.updateWithOnConflict(
            "USER_LOT_COURSES",
            values,
            "COURSE_ID = ?AND USER_ID = ?",
            arrayOf(
                courseId,
                userId
            ),
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }
}
