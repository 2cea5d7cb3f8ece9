/*
 * Loads every range stored for one annotation from RANGES and maps each row to a Range. query
 * selects only the four columns that toRange reads, and read maps all rows of that cursor through
 * toList.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.markup.Range
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getInt
import oreilly.queue.utils.getString
import oreilly.queue.utils.toList

class GetRangesReader(val annotationId: String) : Transacter.Reader<List<Range>> {

    private fun toRange(cursor: Cursor?): Range {
        return Range().apply {
            // Without a cursor the offsets fall back to 0 while the paths stay null.
            startOffset = cursor?.getInt("START_OFFSET") ?: 0
            endOffset = cursor?.getInt("END_OFFSET") ?: 0
            startPath = cursor?.getString("START_PATH")
            endPath = cursor?.getString("END_PATH")
        }
    }

    override fun query(database: SQLiteDatabase?): Cursor? {
        return database?.query("RANGES",
                arrayOf(
                        "START_OFFSET",
                        "END_OFFSET",
                        "START_PATH",
                        "END_PATH"
                ),
                "ANNOTATION_ID = ?",
                arrayOf(annotationId), null, null, null)
    }

    override fun read(cursor: Cursor?): List<Range> {
        // A null cursor, as query returns for a null database, gives an empty list rather than
        // null.
        return cursor?.toList { toRange(it) } ?: emptyList()
    }
}
