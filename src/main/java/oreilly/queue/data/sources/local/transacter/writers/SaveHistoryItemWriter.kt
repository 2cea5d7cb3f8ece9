/*
 * Writes one HISTORY_ITEMS row for a work and user, holding the last-use time, overall progress,
 * last chapter position and sync flags. The last-use time comes from the work's best progress. The
 * stored progress fraction depends on saveAsLocal. When it is set, the fraction is computed from
 * per-chapter progress in CHAPTERS and USER_CHAPTER, and it is never allowed to fall below the
 * newest non-local HISTORY_ITEMS value. Otherwise the fraction is taken from the work's server or
 * last progress. Every read happens before the final insert, so the existing server row is still
 * there to be consulted. If no usable date string can be produced, nothing is written.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.query

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import kotlin.math.ceil
import kotlin.math.floor

class SaveHistoryItemWriter(
    private val work: Work<*, *>,
    private val userId: String,
    private val saveAsLocal: Boolean
) : Transacter.Writer {

    /**
     * Chooses which timestamp counts as the last use, in this order: no progress gives null and
     * logs an error; local progress uses its own latestUsageDateTime; otherwise
     * historyLatestUsageDatetime is used when it is present, and latestUsageDateTime when it is
     * not. Every result is converted to UTC.
     */
    private fun getLatestUsageDatetime(useProgress: UserProgress?): DateTime? {
        return when {
            useProgress == null -> {
                AppLogger.e("No progress for ${work.title} (${work.identifier}")
                null
            }
            useProgress.isLocalProgress -> useProgress.latestUsageDateTime.withZone(DateTimeZone.UTC)
            useProgress.historyLatestUsageDatetime != null -> useProgress.historyLatestUsageDatetime?.withZone(DateTimeZone.UTC)
            else -> useProgress.latestUsageDateTime.withZone(DateTimeZone.UTC)
        }
    }

    /**
     * Returns the number of progress minutes for a ChapterCollection, summed over its chapters as
     * TOTAL_PROGRESS × MINUTES_REQUIRED for this user. For example, 0.5 × 30 plus 1.0 × 15 gives
     * 30. Any other kind of work gets 0.0.
     */
    private fun getTotalProgressMinutes (database: SQLiteDatabase): Double {
        var totalProgressMinutes = 0.0

        if (work is ChapterCollection) {
            val collectionId = work.identifier
            val cursor = database.query(
                "CHAPTERS LEFT JOIN USER_CHAPTER ON CHAPTER_API_URL = URL",
                arrayOf("sum(TOTAL_PROGRESS * MINUTES_REQUIRED) as total_progress_minutes"),
                "CHAPTERCOLLECTION_ID = ? AND USER_ID = ?",
                arrayOf(collectionId, userId))

            cursor.use {
                if (it.moveToFirst()) {
                    totalProgressMinutes = it.getDouble(0)
                }
            }
        }

        return totalProgressMinutes
    }

    /**
     * Divides the progress minutes by the work's length in minutes. For example, 3600 seconds is
     * 60 minutes, and 30 progress minutes over 60 gives 0.5. A length of zero or less returns 0.0
     * before any data loading or query, which avoids dividing by zero.
     */
    private fun calculateTotalProgressPercentage(database: SQLiteDatabase): Double {
        val totalMinutes = work.durationSeconds / 60.0
        if (totalMinutes <= 0.0) {
            return 0.0
        }

        work.ensureContentElementDataAvailable()
        val progressMinutes = getTotalProgressMinutes(database)
        return progressMinutes / totalMinutes
    }

    /**
     * Finds the newest non-local row for this work and user, ordered by LATEST_USAGE_DATETIME
     * descending, and returns its stored percentage. It returns 0.0 when there is no such row.
     */
    private fun getServerProgressPercentage(database: SQLiteDatabase): Double {
        // Look up progress on current work
        val projection = arrayOf(
            "TOTAL_PROGRESS_PERCENTAGE"
        )
        val selection =
            "IDENTIFIER = ?\n" +
                    "          AND USER_IDENTIFIER = ?\n" +
                    "          AND IS_LOCAL_PROGRESS = ?"
        // Selection arguments are strings, so the IS_LOCAL_PROGRESS flag is matched as "0".
        val selectionArgs = arrayOf(work.identifier, userId, "0" )
        val cursor = database.query("HISTORY_ITEMS",
                           projection, selection, selectionArgs, orderBy = "LATEST_USAGE_DATETIME DESC", limit = "1")

        var percentage = 0.0
        cursor.use {
            if (it.moveToFirst()) {
                percentage = it.getDouble(0)
            }
        }

        return percentage
    }

    /**
     * For local saves the larger of the computed value and the stored server value wins. For
     * example, a computed 0.3 against a server 0.45 gives 0.45. For non-local saves the order is
     * server progress, then last progress, then 0.0.
     */
    private fun getTotalProgressPercentage(database: SQLiteDatabase): Double {
        val totalProgressPercentage: Double = when {
            saveAsLocal -> {
                val calculatedValue = calculateTotalProgressPercentage(database)
                // We should make sure we don't accidentally update local progress to a lower # than we know about on
                // the server
                val serverProgress = getServerProgressPercentage(database)
                if (calculatedValue < serverProgress) {
                    AppLogger.w("3613: Warning, we've calculated local progress ($calculatedValue) at a lower value than the server ($serverProgress) for work: ${work.identifier}")
                    serverProgress
                }
                else {
                    calculatedValue
                }
            }
            work.progresses.serverProgress != null -> work.progresses.serverProgress.totalProgressPercentage
            work.lastProgress != null -> work.lastProgress.totalProgressPercentage
            else -> 0.0
        }

        return totalProgressPercentage
    }

    /**
     * Values above 1.0 are floored and negatives are ceiled, while values from 0.0 to 1.0 pass
     * through. For example, 1.7 becomes 1.0, 2.3 becomes 2.0 and -1.5 becomes -1.0.
     */
    private fun normalizeValue(total: Double): Double {
        return when {
            total > 1.0 -> floor(total)
            total < 0.0 -> ceil(total)
            else -> total
        }
    }

    override fun write(database: SQLiteDatabase) {
        val useProgress = work.progresses.bestProgress

        val latestUsageDatetime = getLatestUsageDatetime(useProgress)
        val latestUsageDateString = Dates.dateToString(latestUsageDatetime)
        // A work with no hidden-state timestamp is stamped with the current UTC time.
        val hiddenLastModifiedTime = work.historyHiddenLastModifiedTime ?: DateTime.now(DateTimeZone.UTC)
        val hiddenLastModifiedDateString = Dates.dateToString(hiddenLastModifiedTime)
        // The row is written only when the last-use date produced a string that passes validation.
        // A null progress produces no date, so it ends up here.
        if (!Strings.validate(latestUsageDateString)) {
            AppLogger.d(3613, "Could not determine a latestUsageDatetime for $work")
        } else {
            AppLogger.d("3817", "SaveHistoryItemWriter ${useProgress.apiUrl}")

            val contentValues = ContentValues()
            contentValues.put("USER_IDENTIFIER", userId)
            contentValues.put("IDENTIFIER", work.identifier)
            contentValues.put("LATEST_USAGE_DATETIME", latestUsageDateString)
            contentValues.put("TOTAL_PROGRESS_PERCENTAGE", normalizeValue(getTotalProgressPercentage(database)))
            contentValues.put("LAST_READ_CHAPTER_POSITION", useProgress.latestProgressEndPercentage)
            contentValues.put("LAST_READ_CHAPTER_URL", useProgress.apiUrl)
            contentValues.put("IS_LOCAL_PROGRESS", saveAsLocal)
            contentValues.put("IS_HIDDEN", work.isHiddenFromHistory)
            contentValues.put("SYNC_TO_SERVER", work.isSynced)
            contentValues.put("HIDDEN_LAST_MODIFIED_DATETIME", hiddenLastModifiedDateString)

            // CONFLICT_REPLACE overwrites any existing row that clashes on a unique constraint
            // instead of adding a duplicate.
            database.insertWithOnConflict("HISTORY_ITEMS", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

}
