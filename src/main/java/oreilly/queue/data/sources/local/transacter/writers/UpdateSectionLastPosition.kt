/*
 * Changes only LAST_POSITION on an existing USER_CHAPTER row, found by user and normalized chapter
 * URL, and leaves TOTAL_PROGRESS as it was.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger

class UpdateSectionLastPosition(
    private val lastPosition: Float,
    private val chapterApiUrl: String,
    private val userId: String
) : Transacter.Writer {

    override fun write(database: SQLiteDatabase?) {

        // This log runs even when the database turns out to be null.
        AppLogger.d("4072",
            "about to write $lastPosition with $chapterApiUrl and $userId")

        val values = ContentValues()
        values.put("LAST_POSITION", lastPosition)

        // The URL is normalized in the same way that SaveSectionProgressWriter keys its rows, so
        // the match uses the stored form; when no row matches, nothing is inserted.
        database?.update(
            "USER_CHAPTER", values,
            "CHAPTER_API_URL = ? AND USER_ID = ? ",
            arrayOf(
                Urls.normalizeChapterApiUrl(chapterApiUrl),
                userId
            )
        )
    }
}
