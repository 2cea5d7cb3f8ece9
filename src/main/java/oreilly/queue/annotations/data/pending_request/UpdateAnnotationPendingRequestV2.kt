/*
 * Sends an update of one annotation carried as compressed JSON. onConnection rebuilds the
 * Annotation through getDummy and passes it with userId to AnnotationRepository.updateAnnotations
 * on the IO dispatcher, blocking until the response comes back. A null userId ends the call
 * without sending anything. A response whose isSuccessful is false becomes an exception, and any
 * exception leaving the coroutine is rethrown as a single IllegalStateException. The remaining
 * callbacks schedule toasts for success, failure or no connection, and failures show the thrown
 * message.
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

class UpdateAnnotationPendingRequestV2(
    private val facade: DispatcherFacade,
    private val repository: AnnotationRepository
) : PendingRequest {

    /**
     * Compressed JSON of one Annotation, read only by getDummy.
     */
    var compressedJson: String? = null
    /**
     * User id for updateAnnotations; inside onConnection a local val of the same name shadows it
     * with a non-null value.
     */
    var userId: String? = null

    // Rebuilds the annotation from the compressed JSON payload.
    private fun getDummy(): Annotation {
        // Decompression and parsing happen inside the coroutine, so a bad payload fails there and
        // is raised from onConnection.
        val decompressed = Files.uncompress(compressedJson)
        val dummy = ServiceGenerator.getGson().fromJson(decompressed, Annotation::class.java)

        // Only these nine parsed properties are copied onto a new Annotation before it is sent.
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

    override fun onImmediateSuccess(context: Context) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_updated_successfully
            )
    }

    override fun onRetrySuccess(context: Context) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_updated_successfully_after_retry
            )
    }

    override fun onImmediateFailure(context: Context, throwable: Throwable) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_error_failed_to_update,
                throwable.message
            )
    }

    override fun onRetryFailure(context: Context, throwable: Throwable) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_error_failed_to_update_after_retry,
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
        try {
            runBlocking(facade.ioDispatcher) {
                // return@runBlocking ends only the coroutine block, so onConnection returns
                // normally without calling the repository.
                val userId = userId ?: return@runBlocking
                val entries = listOf(getDummy())
                // Only isSuccessful is checked on the response; its body is not read here.
                val response = repository.updateAnnotations(userId, entries)
                // An unsuccessful server response is turned into an exception here, and it is
                // raised from onConnection once the coroutine completes.
                if (!response.isSuccessful) {
                    throw IllegalStateException("Failed to update annotations, server error")
                }
            }
        } catch (error: Exception) {
            // This catch sees failures from the coroutine, including exceptions thrown during
            // the update itself.
            throw IllegalStateException("Error when attempting to delete annotation")
        }
    }
}
