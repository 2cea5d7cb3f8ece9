/*
 * Finds when a content item was last used by reading LATEST_USAGE_DATETIME from its HISTORY_ITEMS
 * row and parsing that text into a Joda DateTime.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString

import org.joda.time.DateTime

class GetLastViewedReader(
    private val contentId: String
) : Transacter.Reader<DateTime> {

    override fun query(database: SQLiteDatabase): Cursor = database.query(
        "HISTORY_ITEMS", arrayOf("LATEST_USAGE_DATETIME"), "IDENTIFIER = ?", arrayOf(contentId), null, null, null
    )

    /**
     * use closes the cursor; a null cursor or no matching row gives null, and only the first row
     * is parsed.
     */
    override fun read(cursor: Cursor?): DateTime? = cursor?.use {
        if (!it.moveToFirst()) return null
        it.getString("LATEST_USAGE_DATETIME").let(Dates::stringToDate)
    }
}
