/*
 * Fills in missing STORAGE_LOCATION values for downloaded books. doMigration scans
 * USER_CHAPTERCOLLECTION for rows with no location and a DOWNLOAD_STATE above zero. For each row
 * it asks DownloadedContentManager for a candidate directory from the book id. When a directory
 * with a non-empty path comes back, updateStorageLocation writes that path to the matching user
 * and book row.
 */
package oreilly.queue.data.sources.local.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.getString

class Version38(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        doMigration()
    }

    private fun doMigration() {
        AppLogger.d("hotfix/3.3.2", "performing migration Version38")

        val cursor = database.query(
                "USER_CHAPTERCOLLECTION",
                arrayOf("USER_ID", "CHAPTERCOLLECTION_ID"),
                "STORAGE_LOCATION IS NULL AND\n" +
                        "DOWNLOAD_STATE > 0",
                null,
                null,
                null,
                null,
                null
        )

        if (cursor.moveToFirst()) {
            do {
                val userId = cursor.getString("USER_ID")
                val bookId = cursor.getString("CHAPTERCOLLECTION_ID")

                AppLogger.d("hotfix/3.3.2", "processing user id $userId and book id $bookId")
                // Only the book id is passed, so every user holding the same book is given the
                // same directory.
                val dirPath = DownloadedContentManager.getPotentialDownloadDirectoryForUserAndChapterCollectionIdentifier(bookId)
                // Rows for which no directory is found keep a null STORAGE_LOCATION.
                if (dirPath != null && !dirPath.absolutePath.isNullOrEmpty()) {
                    AppLogger.d("hotfix/3.3.2", "found storage location with absolute path: ${dirPath.absolutePath}")
                    updateStorageLocation(dirPath.absolutePath, userId, bookId)
                }
            } while (cursor.moveToNext())
        }

        cursor.close()
    }

    private fun updateStorageLocation(storageLocationPath: String, userId: String?, bookId: String?) {
        AppLogger.d("hotfix/3.3.2", "Updating storage location to: $storageLocationPath for " +
                "$userId")
        val cv = ContentValues()
        cv.put("STORAGE_LOCATION", storageLocationPath)

        // The update matches on both ids, so only the rows for this user and book are changed.
        database.update("USER_CHAPTERCOLLECTION", cv, "USER_ID = ? AND\n" +
                "CHAPTERCOLLECTION_ID = ?", arrayOf(userId, bookId))
    }
}
