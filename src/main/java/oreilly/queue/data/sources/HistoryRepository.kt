/*
 * Builds a user's content history from a per-user disk cache and a remote paginated source, then
 * attaches progress to each item. getHistory reads disk first and calls the network only when a
 * forced fetch is requested while online, or when the disk copy is empty. Non-empty remote results
 * are saved, merged ahead of the local items, and passed to updateProgress. All work runs on the
 * injected dispatcher, and every failure becomes an empty list.
 */
package oreilly.queue.data.sources

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.sources.local.history.LocalHistorySource
import oreilly.queue.data.sources.remote.history.RemoteHistorySource
import oreilly.queue.utils.currentlyOnline

open class HistoryRepository(
        context: Context,
        private val remoteHistorySource: RemoteHistorySource,
        private val localHistorySource: LocalHistorySource,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    val application = QueueApplication.from(context)

    private suspend fun fetchHistory(): List<ContentElement> = try {
        withContext(dispatcher) {
            remoteHistorySource.fetchPaginatedHistory()
        }
    } catch (e: Exception) {
        emptyList()
    }

    private suspend fun readHistory(): List<ContentElement> = try {
        withContext(dispatcher) {
            // If the user identifier is null, the !! throws, and the catch turns that into an
            // empty list.
            localHistorySource.readHistoryFromDisk(application.user.identifier!!)
        }
    } catch (e: Exception) {
        emptyList()
    }

    suspend fun ensureRelatedMeta(historyItems: List<ContentElement>) {
        withContext(dispatcher) {
            localHistorySource.ensureRelatedMeta(historyItems, application)
        }
    }

    suspend fun getHistory(
            forceFetch: Boolean = false
    ): List<ContentElement> = try {
        withContext(dispatcher) {
            val localHistory = readHistory()
            // Because && binds tighter than ||, an empty local history triggers a fetch even when
            // offline, while forceFetch only counts when online.
            return@withContext if (forceFetch && application.currentlyOnline()
                    || localHistory.isEmpty()) {

                val remoteHistory = fetchHistory()
                // An empty remote result leaves the saved disk copy unchanged.
                if (remoteHistory.isNotEmpty()) {
                    localHistorySource.saveHistoryToDisk(
                            remoteHistory,
                            application.user.identifier!!
                    )
                }

                updateProgress(mergeHistoryItems(remoteHistory, localHistory))
            } else
                updateProgress(localHistory)
        }
    } catch (e: Exception) {
        emptyList()
    }

    /**
     * For example, new [B, A] and old [A, C] give [B, A, C], using ContentElement equality.
     */
    fun mergeHistoryItems(
            newHistory: List<ContentElement>, oldHistory: List<ContentElement>
    ): MutableList<ContentElement> = LinkedHashSet(newHistory).apply {
        addAll(oldHistory) // Older items follow the newer ones; duplicates keep their first position
    }.toMutableList()

    /**
     * If reading progress fails, the whole list is lost, not just the progress.
     */
    suspend fun updateProgress(historyItems: List<ContentElement>): List<ContentElement> = try {
        withContext(dispatcher) {
            localHistorySource.readProgresses(historyItems, application.user.identifier!!)
        }
    } catch (e: Exception) {
        emptyList()
    }

}
