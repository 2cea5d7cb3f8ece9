/*
 * Writes one USER_CHAPTER row per user and chapter URL, inserting it or updating the existing
 * row's DOWNLOAD_STATE. The user, identifier and status come from the SaveDownloadStatusWriter
 * base.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Downloadables
import oreilly.queue.data.sources.local.Databases

/**
 * Saves the download state of one chapter (identified by its normalized API URL) for a user.
 */
class SaveSectionStatusWriter(
    authIdentifier: String?,
    identifier: String?,
    status: Downloadable.Status?
) : SaveDownloadStatusWriter(authIdentifier, identifier, status) {

    override fun write(db: SQLiteDatabase) {
        val values = ContentValues().apply {
            put("USER_ID", userId)
            put("CHAPTER_API_URL", identifier)
            put("DOWNLOAD_STATE", Downloadables.getFlagFromStatus(status))
        }
        // The where arguments must follow the placeholders' order, user first and then chapter
        // URL.
        Databases.insertOrUpdate(db, "USER_CHAPTER", values, "USER_ID = ? AND CHAPTER_API_URL = ? ", arrayOf(userId, identifier))
    }
}
