/*
 * Looks up a single annotation by identifier in the ANNOTATIONS table and converts the first
 * matching row with GetAnnotationsReader.toAnnotation, passing on the database kept by the query
 * step.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.data.sources.local.transacter.Transacter

class GetAnnotationReader(
    val annotationId: String
) : Transacter.Reader<Annotation> {

    /**
     * Kept so the conversion in read can use the same database; it stays null if read runs without
     * query.
     */
    private var database: SQLiteDatabase? = null

    override fun query(database: SQLiteDatabase?): Cursor? {
        this.database = database
        // A null database gives a null cursor, so read returns null.
        return database?.rawQuery(
            "SELECT * FROM ANNOTATIONS where IDENTIFIER = ?",
            arrayOf(annotationId)
        )
    }

    override fun read(cursor: Cursor?): Annotation? {
        // On an empty result the move fails, and no annotation is returned.
        return cursor?.takeIf { it.moveToFirst() }?.let {
            // Only the first row is used, even if several rows share the identifier.
            GetAnnotationsReader.toAnnotation(it, database)
        }
    }
}
