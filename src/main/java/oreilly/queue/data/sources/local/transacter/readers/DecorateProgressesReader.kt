/*
 * Reads one user's history rows for a single work and adds one progress entry to the work for each
 * row that qualifies. The query step filters HISTORY_ITEMS by user id and work identifier. The
 * read step walks every row and calls decorate, which builds a UserProgress from the row. A row
 * qualifies when its chapter URL passes validation or the work is a HistoryLiveEvent. The work is
 * changed in place, and its progresses are returned.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.transacter.Transacter
import kotlin.jvm.JvmStatic

/**
 * Selection clause whose two placeholders are bound, in order, to the user id and the work
 * identifier given in query.
 */
private const val selectionArgs =
    "\n  HISTORY_ITEMS.USER_IDENTIFIER = ? AND \n  HISTORY_ITEMS.IDENTIFIER = ? \n"

/**
 * Decorates the User Progress of a [Work]
 *
 */
class DecorateProgressesReader(

    private val userId: String,

    private val work: Work<*, *>

    ) : Transacter.Reader<Work.Progresses> {

    /**
     * A null database gives a null cursor, and read then returns the work's progresses unchanged.
     */
    override fun query(database: SQLiteDatabase?): Cursor? {
        return database?.query(
            "HISTORY_ITEMS", null, selectionArgs, arrayOf(userId, work.identifier), null, null, null, null
        )
    }

    override fun read(cursor: Cursor?): Work.Progresses? {
        if (cursor?.moveToFirst() == true) {
            // A do-while loop is used because moveToFirst has already placed the cursor on the
            // first row, so that row is handled before any moveToNext call.
            do {
                decorate(cursor, work)
            } while (cursor.moveToNext())
        }
        return work.progresses
    }

    companion object {

        private fun getUserProgressFromCursor(cursor: Cursor, work: Work<*, *>): UserProgress? {
            val apiUrl = Databases.getStringFromColumnName(cursor, "LAST_READ_CHAPTER_URL")

            // A row with a URL that fails Strings.validate still counts for a HistoryLiveEvent;
            // otherwise it yields null and adds nothing.
            return if (Strings.validate(apiUrl) || work is HistoryLiveEvent) {
                val workIdentifier = Databases.getStringFromColumnName(cursor, "IDENTIFIER")
                val latestUsageDateTime = Databases.getStringFromColumnName(cursor, "LATEST_USAGE_DATETIME")
                val lastReadChapterPosition = Databases.getDoubleFromColumnName(cursor, "LAST_READ_CHAPTER_POSITION")
                val isLocalProgress = Databases.getBooleanFromColumnName(cursor, "IS_LOCAL_PROGRESS")
                val totalProgressPercentage = Databases.getDoubleFromColumnName(cursor, "TOTAL_PROGRESS_PERCENTAGE")
                UserProgress().apply {
                    referenceId = workIdentifier
                    this.apiUrl = apiUrl
                    this.latestUsageDateTime = Dates.stringToDate(latestUsageDateTime)
                    // The stored chapter position becomes the progress end percentage.
                    latestProgressEndPercentage = lastReadChapterPosition
                    this.totalProgressPercentage = totalProgressPercentage
                    this.isLocalProgress = isLocalProgress
                    isContentIsTheWork = true
                }
            } else {
                null
            }
        }

        /**
         * JvmStatic lets Java callers invoke decorate directly on the class.
         */
        @JvmStatic
        fun decorate(cursor: Cursor, work: Work<*, *>) {
            val userProgress = getUserProgressFromCursor(cursor, work)
            userProgress?.let { work.progresses.addProgress(it) }
        }

    }

}
