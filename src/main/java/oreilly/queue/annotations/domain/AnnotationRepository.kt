/*
 * Domain contract for loading annotations by chapter, book or paged URL and for bulk create,
 * update and delete; each write takes the caller's online state and reports an Async<Boolean>.
 */
package oreilly.queue.annotations.domain

import kotlinx.coroutines.flow.Flow
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.networking.Async

interface AnnotationRepository {


    suspend fun getAllAnnotationsForChapter(
        apiUrl: String
    ): List<Annotation>

    /**
     * forceFetch is false unless passed.
     */
    suspend fun getAllAnnotationsForBook(
        userId: String,
        chapterCollection: ChapterCollection<*>,
        forceFetch: Boolean = false
    ): List<Annotation>

    suspend fun createAnnotations(
        annotations: List<Annotation>,
        currentlyOnline: Boolean
    ): Async<Boolean>

    suspend fun updateAnnotations(
        annotations: List<Annotation>,
        currentlyOnline: Boolean
    ): Async<Boolean>

    suspend fun deleteAnnotations(
        annotationIds: List<String>,
        currentlyOnline: Boolean
    ): Async<Boolean>

    /**
     * The default accumulator is a new empty list on every call that omits it.
     */
    suspend fun getAllAnnotationsByUrl(
        userId: String,
        page: Int,
        annotations: MutableList<Annotation> = mutableListOf()
    ): Flow<List<Annotation>>
}
