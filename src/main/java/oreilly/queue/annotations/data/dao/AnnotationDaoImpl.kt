/*
 * Stores annotations through a Transacter that runs reader and writer objects against local
 * persistence, and keeps last-fetch timestamps in shared preferences. Single adds and updates are
 * length-checked and stamped with the user's public preference and a UTC modification time, then
 * go through save, which runs one writer inside an explicit transaction. Queries without a user id
 * resolve the current user from the application and return an empty list when it has no
 * identifier. Pending request ids are written and cleared per request type.
 */
package oreilly.queue.annotations.data.dao

import com.quadalor.queue.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import oreilly.queue.QueueApplication
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationRequestType
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetAnnotationReader
import oreilly.queue.data.sources.local.transacter.readers.GetAnnotationsReader
import oreilly.queue.data.sources.local.transacter.readers.GetHasPendingAnnotationRequests
import oreilly.queue.data.sources.local.transacter.readers.GetPendingAnnotationDeleteRequests
import oreilly.queue.data.sources.local.transacter.readers.GetPendingAnnotationsForRequestType
import oreilly.queue.data.sources.local.transacter.writers.DeleteAnnotationWriter
import oreilly.queue.data.sources.local.transacter.writers.DeletePendingAnnotationWriter
import oreilly.queue.data.sources.local.transacter.writers.ReplaceAnnotationsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveAnnotationsWriter
import oreilly.queue.data.sources.local.transacter.writers.SavePendingAnnotationRequestWriter
import oreilly.queue.logging.AppLogger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * applicationContext supplies the error string and the current user; transacter carries out every
 * database read and write.
 */
