/*
 * Keeps a local annotation store in step with a remote annotation service and sends local create,
 * update and delete changes to that service. Reads fetch pages of DTOs, map them to annotations,
 * save them through the DAO and then delete stored annotations that the fetch did not return.
 * Writes change the DAO first and then go through attemptHighlightRequest. That method calls the
 * service only when online; when offline or on a connection error it records a pending request and
 * returns AnnotationRetryError. The companion holds string keys for change intents and their
 * extras.
 */
package oreilly.queue.annotations.data.repository

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.annotations.data.dao.AnnotationDao
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.annotations.domain.AnnotationRequestType
import oreilly.queue.annotations.domain.AnnotationRetryError
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success

class AnnotationRepositoryImpl @Inject constructor(
    private val dao: AnnotationDao,
    private val service: AnnotationService,
    private val dtoMapper: AnnotationDtoToAnnotationMapper,
    private val annotationMapper: AnnotationToAnnotationDtoMapper,
    private val authenticatedUser: User
) : AnnotationRepository {
    companion object {
        const val INTENT_ANNOTATIONS_CHANGED = "INTENT_ANNOTATIONS_CHANGED"
        const val INTENT_ANNOTATION_ADDED = "INTENT_ANNOTATION_ADDED"
        const val INTENT_ANNOTATION_UPDATED = "INTENT_ANNOTATION_UPDATED"
        const val INTENT_ANNOTATION_REMOVED = "INTENT_ANNOTATION_REMOVED"
        const val EXTRA_ANNOTATION_JSON = "EXTRA_ANNOTATION_JSON"
        const val EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE"
    }

    /**
     * Pages are read in a loop whose next page number comes from the response, not the request.
     * Starting at page 1 with totalPages 3, the responses yield next pages 2, 3 and 4, and the
     * loop stops after 4 exceeds 3. A single list is emitted after the cleanup step.
     */
    override suspend fun getAllAnnotationsByUrl(
        userId: String,
        page: Int,
        allAnnotations: MutableList<Annotation>
    ): Flow<List<Annotation>> {
        return flow {
            var pageNumber = page
            do {
                // Each request asks for at most 100 annotations, for example
                // "annotations/?page=2&limit=100"; Locale.US keeps the digits ASCII.
                val apiUrl = String.format(
                    Locale.US,
                    "annotations/?%s=%d&%s=%d",
                    "page", pageNumber, "limit", 100
                )
                AppLogger.d("4380", "getAllAnnotationsByUrl: $apiUrl")
                val response = service.getAllAnnotationsByUrl(apiUrl)
                val totalPages = response.totalPages
                pageNumber = response.page + 1
                // Results missing a work or chapter ourn are dropped before mapping, so they are
                // neither saved nor counted as present.
                val currentAnnotations = response.results
                    .filter { it.workOurn != null && it.chapterOurn != null }
                    .map { dtoMapper.mapFrom(it) }
                dao.save(userId, currentAnnotations)
                // allAnnotations accumulates across pages and also keeps anything the caller
                // passed in, which protects those entries from the deletion below.
                allAnnotations.addAll(currentAnnotations)
            } while (pageNumber <= totalPages)
            val savedAnnotations = dao.getAll()
            // Membership uses Annotation equality, so a stored annotation that no longer matches
            // any fetched one is removed locally.
            val annotationsToDelete = savedAnnotations.filter { !allAnnotations.contains(it) }
            annotationsToDelete.forEach { dao.delete(userId, it.identifier) }
            emit(allAnnotations)
        }
    }

    override suspend fun getAllAnnotationsForBook(
        userId: String,
        chapterCollection: ChapterCollection<*>,
        forceFetch: Boolean
    ): List<Annotation> {
        val currentAnnotations = mutableListOf<Annotation>()
        try {
            // Unless forceFetch is set, cached annotations whose workOurn matches the collection
            // are returned without a network call; an empty cache falls through to fetching.
            if (!forceFetch) {
                val savedAnnotations = withContext(Dispatchers.IO) {
                    dao.getAll().filter { it.workOurn == chapterCollection.ournString }
                }
                if (savedAnnotations.isNotEmpty()) {
                    return savedAnnotations
                }
            }
            val chapterCollectionId = chapterCollection.ournString
            // Fetching starts at page 1 and fills currentAnnotations in place, one recursive call
            // per page.
            fetchAnnotations(chapterCollectionId, 1, userId, currentAnnotations)
            currentAnnotations.forEach { it.decorateFromChapterCollection(chapterCollection) }
            dao.save(userId, currentAnnotations)
            // Only stored annotations for this collection, read as a Book, are candidates for
            // deletion.
            val savedAnnotations = dao.getAll(chapterCollection as Book)
            val annotationsToDelete = savedAnnotations.filter { !currentAnnotations.contains(it) }
            annotationsToDelete.forEach { dao.delete(userId, it.identifier) }
        } catch (exception: Exception) {
            AppLogger.e("Failed to fetch annotations ${exception.message}")
        }
        return currentAnnotations
    }

    /**
     * Reads only from the DAO; no network request is made.
     */
    override suspend fun getAllAnnotationsForChapter(apiUrl: String): List<Annotation> {
        return dao.readAnnotationsForChapter(apiUrl)
    }

    /**
     * Each annotation is stored locally and reported to analytics before any network attempt, so
     * local state changes even when the request later fails or is queued.
     */
    override suspend fun createAnnotations(annotations: List<Annotation>, currentlyOnline: Boolean): Async<Boolean> {
        // Without a user identifier, nothing is stored, reported or sent.
        val userId = authenticatedUser.identifier
            ?: return Fail(Exception("Missing user identifier"))
        val annotationsDto = annotations.map {
            dao.add(userId, it)
            val eventName =
                if (it.isNote) "annotationCreatedWithNote" else "annotationCreated"
            broadcastAnalytics(eventName, it)
            annotationMapper.mapFrom(it)
        }
        return attemptHighlightRequest(
            AnnotationRequestType.CREATE,
            annotationsDto.map { it.identifier },
            currentlyOnline
        ) { annotationIds, requestType ->
            val response = service.createAnnotations(annotationsDto)
            // A server 500 is mapped to a retry error and the annotations are queued as pending;
            // any other unsuccessful status would fail again, so its pending request is dropped and
            // the failure returned.
            if (response?.code() == 500) {
                dao.savePendingAnnotationRequests(annotationIds, requestType)
                Fail(AnnotationRetryError())
            } else {
                // A null response neither clears the pending request nor counts as a failed
                // status, so it falls through to Success.
                response?.let {
                    dao.deletePendingAnnotationRequests(annotationIds, requestType)
                }
                if (response != null && !response.isSuccessful) {
                    Fail(Exception("Create annotations failed with status ${response.code()}"))
                } else {
                    Success(true)
                }
            }
        }
    }

    /**
     * Local deletes happen first and are not undone if the request fails or is queued.
     */
    override suspend fun deleteAnnotations(annotationIds: List<String>, currentlyOnline: Boolean): Async<Boolean> {
        val userId = authenticatedUser.identifier ?: ""
        annotationIds.forEach { dao.delete(userId, it) }
        return attemptHighlightRequest(
            AnnotationRequestType.DELETE,
            annotationIds,
            currentlyOnline
        ) { pendingIds, requestType ->
            val annotationToRemove = annotationIds.joinToString()
                .replace(" ", "") // Comma separated string of annotationIds needed
            // For ids ["a", "b"], joinToString gives "a, b" and removing spaces yields "a,b".
            service.deleteAnnotations(annotationToRemove)
            // The pending request is cleared only after the service call returns without throwing.
            dao.deletePendingAnnotationRequests(pendingIds, requestType)
            Success(true)
        }
    }

    /**
     * Local updates are written before the request, mirroring the other write methods.
     */
    override suspend fun updateAnnotations(annotations: List<Annotation>, currentlyOnline: Boolean): Async<Boolean> {
        val userId = authenticatedUser.identifier ?: ""
        val annotationsToUpdate = annotations.map {
            dao.update(userId, it)
            annotationMapper.mapFrom(it)
        }
        return attemptHighlightRequest(
            AnnotationRequestType.UPDATE,
            annotationsToUpdate.map { it.identifier },
            currentlyOnline
        ) { annotationIds, requestType ->
            service.updateAnnotations(annotationsToUpdate)
            dao.deletePendingAnnotationRequests(annotationIds, requestType)
            Success(true)
        }
    }

    // The result of workToDo is returned to the caller when the request completes.
    private suspend fun attemptHighlightRequest(
        requestType: AnnotationRequestType,
        annotationIds: List<String>,
        currentlyOnline: Boolean,
        workToDo: suspend (List<String>, AnnotationRequestType) -> Async<Boolean>
    ): Async<Boolean> = if (currentlyOnline) {
        // Whatever Async the request block returns is passed back to callers, so the status
        // checks in createAnnotations reach them.
        try {
            workToDo(annotationIds, requestType)
        } catch (exception: Exception) {
            // The three specific types are all subclasses of IOException, so any IOException takes
            // this branch.
            if (exception is SocketTimeoutException ||
                exception is UnknownHostException ||
                exception is ConnectException ||
                exception is IOException
            ) {
                AppLogger.d("4342", "Internet connection error, save pending annotation request")
                dao.savePendingAnnotationRequests(annotationIds, requestType)
                Fail(AnnotationRetryError())
            } else {
                // Other exceptions are returned without saving a pending request.
                Fail(exception)
            }
        }
    } else {
        // When offline, the ids and request type are stored as pending and the caller receives
        // AnnotationRetryError.
        dao.savePendingAnnotationRequests(annotationIds, requestType)
        Fail(AnnotationRetryError())
    }

    private fun broadcastAnalytics(eventName: String, annotation: Annotation) {
        // The chapter API URL serves as the content element's identifier for the analytics
        // payload.
        val contentElement = ContentElement().apply {
            title = annotation.chapterTitle
            identifier = annotation.chapterApiUrl
        }

        AnalyticsEvent.Builder()
            .addEventName(eventName)
            .addPayload(AnalyticsHelper.createContentElementAttributes(contentElement))
            .build()
            .recordEvent(QueueApplication.instance)
    }

    /**
     * Recurses once per page, passing lastFetchTimestamp along unchanged. With totalPages 2, page
     * 1 leads to a call for page 2, whose next page 3 ends the recursion. Results with a null or
     * empty quote are dropped.
     */
    private suspend fun fetchAnnotations(
        ournString: String,
        currentPage: Int,
        userId: String,
        textAnnotations: MutableList<Annotation>,
        lastFetchTimestamp: String? = null
    ) {
        val response = service.getAllAnnotationsByOurn(ournString, currentPage, lastFetchTimestamp)
        val totalPages = response.totalPages
        val pageNumber = response.page + 1
        val resultAnnotations = response.results.filter { !it.quote.isNullOrEmpty() }.map {
            dtoMapper.mapFrom(it)
        }
        textAnnotations += resultAnnotations
        if (pageNumber <= totalPages) {
            fetchAnnotations(ournString, pageNumber, userId, textAnnotations, lastFetchTimestamp)
        } else {
            return
        }
    }
}
