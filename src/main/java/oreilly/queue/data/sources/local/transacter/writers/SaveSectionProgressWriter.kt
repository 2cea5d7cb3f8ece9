/*
 * Saves one user's progress on one section of a Work as a USER_CHAPTER row. It first checks that
 * the progress, work and user id are present, then looks up the chapter API URL. The URL, once
 * normalized, is the row key together with the user id. The row stores the latest end position and
 * the best overall percentage, and the best percentage also guards the insert-or-update through
 * Databases.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger

class SaveSectionProgressWriter(
    private val userProgress: UserProgress?,
    private val work: Work<*, *>?,
    private val userId: String
) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        // If any input is missing, the method logs and returns without touching the database;
        // validate also decides whether the user id is acceptable.
        if (userProgress == null || !Strings.validate(userId) || work == null) {
            AppLogger.e(this, "Couldn't save progress. Null values.")
            return
        }

        // The work's own referenceId map is tried first; only when it has no entry is a URL built
        // from the progress itself.
        var apiUrl: String? = work.referenceIdToApiUrlMap[userProgress.referenceId]
        if (apiUrl == null) {
            apiUrl = Urls.normalizeChapterApiUrl(work.formatApiUrlFromUserProgress(userProgress))
        }

        // If neither lookup gives a URL that validate accepts, nothing is written for this
        // reference id.
        if (!Strings.validate(apiUrl)) {
            AppLogger.d(
                2587,
                "Couldn't save progress for ${userProgress.referenceId}, invalid apiUrl: $apiUrl"
            )
            return
        }

        val bestProgressPercentage = userProgress.bestOverallProgressPercentage
        val latestProgressPercentageEnd = userProgress.latestProgressEndPercentage

        // Values above 1.0 are only logged; the out-of-range position is still stored in
        // LAST_POSITION below.
        if (latestProgressPercentageEnd > 1.0) {
            AppLogger.e("2607",
                IllegalStateException("latestProgressEndPercentage > 100%: $latestProgressPercentageEnd")
            )
        }

        val values = ContentValues().apply {
            put("USER_ID", userId)
            // The URL is normalized again here because a URL from the map was never normalized,
            // and the selection arguments below use the same normalized form to find the row.
            put("CHAPTER_API_URL", Urls.normalizeChapterApiUrl(apiUrl))
            put("REFERENCE_ID", userProgress.referenceId)
            put("CHAPTERCOLLECTION_ID", work.identifier)
            put("LAST_POSITION", latestProgressPercentageEnd)
            put("TOTAL_PROGRESS", bestProgressPercentage)
        }

        AppLogger.d("3781", "SaveSectionProgressWriter ${work.identifier}")

        // Only an existing row with lower (or no) total progress gets overwritten
        Databases.insertOrUpdate(
            database, "USER_CHAPTER",
            values,
            "USER_ID = ?\nAND CHAPTER_API_URL = ?\nAND (TOTAL_PROGRESS < ? OR TOTAL_PROGRESS IS NULL)",
            arrayOf(
                userId,
                Urls.normalizeChapterApiUrl(apiUrl),
                bestProgressPercentage.toString()
            )
        )
    }
}
