/*
 * Sends one annotation creation that may need a retry. The annotation is stored as compressed JSON
 * in compressedJson, and onConnection rebuilds it and passes it with identifier to
 * AnnotationRepository.createAnnotations on the IO dispatcher, blocking the caller until that
 * finishes. Both fields are set from outside before onConnection runs. The other callbacks only
 * schedule toast messages, picking a string for an immediate or a retried outcome and passing the
 * throwable's message on failure.
 */
package oreilly.queue.annotations.data.pending_request

import android.content.Context

import com.quadalor.queue.R

import kotlinx.coroutines.runBlocking

import oreilly.queue.QueueApplication
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.data.entities.annotations.Annotation
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.networking.pending.PendingRequest
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.Files

class AddAnnotationPendingRequestV2(
    private val repository: AnnotationRepository,
    private val facade: DispatcherFacade
) : PendingRequest {

    /**
     * Holds one Annotation as compressed JSON; getDummy decompresses it with Files.uncompress and
     * parses it with Gson.
     */
    var compressedJson: String? = null
    /**
     * Used as the user id for createAnnotations; when it is null, onConnection sends nothing.
     */
    var identifier: String? = null

    // Rebuilds the annotation from the compressed JSON payload.
    private fun getDummy(): Annotation {
        val decompressed = Files.uncompress(compressedJson)
        val dummy = ServiceGenerator.getGson().fromJson(decompressed, Annotation::class.java)
        // Only these nine parsed properties are copied onto a new Annotation, so any other field
        // holds whatever a fresh Annotation starts with.
        val entry = Annotation()
        entry.identifier = dummy.identifier
        entry.chapterOurn = dummy.chapterOurn
        entry.text = dummy.text
        entry.quote = dummy.quote
        entry.fragment = dummy.fragment
        entry.range = dummy.range
        entry.workOurn = dummy.workOurn
        entry.setIsPublic(dummy.isPublic)
        entry.lastModifiedTime = dummy.lastModifiedTime

        return entry
    }


    override fun equals(other: Any?): Boolean {
        // Requests are compared only by compressedJson; identifier is not checked.
        return other is AddAnnotationPendingRequestV2 &&
                compressedJson == other.compressedJson
    }

    override fun hashCode(): Int {
        var result = repository.hashCode()
        result = 31 * result + facade.hashCode()
        result = 31 * result + (identifier?.hashCode() ?: 0)
        result = 31 * result + (compressedJson?.hashCode() ?: 0)
        return result
    }

    override fun onImmediateSuccess(context: Context) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_added_successfully
            )
    }

    override fun onRetrySuccess(context: Context) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_added_successfully_after_retry
            )
    }

    override fun onImmediateFailure(context: Context, throwable: Throwable) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_error_failed_to_add,
                throwable.message
            )
    }

    override fun onRetryFailure(context: Context, throwable: Throwable) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_error_failed_to_add_after_retry,
                throwable.message
            )
    }

    override fun onNoConnection(context: Context) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.error_pending_request_no_connection
            )
    }

    @Throws(Exception::class)
    override fun onConnection(context: Context) {
        // Work runs on the IO dispatcher, and onConnection waits until the repository call
        // finishes.
        runBlocking<Unit>(facade.ioDispatcher) {
            try {
                // return@runBlocking ends only the coroutine block, so onConnection returns
                // without throwing and without calling the repository.
                val userId = identifier ?: return@runBlocking
                // getDummy runs inside the try, so a payload that cannot be decompressed or parsed
                // is rethrown with the same message as a repository failure, and that message is
                // what onImmediateFailure or onRetryFailure shows.
                val entries = listOf(getDummy())
                repository.createAnnotations(userId, entries)
            } catch (error: Exception) {
                // This throw propagates out of onConnection, so its caller receives it.
                throw IllegalStateException("Bulk Annotation response contained errors")
            }
        }

    }
}
