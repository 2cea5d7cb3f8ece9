/*
 * Writes one USER_CHAPTERCOLLECTION row per collection and user, inserting it or updating the
 * stored DOWNLOAD_STATE flag, with values from the SaveDownloadStatusWriter base.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Downloadables
import oreilly.queue.data.sources.local.Databases

/**
 * Saves the download state of one work (chapter collection) for a user.
 */
class SaveWorkStatusWriter(
    authIdentifier: String?,
    identifier: String?,
    status: Downloadable.Status?
) : SaveDownloadStatusWriter(authIdentifier, identifier, status) {

    override fun write(db: SQLiteDatabase) {
        val values = ContentValues().apply {
            put("CHAPTERCOLLECTION_ID", identifier)
            put("USER_ID", userId)
            put("DOWNLOAD_STATE", Downloadables.getFlagFromStatus(status))
        }
        // Here the collection identifier comes first, matching this where clause; the arguments
        // must follow that order.
        Databases.insertOrUpdate(db, "USER_CHAPTERCOLLECTION", values, "CHAPTERCOLLECTION_ID = ? AND USER_ID = ?", arrayOf(identifier, userId))
    }
}
