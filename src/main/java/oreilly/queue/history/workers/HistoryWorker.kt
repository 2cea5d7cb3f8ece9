/*
 * Runs as a Hilt-injected WorkManager coroutine job that sends locally hidden history items to the
 * repository. It reads the signed-in user's history from the DAO, keeps the entries marked hidden
 * that are not yet synced, and passes only those to the repository. Any exception is logged
 * through AppLogger and turned into a failure result, which WorkManager does not retry.
 */
package oreilly.queue.history.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import oreilly.queue.data.entities.auth.User
import oreilly.queue.history.domain.HistoryDao
import oreilly.queue.history.domain.HistoryRepository
import oreilly.queue.logging.AppLogger

@HiltWorker
class HistoryWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted val workerParams: WorkerParameters,
    private val repository: HistoryRepository,
    private val dao: HistoryDao,
    private val authenticatedUser: User,
): CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        // The work runs on the Default dispatcher, and return@withContext below leaves this block
        // early with its value as doWork's result.
        return withContext(Dispatchers.Default) {
            try {
                // If the user has no identifier, the non-null assertion throws, and the catch
                // turns that into a failure result instead of a crash.
                val identifier = authenticatedUser.identifier!!
                val historyFromDisk = dao.readHistoryFromDisk(identifier)
                val hiddenHistory = historyFromDisk.filter { it.isHiddenFromHistory }
                // Example: of five entries on disk, three hidden and one of those already synced,
                // two reach the repository.
                val unsynced = hiddenHistory.filter { !it.isSynced }

                // With nothing left to sync, the job still reports success without calling the
                // repository.
                if (unsynced.isEmpty()) {
                    return@withContext ListenableWorker.Result.success()
                }

                repository.hideHistoryItems(unsynced)
                ListenableWorker.Result.success()
            } catch (e: Exception) {
                AppLogger.e(e)
                ListenableWorker.Result.failure()
            }
        }
    }
}
