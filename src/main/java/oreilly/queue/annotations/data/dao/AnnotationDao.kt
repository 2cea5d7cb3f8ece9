/*
 * Declares the local store for a user's annotations: reading, adding, updating and deleting them,
 * replacing one chapter collection's set, keeping last-fetch timestamps per user or per book, and
 * tracking annotation ids with pending requests by request type.
 */
package oreilly.queue.annotations.data.dao

import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationRequestType
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.ChapterCollection

interface AnnotationDao {
    suspend fun addAll(userId: String, annotation: List<Annotation>)
    suspend fun get(annotationId: String): Annotation
    suspend fun getAll(): List<Annotation>
    suspend fun add(userId: String, annotation: Annotation)
    suspend fun update(userId: String, annotation: Annotation)
    suspend fun delete(userId: String, annotationId: String)
    suspend fun updateChapterAnnotation(
        userId: String,
        chapterCollection: ChapterCollection<*>,
        annotations: List<Annotation>
    )

    suspend fun getAll(book: Book): List<Annotation>
    /**
     * A null bookOurn names the user's full-fetch timestamp; a non-null one names that book's
     * timestamp.
     */
    suspend fun saveLastFetchDateTime(userId: String, bookOurn: String? = null): String
    suspend fun readLastFetchDateTime(userId: String, bookOurn: String? = null): String?
    suspend fun deleteLastFetchDateTime(userId: String, bookOurn: String?): String?
    suspend fun save(userId: String, annotations: Iterable<Annotation>)
    suspend fun readAnnotationsForChapter(chapterApiUrl: String): List<Annotation>

    /**
     * The pending-request writes and hasPendingAnnotationChanges are not suspend functions, so
     * they can be called outside a coroutine.
     */
    fun savePendingAnnotationRequests(
        annotationIds: List<String>,
        requestType: AnnotationRequestType
    )

    fun deletePendingAnnotationRequests(
        annotationIds: List<String>,
        requestType: AnnotationRequestType
    )

    /**
     * Returns only ids, while the request-type query returns whole annotations.
     */
    suspend fun getDeletedPendingAnnotations(): List<String>
    suspend fun getPendingAnnotationsForRequestType(requestType: AnnotationRequestType): List<Annotation>
    fun hasPendingAnnotationChanges(): Boolean
}
