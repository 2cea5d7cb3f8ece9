/*
 * Reads the ISSUED_DATE text of the CHAPTER_COLLECTIONS row whose IDENTIFIER matches, as a
 * Transacter.Reader: query opens the cursor and read takes the value from it.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString

class GetIssuedDateReader(
    var identifier: String
) : Transacter.Reader<String> {
    override fun query(database: SQLiteDatabase): Cursor = query(database, identifier)

    /**
     * Only the first row is read; when no row matched, the result is null.
     */
    override fun read(cursor: Cursor): String? = if (cursor.moveToFirst()) {
        cursor.getString("ISSUED_DATE")
    } else {
        null
    }

    companion object {
        /**
         * Callable without an instance; the null projection selects all columns, and the trailing
         * "1" is the LIMIT.
         */
        fun query(database: SQLiteDatabase, identifier: String): Cursor = database
            .query("CHAPTER_COLLECTIONS", null,
                "IDENTIFIER = ? ",
                arrayOf(identifier),
                null, null, null,
                "1"
            )
    }
}
