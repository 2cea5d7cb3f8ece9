/*
 * BroadcastReceiver that enqueues a one-time DailyBackgroundRefreshWorker request as unique work
 * named DailyBackgroundRefreshWorker.UUID.
 */
package oreilly.queue

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import oreilly.queue.logging.QueueLogger

/**
 * Woken once a day by [DailyBackgroundRefreshScheduler]; hands the refresh to
 * [DailyBackgroundRefreshWorker], one run at a time.
 */
class DailyBackgroundRefreshReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        QueueLogger.d("1964", "DailyBackgroundRefreshReceiver.onReceive")
        // KEEP ignores the new request while one with this name is still pending or running, so
        // repeated broadcasts never stack runs.
        WorkManager.getInstance(context).enqueueUniqueWork(
            DailyBackgroundRefreshWorker.UUID,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(DailyBackgroundRefreshWorker::class.java)
        )
    }
}
