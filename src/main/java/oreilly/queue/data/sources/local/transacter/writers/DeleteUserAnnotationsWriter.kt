/*
 * Deletes all locally stored annotations belonging to one user, logging before it does so.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger

class DeleteUserAnnotationsWriter(val userId: String): Transacter.Writer {
    override fun write(database: SQLiteDatabase?) {
        AppLogger.d(this, "Deleting annotations.")
        // A null database skips the delete, but the log line is still written.
        database?.delete("ANNOTATIONS", "USER_ID = ?", arrayOf(userId))
    }
}
