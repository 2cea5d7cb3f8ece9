/*
 * Sends the deletion of one annotation. onConnection passes annotation and userId to
 * AnnotationRepository.deleteAnnotations on the IO dispatcher and blocks until it returns. If
 * either field is null, nothing is sent, but the log line still runs. A failure is rethrown as an
 * IllegalStateException whose message the failure callbacks pass to scheduleToastMessage, and the
 * other callbacks schedule fixed toasts for success or no connection.
 */
package oreilly.queue.annotations.data.pending_request

import android.content.Context

import com.quadalor.queue.R

import kotlinx.coroutines.runBlocking

import oreilly.queue.QueueApplication
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.data.entities.annotations.Annotation
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.pending.PendingRequest
import oreilly.queue.utils.DispatcherFacade

class DeleteAnnotationPendingRequestV2(
    private val facade: DispatcherFacade,
    private val repository: AnnotationRepository
) : PendingRequest {

    /**
     * The annotation to delete; its identifier decides equality and feeds hashCode.
     */
    var annotation: Annotation? = null
    var userId: String? = null

    override fun onImmediateSuccess(context: Context) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_delete_successfully
            )
    }

    override fun onRetrySuccess(context: Context) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_delete_successfully_after_retry
            )
    }

    override fun onImmediateFailure(context: Context, throwable: Throwable) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_error_failed_to_delete,
                throwable.message
            )
    }

    override fun onRetryFailure(context: Context, throwable: Throwable) {
        QueueApplication.from(context)
            .scheduleToastMessage(
                R.string.annotations_error_failed_to_delete_after_retry,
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
        // The try covers the whole deletion; it runs on the IO dispatcher while this call waits,
        // so an exception thrown by deleteAnnotations is caught here.
        try {
            runBlocking(facade.ioDispatcher) {
                // run makes the annotation the receiver, so this inside the let is the Annotation
                // and not the request.
                annotation?.run {
                    userId?.let {
                        repository.deleteAnnotations(it, this)
                    }
                }
            }
        } catch (error: Exception) {
            // The original exception is replaced, so the failure toasts show this fixed message
            // instead of the repository's own.
            throw IllegalStateException("Error when attempting to delete annotation")
        }
        // This log line runs after the deletion has completed.
        AppLogger.d(this, "removed annotation from server")
    }

    override fun equals(other: Any?): Boolean {
        // Equality needs a non-null annotation on this side; two requests whose annotations share
        // an identifier are equal whatever their userId.
        return other is DeleteAnnotationPendingRequestV2 &&
                annotation != null &&
                annotation!!.identifier == other.annotation?.identifier
    }

    override fun hashCode(): Int {
        var result = facade.hashCode()
        result = 31 * result + repository.hashCode()
        result = 31 * result + (annotation?.identifier?.hashCode() ?: 0)
        return result
    }
}
