/*
 * Two suspend helpers for reader annotations. One is a one-off load that refreshes the store and
 * reads it back; the other is a loop that syncs on a fixed interval until its job is cancelled.
 */
package oreilly.queue.annotations.presentation.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import oreilly.queue.QueueApplication
import oreilly.queue.annotations.data.dao.AnnotationDao
import oreilly.queue.annotations.data.dto.AnnotationDto
import oreilly.queue.annotations.data.repository.AnnotationToAnnotationDtoMapper
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.logging.AppLogger

/**
 * The book's annotations as the reader page takes them: fetched through the repository (which
 * keeps the stored ones unless [forceFetch]) and read back from the store.
 */
internal suspend fun loadAnnotations(
    dao: AnnotationDao,
    repository: AnnotationRepository,
    accountId: String,
    book: Book,
    forceFetch: Boolean
): List<AnnotationDto> {
    // The return value is not used. The list returned comes from the DAO, so it holds whatever the
    // store has after this call.
    repository.getAllAnnotationsForBook(accountId, book, forceFetch)
    val mapper = AnnotationToAnnotationDtoMapper()
    return dao.getAll(book).map { mapper.mapFrom(it) }
}

/**
 * Every [timeInterval] ms, syncs the signed-in user's annotations with the server, until the
 * calling job is cancelled.
 */
internal suspend fun refreshAnnotations(timeInterval: Long, dao: AnnotationDao, repository: AnnotationRepository) {
    while (true) {
        // Waiting comes first, so a timeInterval of 60000 gives the first sync one minute after
        // start. The delay is also where cancellation ends the loop.
        delay(timeInterval)
        // With no signed-in id, this round is skipped.
        val userId = QueueApplication.instance.user.identifier ?: continue
        try {
            // collect() with no action just runs the flow to completion.
            repository.getAllAnnotationsByUrl(userId, 1).collect()
            // Only reached when the flow was fully collected without throwing.
            dao.saveLastFetchDateTime(userId)
        } catch (ex: Exception) {
            AppLogger.e("Annotation Refresh", ex)
        }
    }
}