class AnnotationDaoImpl @Inject constructor(
    @ApplicationContext private val applicationContext: QueueApplication,
    private val transacter: Transacter
) : AnnotationDao {

    companion object {
        /**
         * Both keys are prefixes: the user id, and for books the OURN, are appended with
         * underscores to form the stored key.
         */
        const val KEY_LAST_FULL_ANNOTATION_FETCH = "KEY_LAST_FULL_ANNOTATION_FETCH"
        const val KEY_LAST_BOOK_ANNOTATION_FETCH = "KEY_LAST_BOOK_ANNOTATION_FETCH"
    }

    /**
     * check throws IllegalStateException carrying the localized too-long message, so add and
     * update stop before anything is written.
     */
    private fun assertCanSave(annotation: Annotation) {
        check(
            canSave(annotation)
        ) { applicationContext.getString(R.string.annotation_text_too_long) }
    }

    /**
     * The quote must be present and at most 750 characters; the note may be null or up to 750. For
     * example, a 751-character quote fails, and so does a null quote with any text.
     */
    private fun canSave(annotation: Annotation): Boolean {
        return annotation.quote != null && annotation.quote!!.length <= 750 &&
                (annotation.text == null || annotation.text!!.length <= 750)
    }

    /**
     * A failed preference read is logged and swallowed so the save still goes ahead; an exception
     * from the preference read also skips the timestamp below.
     */
    private fun decorateFromPreferences(annotation: Annotation) {
        try {
            annotation.setIsPublic(
                SharedPreferencesManager.getBooleanForCurrentUser(
                    "pref_make_annotations_public", false
                )
            )
            annotation.lastModifiedTime = DateTime(DateTimeZone.UTC)
        } catch (e: Exception) {
            AppLogger.e("Could not fetch shared pref from Annotation, maybe because of invalid user: ${e.message}")
        }
    }

    override suspend fun add(userId: String, annotation: Annotation) {
        assertCanSave(annotation)
        decorateFromPreferences(annotation)
        save(userId, listOf(annotation))
    }

    /**
     * Unlike add, the list goes straight to save with no length check and no preference or
     * timestamp decoration.
     */
    override suspend fun addAll(userId: String, annotation: List<Annotation>) {
        save(userId, annotation)
    }

    override suspend fun update(userId: String, annotation: Annotation) {
        assertCanSave(annotation)
        decorateFromPreferences(annotation)
        // The annotation is saved under the current user's identifier; when the user has none,
        // nothing is written.
        QueueApplication.from(applicationContext).user.identifier?.let { identifier ->
            save(identifier, listOf(annotation))
        }
    }

    override suspend fun delete(userId: String, annotationId: String) {
        transacter.write(DeleteAnnotationWriter(userId, annotationId))
    }

    override suspend fun updateChapterAnnotation(
        userId: String,
        chapterCollection: ChapterCollection<*>,
        annotations: List<Annotation>
    ) {
        transacter.write(
            ReplaceAnnotationsWriter(
                userId,
                chapterCollection,
                annotations
            )
        )
    }

    override suspend fun get(annotationId: String): Annotation {
        return transacter.read(GetAnnotationReader(annotationId))
    }

    override suspend fun getAll(): List<Annotation> {
        // With no current user identifier the result is an empty list and no read is made.
        return QueueApplication.from(applicationContext).user.identifier?.let { userId ->
            transacter.read(GetAnnotationsReader(userId))
        } ?: listOf()
    }

    override suspend fun getAll(book: Book): List<Annotation> {
        return QueueApplication.from(applicationContext).user.identifier?.let { userId ->
            transacter.read(GetAnnotationsReader(userId).apply { setBook(book) })
        } ?: listOf()
    }

    // Fetch timestamps are keyed per user, and additionally per book when a book OURN is given.
    override suspend fun saveLastFetchDateTime(userId: String, bookOurn: String?): String {
        val key = when {
            // For user "u1" and book "b7" the key is KEY_LAST_BOOK_ANNOTATION_FETCH_u1_b7; with no
            // book it is KEY_LAST_FULL_ANNOTATION_FETCH_u1.
            bookOurn != null -> "${KEY_LAST_BOOK_ANNOTATION_FETCH}_${userId}_${bookOurn}"
            else -> "${KEY_LAST_FULL_ANNOTATION_FETCH}_${userId}"
        }
        // The stored and returned value is the current UTC time formatted by Dates, so readers get
        // back the same string form.
        val dateString = Dates.dateToString(DateTime.now(DateTimeZone.UTC))
        AppLogger.d("4380", "Saving timestamp: $dateString for key: $key")
        SharedPreferencesManager.putString(key, dateString).apply()
        return dateString!!
    }

    override suspend fun readLastFetchDateTime(userId: String, bookOurn: String?): String? {
        val key = when {
            bookOurn != null -> "${KEY_LAST_BOOK_ANNOTATION_FETCH}_${userId}_${bookOurn}"
            else -> "${KEY_LAST_FULL_ANNOTATION_FETCH}_${userId}"
        }
        AppLogger.d(
            "4380",
            "Got timestamp: ${SharedPreferencesManager.getString(key, null)} for book: $bookOurn"
        )
        // A missing key, before any fetch was saved, returns null.
        return SharedPreferencesManager.getString(key, null)
    }

    override suspend fun deleteLastFetchDateTime(userId: String, bookOurn: String?): String? {
        val key = when {
            bookOurn != null -> "${KEY_LAST_BOOK_ANNOTATION_FETCH}_${userId}_${bookOurn}"
            else -> "${KEY_LAST_FULL_ANNOTATION_FETCH}_${userId}"
        }
        // The value is read before removal so the caller learns what was cleared, or null if
        // nothing was stored.
        val value = SharedPreferencesManager.getString(key, null)
        SharedPreferencesManager.remove(key)
        return value
    }

    /**
     * The explicit begin/success/end lets SaveAnnotationsWriter run inside one transaction. If the
     * writer throws, the transaction is still ended without being marked successful.
     */
    override suspend fun save(userId: String, annotations: Iterable<Annotation>) {
        transacter.beginTransaction()
        try {
            transacter.writeWithoutTransaction(SaveAnnotationsWriter(userId, annotations))
            transacter.setTransactionSuccessful()
        } finally {
            transacter.endTransaction()
        }
    }

    override suspend fun readAnnotationsForChapter(chapterApiUrl: String): List<Annotation> {
        // Filters the current user's annotations in memory by exact URL match, so an empty list
        // comes back when there is no user or no match.
        return getAll().filter {
            it.chapterApiUrl == chapterApiUrl
        }
    }

    override fun savePendingAnnotationRequests(
        annotationIds: List<String>,
        requestType: AnnotationRequestType
    ) {
        transacter.write(SavePendingAnnotationRequestWriter(annotationIds, requestType))
    }

    override fun deletePendingAnnotationRequests(
        annotationIds: List<String>,
        requestType: AnnotationRequestType
    ) {
        // One write per id; an empty list makes no writes.
        for (id in annotationIds) {
            transacter.write(DeletePendingAnnotationWriter(id, requestType))
        }
    }

    override suspend fun getDeletedPendingAnnotations(): List<String> {
        return transacter.read(GetPendingAnnotationDeleteRequests())
    }

    override suspend fun getPendingAnnotationsForRequestType(requestType: AnnotationRequestType): List<Annotation> {
        // Null entries from the reader are dropped, so the list holds only annotations that were
        // found.
        return transacter.read(GetPendingAnnotationsForRequestType(requestType)).filterNotNull()
    }

    override fun hasPendingAnnotationChanges(): Boolean {
        // Runs synchronously on the caller's thread because the function does not suspend.
        return transacter.read(GetHasPendingAnnotationRequests())
    }
}
