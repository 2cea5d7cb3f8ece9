/*
 * Copies a work's hidden-from-history flag, sync flag and hidden-modified time onto that work's
 * HISTORY_ITEMS row for one user.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.transacter.Transacter

class UpdateHideHistoryItemWriter(private val userId: String, private val work: Work<*, *>) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        // The timestamp is stored as the string that Dates.dateToString produces.
        val lastModified = Dates.dateToString(work.historyHiddenLastModifiedTime)

        val values = ContentValues().apply {
            put("IS_HIDDEN", work.isHiddenFromHistory)
            put("SYNC_TO_SERVER", work.isSynced)
            put("HIDDEN_LAST_MODIFIED_DATETIME", lastModified)
        }

        // Only an existing row that matches both the user and the work identifier changes; if none
        // matches, zero rows are affected and nothing is inserted.
        database.update(
            "HISTORY_ITEMS",
            values,
            "USER_IDENTIFIER = ? AND IDENTIFIER = ?",
            arrayOf(userId, work.identifier)
        )
    }
}
