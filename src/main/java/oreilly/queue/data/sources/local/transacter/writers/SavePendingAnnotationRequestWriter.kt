/*
 * Queues pending annotation requests by writing one PENDING_ANNOTATION_REQUESTS row per annotation
 * identifier, each tagged with the same request type.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.annotations.domain.AnnotationRequestType
import oreilly.queue.data.sources.local.transacter.Transacter

class SavePendingAnnotationRequestWriter(
    private val annotationIds: List<String> = emptyList(),
    private val requestType: AnnotationRequestType
) : Transacter.Writer {
    override fun write(database: SQLiteDatabase) {
        // With the default empty list nothing is written. The request type is stored by its enum
        // name, and CONFLICT_REPLACE lets a new row take the place of an existing row it clashes
        // with on a constraint.
        annotationIds.forEach { annotationId: String ->
            ContentValues().apply {
                put("ANNOTATION_IDENTIFIER", annotationId)
                put("COLUMN_REQUEST_TYPE", requestType.name)
                database.insertWithOnConflict(
                    "PENDING_ANNOTATION_REQUESTS",
                    null,
                    this,
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
        }
    }
}
