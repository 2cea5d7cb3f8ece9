/*
 * Looks up the HISTORY_ITEMS rows that match a user and a work's identifier. From them it copies
 * the hidden flag, the sync flag and the hidden-modified time onto that same Work, which is
 * returned. decorate is static, so it can apply these columns from any cursor positioned on such a
 * row.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.transacter.Transacter

/**
 * Two placeholders, filled in order by the user id and then the work identifier.
 */
private const val selectionArgs = "\n  HISTORY_ITEMS.USER_IDENTIFIER = ? AND \n  HISTORY_ITEMS.IDENTIFIER = ? \n"

class HideFromHistoryReader(
    private val userId: String,
    private val work: Work<*, *>
) : Transacter.Reader<Work<*, *>> {

    companion object {
        @JvmStatic
        fun decorate(cursor: Cursor, work: Work<*, *>) {
            val isHidden = Databases.getBooleanFromColumnName(cursor, "IS_HIDDEN")
            val isSynced = Databases.getBooleanFromColumnName(cursor, "SYNC_TO_SERVER")
            val hiddenLastModifiedDatetime = Databases.getStringFromColumnName(cursor, "HIDDEN_LAST_MODIFIED_DATETIME")
            work.setIsHiddenFromHistory(isHidden)
            work.setIsSynced(isSynced)
            // lastModifiedTime is overwritten only when the column holds a value.
            hiddenLastModifiedDatetime?.let { work.lastModifiedTime = Dates.stringToDate(it) }
        }
    }

    /**
     * A null database gives a null cursor, and read then returns the work unchanged.
     */
    override fun query(database: SQLiteDatabase?): Cursor? {
        return database?.query(
                "HISTORY_ITEMS",
                null,
                selectionArgs,
                arrayOf(userId, work.identifier),
                null,
                null,
                null,
                null
        )
    }

    override fun read(cursor: Cursor?): Work<*, *> {
        cursor?.let {
            // Each matching row decorates the work in turn, so the last row's values win; with no
            // rows the work is left as it was.
            if (it.moveToFirst()) {
                do {
                    decorate(it, work)
                } while (it.moveToNext())
            }
        }

        return work
    }
}
