/*
 * Loads every annotation that has a pending request of the given type, joined with its book and
 * chapter rows from CONTENT, newest change first. The caller runs query and then read: query keeps
 * the database in a field, and read passes it on to GetAnnotationsReader.toAnnotation for each
 * row, so read needs an earlier query call on the same instance.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationRequestType
import oreilly.queue.data.sources.local.transacter.Transacter

class GetPendingAnnotationsForRequestType(private val requestType: AnnotationRequestType) :
    Transacter.Reader<List<Annotation?>> {
    /**
     * Set only by query. It stays null until query runs, and read hands it to toAnnotation as it
     * is.
     */
    private var database: SQLiteDatabase? = null

    override fun query(database: SQLiteDatabase?): Cursor? {
        this.database = database

        // Content and Chapter are left joins, so an annotation whose book or chapter is not stored
        // still comes back, with null titles. The WHERE test on the pending-request column drops
        // annotations that have no matching pending row. An annotation with two matching pending
        // rows comes back twice.
        return database?.query(
            "ANNOTATIONS as Annotation\n" +
            "          LEFT JOIN\n" +
            "            CONTENT as Content\n" +
            "              ON\n" +
            "                Annotation.EPUB_URL\n" +
            "                  =\n" +
            "                Content.URL\n" +
            "          LEFT JOIN\n" +
            "            CONTENT as Chapter\n" +
            "              ON\n" +
            "                Annotation.CHAPTER_OURN\n" +
            "                  =\n" +
            "                Chapter.OURN\n" +
            "          LEFT JOIN\n" +
            "            PENDING_ANNOTATION_REQUESTS as PendingAnnotationRequestsTable\n" +
            "              ON\n" +
            "                Annotation.IDENTIFIER\n" +
            "                  =\n" +
            "                PendingAnnotationRequestsTable.ANNOTATION_IDENTIFIER",
            arrayOf<String>(
                "Annotation.IDENTIFIER",
                "Annotation.EPUB_URL",
                "Annotation.CHAPTER_API_URL",
                "Annotation.CHAPTER_URL",
                "Annotation.CHAPTER_ID",
                "Annotation.TEXT",
                "Annotation.QUOTE",
                "Annotation.FRAGMENT",
                "Annotation.IS_PUBLIC",
                "Annotation.LAST_MODIFIED_TIME",
                "Annotation.USER_ID",
                "Annotation.CHAPTER_OURN",
                "Chapter.TITLE as CHAPTER_TITLE",
                "Content.TITLE as EPUB_TITLE",
                "Content.IDENTIFIER as EPUB_IDENTIFIER",
                "Content.COVER as COVER_URL",
                "Content.OURN as WORK_OURN"
            ),
            "COLUMN_REQUEST_TYPE = ?",
            arrayOf<String>(requestType.name),
            null,
            null,
            "Annotation.LAST_MODIFIED_TIME DESC"
        )
    }

    /**
     * A null cursor, or one with no rows, gives an empty list, because an empty cursor reports
     * isAfterLast right after moveToFirst.
     */
    override fun read(cursor: Cursor?): List<Annotation?> {
        val annotations: MutableList<Annotation?> = mutableListOf()

        cursor?.moveToFirst()
        while (cursor != null && !cursor.isAfterLast) {
            annotations.add(GetAnnotationsReader.toAnnotation(cursor, database))
            cursor.moveToNext()
        }
        return annotations
    }
}
