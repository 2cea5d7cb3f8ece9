/*
 * Removes queued requests from PENDING_ANNOTATION_REQUESTS within a Transacter write, matching
 * both the annotation id and the request type.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.annotations.domain.AnnotationRequestType
import oreilly.queue.data.sources.local.transacter.Transacter

class DeletePendingAnnotationWriter(
    private val annotationId: String,
    private val requestType: AnnotationRequestType
) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        // The request type is compared by its enum name, so renaming an AnnotationRequestType
        // constant stops it matching rows already stored.
        database.delete("PENDING_ANNOTATION_REQUESTS",
            "ANNOTATION_IDENTIFIER = ? AND COLUMN_REQUEST_TYPE = ?",
            arrayOf(annotationId, requestType.name))
    }
}
