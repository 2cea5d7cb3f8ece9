/*
 * Reads the stored text range of one annotation from RANGES. The range holds start and end offsets
 * plus start and end paths. When there is no row, read returns null.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.markup.Range
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getInt
import oreilly.queue.utils.getString

class GetRangeReader(private val annotationId: String) : Transacter.Reader<Range?> {
    override fun query(database: SQLiteDatabase?): Cursor? {
        // No ordering is asked for. If an annotation has several RANGES rows, the one SQLite
        // returns first is used.
        return database?.query(
            "RANGES",
            arrayOf<String>(
                "START_OFFSET",
                "END_OFFSET",
                "START_PATH",
                "END_PATH"
            ),
            "ANNOTATION_ID = ?", arrayOf<String>(annotationId),
            null,
            null,
            null
        )
    }

    /**
     * moveToFirst is false on an empty cursor, so an annotation with no stored range yields null
     * and not an empty Range.
     */
    override fun read(cursor: Cursor): Range? {
        return if (cursor.moveToFirst()) toRange(cursor) else
            null
    }

    /**
     * Each field falls back to 0 or null only when the cursor is null. read always passes a cursor
     * already placed on a row.
     */
    private fun toRange(cursor: Cursor?): Range {
        val range: Range = Range()

        range.startOffset = if (cursor != null) cursor.getInt("START_OFFSET") else 0
        range.endOffset = if (cursor != null) cursor.getInt("END_OFFSET") else 0
        range.startPath = if (cursor != null) cursor.getString("START_PATH") else null
        range.endPath = if (cursor != null) cursor.getString("END_PATH") else null

        return range
    }
}
