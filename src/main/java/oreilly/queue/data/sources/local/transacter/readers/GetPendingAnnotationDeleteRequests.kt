/*
 * Collects the identifiers of annotations that have a pending DELETE request. query selects only
 * that one column, and read walks every returned row into a list.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter

/**
 * Reader to get the pending Annotation Delete requests
 */
class GetPendingAnnotationDeleteRequests : Transacter.Reader<List<String>> {

    /**
     * A null database gives a null cursor, which read turns into an empty list.
     */
    override fun query(database: SQLiteDatabase?): Cursor? {
        // Query all pending delete requests
        return database?.rawQuery("SELECT ANNOTATION_IDENTIFIER FROM PENDING_ANNOTATION_REQUESTS where COLUMN_REQUEST_TYPE = ?", arrayOf("DELETE"))
    }

    override fun read(cursor: Cursor?): List<String> {
        val result = mutableListOf<String>()
        cursor?.moveToFirst()
        while (cursor != null && !cursor.isAfterLast) {
            // Column 0 is ANNOTATION_IDENTIFIER, the only selected column. A NULL value there
            // throws at the non-null assertion.
            val string = cursor.getString(0)!!
            result.add(string)
            cursor.moveToNext()
        }
        return result
    }
}
