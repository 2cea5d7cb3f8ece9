/*
 * Pushes locally pending annotation changes to the repository as a WorkManager coroutine job.
 * doWork first asks the DAO whether anything is pending, then sends creates, updates and deletes
 * in that order, each as one batch read from the DAO. Each batch passes the current online state
 * to the repository and turns the Async result into a scheduled toast on the main thread. Errors
 * raised inside a batch's try are logged and swallowed, so the later batches still run; an
 * exception from a DAO read escapes to doWork, skips the remaining batches and fails the work.
 */
package oreilly.queue.annotations.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.quadalor.queue.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import oreilly.queue.QueueApplication
import oreilly.queue.annotations.data.dao.AnnotationDao
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.annotations.domain.AnnotationRequestType
import oreilly.queue.annotations.domain.AnnotationRetryError
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.utils.currentlyOnline

/**
 * WorkManager supplies the assisted context and parameters at creation, while Hilt injects the
 * repository and DAO.
 */
@HiltWorker
class AnnotationsWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val workerParams: WorkerParameters,
    private val repository: AnnotationRepository,
    private val dao: AnnotationDao
) : CoroutineWorker(context, workerParams) {

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "ANNOTATION_SYNC_NOTIFICATION_ID"
    }

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.Default) {
            try {

                // With nothing pending the job succeeds at once, with no repository calls and no
                // toasts.
                if (!dao.hasPendingAnnotationChanges()) {
                    return@withContext Result.success()
                }

                AppLogger.d("4342", "We have pending annotation updates!")


                postPendingAnnotationChanges()

                Result.success()
            } catch (ex: Exception) {
                AppLogger.e(ex)
                Result.failure()
            }
        }
    }

    /**
     * Maps a batch result to one toast: Success shows successMessage, a Fail caused by
     * AnnotationRetryError shows the no-connection message, and any other Fail or non-final Async
     * state shows errorMessage. It switches to Main because scheduling the toast goes through the
     * application object from a background dispatcher.
     */
    private suspend fun handleResponse(response: Async<Boolean>, successMessage: Int, errorMessage: Int) {
        withContext(Dispatchers.Main) {
            when (response) {
                is Success -> {
                    QueueApplication.from(context).scheduleToastMessage(successMessage)
                }
                is Fail -> {
                    if (response.error is AnnotationRetryError) {
                        QueueApplication.from(context).scheduleToastMessage(R.string.error_pending_request_no_connection)
                    } else {
                        QueueApplication.from(context).scheduleToastMessage(errorMessage)
                    }
                }
                else -> {
                    QueueApplication.from(context).scheduleToastMessage(errorMessage)
                }
            }
        }
    }

    private suspend fun postDeletedAnnotations() {
        val requests = dao.getDeletedPendingAnnotations()
        AppLogger.d("4342", "Posting ${requests.size} deleted annotations")
        // An empty batch returns before any repository call, so no toast is shown for it.
        if (requests.isEmpty()) return

        try {
            // The worker still calls the repository when offline and leaves it to the repository
            // to decide what to do with this flag.
            val allowedToUpload = context.currentlyOnline()

            val response = repository.deleteAnnotations(requests, allowedToUpload)

            handleResponse(
                response,
                R.string.annotations_delete_successfully,
                R.string.annotations_error_failed_to_delete
            )
        } catch (ex: Exception) {
            // A thrown exception is only logged, with no toast, unlike a returned Fail.
            AppLogger.d("Error deleting annotations: ${ex.message}")
        }
    }

    private suspend fun postNewAnnotations() {
        val requests = dao.getPendingAnnotationsForRequestType(AnnotationRequestType.CREATE)
        AppLogger.d("4342", "Posting ${requests.size} new annotations")
        if (requests.isEmpty()) return

        try {
            val allowedToUpload = context.currentlyOnline()

            val response = repository.createAnnotations(requests, allowedToUpload)

            handleResponse(
                response,
                R.string.annotations_added_successfully,
                R.string.annotations_error_failed_to_add
            )
        } catch (ex: Exception) {
            AppLogger.d("Error creating annotations: ${ex.message}")
        }
    }

    /**
     * Creates go first, then updates, then deletes; a failed batch does not stop the next one,
     * because each one catches its own exceptions.
     */
    private suspend fun postPendingAnnotationChanges() {
        postNewAnnotations()
        postUpdatedAnnotations()
        postDeletedAnnotations()
    }

    private suspend fun postUpdatedAnnotations() {
        val requests = dao.getPendingAnnotationsForRequestType(AnnotationRequestType.UPDATE)
        AppLogger.d("4342", "Posting ${requests.size} updated annotations")
        if (requests.isEmpty()) return

        try {
            val allowedToUpload = context.currentlyOnline()

            val response = repository.updateAnnotations(requests, allowedToUpload)
            // Only the update path logs the Fail error before the toast is chosen.
            if (response is Fail) {
                AppLogger.d("4342", "Failed to update annotations: ${response.error}" )
            }

            handleResponse(
                response,
                R.string.annotations_updated_successfully,
                R.string.annotations_error_failed_to_update
            )
        } catch (ex: Exception) {
            AppLogger.d("Error updating annotations: ${ex.message}")
        }
    }

}
