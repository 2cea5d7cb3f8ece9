/*
 * WorkManager job that refreshes registered lots through the application's lots manager when a
 * valid user exists.
 */
package oreilly.queue

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import oreilly.queue.logging.QueueLogger

internal class DailyBackgroundRefreshWorker(
        appContext: Context,
        workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        const val UUID = "oreilly.queue.DailyBackgroundRefreshWorker"
    }

    override fun doWork(): Result {
        QueueLogger.d("1964", "doWork")
        val application = QueueApplication.from(applicationContext)
        // A missing application or no valid user skips the refresh yet still reports success.
        if (application?.hasValidUser() == true) {
            try {
                application.lotsManager?.fetchRegistered()
            } catch (exception: Exception) {
                QueueLogger.e(exception)
                // Any exception from the fetch is logged, then reported as a failed run.
                return Result.failure()
            }
        }
        return Result.success()
    }
}
