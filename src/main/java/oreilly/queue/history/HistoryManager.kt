/*
 * Keeps a user's content history in memory, loading it from the local database and from a
 * paginated server API, and tells listeners about each stage through local broadcasts. The public
 * entry points start background CallbackOp work. Atomic flags stop a second read or fetch from
 * starting while one is running. The success and error handlers clear the in-progress flag, set
 * the done flag on success and send the matching intent. readThenFetchHistory chains a disk read
 * into a server fetch. After a fetch, new items are merged ahead of the old ones, saved to disk in
 * a separate background op, and their stored related meta is applied.
 */
package oreilly.queue.history

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.concurrent.atomic.AtomicBoolean
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.transacter.readers.GetHistoryReader
import oreilly.queue.data.sources.local.transacter.writers.SaveHistoryItemsWriter
import oreilly.queue.functional.CompleteHandler
import oreilly.queue.functional.ErrorHandler
import oreilly.queue.functional.SuccessHandler
import oreilly.queue.functional.Worker
import oreilly.queue.logging.QueueLogger
import oreilly.queue.os.CallbackOp
import org.joda.time.DateTime
import retrofit2.HttpException

/**
 * Page size passed to the history service on each request.
 */
private const val HISTORY_PAGINATION_LIMIT = 50

/**
 * Makes the page loop run at least once; the first successful page response replaces it with the
 * server's totalPages.
 */
private const val INITIAL_TOTAL_PAGES = 1

class HistoryManager(private val context: Context) {

    companion object {
        const val INTENT_BATCH_FETCH_HISTORY_SUCCESSFUL =
                "HistoryManager:INTENT_BATCH_FETCH_HISTORY_SUCCESSFUL"
        const val INTENT_FETCH_HISTORY_SUCCESSFUL = "HistoryManager:INTENT_FETCH_HISTORY_SUCCESSFUL"
        const val INTENT_FETCH_HISTORY_FAILED = "HistoryManager:INTENT_FETCH_HISTORY_FAILED"
        const val INTENT_READ_HISTORY_SUCCESSFUL = "HistoryManager:INTENT_READ_HISTORY_SUCCESSFUL"
        const val INTENT_READ_HISTORY_FAILED = "HistoryManager:INTENT_READ_HISTORY_FAILED"
        const val INTENT_ON_ADDITIONAL_META_RECEIVED = "HistoryManager:INTENT_ON_ADDITIONAL_META_RECEIVED"
    }

    /**
     * Replaced as a whole rather than changed in place, by readHistoryFromDisk and by the merge
     * after a server fetch; both run on background workers.
     */
    var historyItems: List<ContentElement> = mutableListOf()
    /**
     * hasReadHistory and hasFetchedHistory record completion, and let readHistory answer from
     * memory instead of reading the disk again.
     */
    val hasReadHistory = AtomicBoolean(false)
    val hasFetchedHistory = AtomicBoolean(false)
    /**
     * isReadingHistory and isFetchingHistory are claimed with compareAndSet, so only one read and
     * one fetch run at a time.
     */
    val isReadingHistory = AtomicBoolean(false)
    val isFetchingHistory = AtomicBoolean(false)

    /**
     * Applies already stored related meta and most recent progress to each Work in historyItems,
     * synchronously on the calling worker; other elements are skipped. An exception here reaches
     * the fetch's error handler.
     */
    @Throws(Exception::class)
    private fun ensureRelatedMeta() {
        val application = QueueApplication.from(context)
        val transacter = application.transacter
        val contentElementRepository = application.contentElementRepository
        // Make sure that any already-fetched meta is read into the history works
        for (ce in historyItems) {
            if (ce is Work) {
                contentElementRepository.decorateWorkRelatedMetaSync(ce)
                ce.updateMostRecentProgress(false, context)
            }
        }
        transacter.close()
    }

    /**
     * Runs on the fetch worker and blocks on each page request in turn. A failed page does not
     * stop the loop, and only the last failure is kept.
     */
    private fun fetchHistoryFromServer() {
        var totalPages = INITIAL_TOTAL_PAGES
        var currentPage = 0
        var thrown: HttpException? = null
        val fetchedHistory: MutableList<ContentElement> = mutableListOf()
        val appLevelContext = QueueApplication.from(context)
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        // Same as currentPage < totalPages; for example, totalPages 3 requests pages 0, 1 and 2.
        while(currentPage <= totalPages - 1) {
            QueueLogger.d("2459", "Processing history page $currentPage of $totalPages")
            // Most recent non-local usage date of the stored history, if any
            val tm = appLevelContext.transacter
            val user = appLevelContext.user
            // Null when there is no user, no identifier or no stored non-local usage date. It is
            // recomputed on every page, and the result is passed to the API as the date bound.
            val latestMetaDate = user?.identifier?.let {
                GetHistoryReader.getMostRecentNonLocalLastUsageDateTime(tm.database, it)?.run { DateTime.parse(this) }
            }
            tm.close()
            val api = appLevelContext.serviceStore.historyService
            val call = api.getPaginatedHistory(HISTORY_PAGINATION_LIMIT, currentPage, latestMetaDate)
            val response = call.execute()
            if(response.isSuccessful) {
                val resultSet = response.body()
                if (resultSet != null) {
                    // The loop bound follows the latest server response. A null body leaves
                    // totalPages unchanged and moves on to the next page.
                    totalPages = resultSet.totalPages
                    val results = resultSet.results
                    fetchedHistory.addAll(results)
                    //broadcast the event of a single page being successfully fetched up to parent classes
                    localBroadcastManager.sendBroadcast(Intent(INTENT_BATCH_FETCH_HISTORY_SUCCESSFUL))

                }
            } else {
                // A failed page leaves totalPages unchanged, so if page 0 fails, the loop ends
                // after it with totalPages still 1.
                thrown = HttpException(response)
            }
            currentPage++
        }
        // With history already in memory, a failed page is not rethrown: the pages that did arrive
        // are merged and the fetch is reported as successful.
        if (thrown != null && historyItems.isEmpty()) {
            // rethrow if a page failed and there is no existing history to fall back on
            throw thrown
        } else {
            historyItems = mergeHistoryItems(fetchedHistory, historyItems)
            // Only the newly fetched items are saved, in a separate background op, so this method
            // returns before the write finishes.
            saveHistoryToDisk(fetchedHistory)
            ensureRelatedMeta()
        }
    }

    /**
     * mutableSetOf keeps insertion order, so new items come first. An old item equal to a new one,
     * by ContentElement's equals and hashCode, is dropped in favor of the new copy.
     */
    private fun mergeHistoryItems(newHistory: List<ContentElement>, oldHistory: List<ContentElement>): List<ContentElement> {
        val allItems: MutableSet<ContentElement> = mutableSetOf()
        allItems.addAll(newHistory)
        allItems.addAll(oldHistory)
        return allItems.toList()
    }

    private fun onAdditionalMetaReceived() {
        //send the signal up
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(INTENT_ON_ADDITIONAL_META_RECEIVED))
    }

    /**
     * The throwable is not used; only the in-progress flag is cleared, so hasFetchedHistory stays
     * as it was.
     */
    private fun onFailedToFetchHistory(t: Throwable) {
        isFetchingHistory.set(false)
        //broadcast to any listeners that history get has failed
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(INTENT_FETCH_HISTORY_FAILED))
    }

    /**
     * The throwable is not used; hasReadHistory stays as it was, so a later readHistory tries the
     * disk again.
     */
    private fun onFailedToReadHistory(t: Throwable) {
        isReadingHistory.set(false)
        //broadcast to any listeners that read history has failed
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(INTENT_READ_HISTORY_FAILED))
    }

    /**
     * Also called directly when history is already in memory, which sends a read success without
     * any disk access.
     */
    private fun onHistoryRead() {
        QueueLogger.d("2889", "HistoryManager > onHistoryRead()")
        isReadingHistory.set(false)
        hasReadHistory.set(true)
        //broadcast to any listeners that read history has succeeded
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(INTENT_READ_HISTORY_SUCCESSFUL))
    }

    private fun onHistoryReceived() {
        QueueLogger.d("2889", "HistoryManager > onHistoryReceived()")
        isFetchingHistory.set(false)
        hasFetchedHistory.set(true)
        //broadcast to any listeners that history get has succeeded
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(INTENT_FETCH_HISTORY_SUCCESSFUL))
    }

    /**
     * Without a user identifier, historyItems is left as it was. The reader's result is cast
     * unchecked to a list of ContentElement.
     */
    private fun readHistoryFromDisk() {
        QueueLogger.d("2889", "Reading history from disk ${historyItems.size}")
        val application = QueueApplication.from(context)
        val transacter = application.transacter
        val user = application.user
        user?.identifier?.let {
            val result = transacter.read(GetHistoryReader(it, application.contentElementRepository)) as List<ContentElement>
            historyItems = result
        }
        transacter.close()
    }

    /**
     * Reads meta one item at a time for each Work that lacks it. user!! throws if no user is
     * present when such a Work is found.
     */
    private fun readOrFetchChapters() {
        if (historyItems.isEmpty()) return

        val application = QueueApplication.from(context)
        val contentElementRepository = application.contentElementRepository
        val user = application.user
        for (ce in historyItems) {
            if (ce is Work) {
                // Only works that have no meta yet
                if(ce.hasFetchedMeta()) continue

                contentElementRepository.readAndSetMetaSync(context, user!!.identifier, ce)
            }
        }
    }

    /**
     * The worker has no success or error handler, so the result of the write is not reported to
     * listeners.
     */
    private fun saveHistoryToDisk(history: List<ContentElement>) {
        QueueLogger.d("2889", "Saving ${history.size} history items to disk")
        CallbackOp(
                Worker {
                    val application = QueueApplication.from(context)
                    val transacter = application.transacter
                    transacter.write(SaveHistoryItemsWriter(history, application.user!!.identifier, false))
                    transacter.close()
                }
        ).start()
    }

    fun fetchHistory() {
        QueueLogger.d("2889", "HistoryManager Fetching history...")
        // A call made while a fetch is running is ignored and sends no broadcast.
        if(isFetchingHistory.compareAndSet(false, true)) {
            CallbackOp(
                    Worker(this::fetchHistoryFromServer),
                    SuccessHandler(this::onHistoryReceived),
                    ErrorHandler(this::onFailedToFetchHistory)
            ).start()
        }
    }

    fun readHistory() {
        QueueLogger.d("2889", "HistoryManager Reading history...")
        // Once either a read or a fetch has finished, read success is broadcast again from memory.
        if (hasReadHistory.get() || hasFetchedHistory.get()) {
            onHistoryRead()
        } else if (isReadingHistory.compareAndSet(false, true)) {
            CallbackOp(
                    Worker(this::readHistoryFromDisk),
                    SuccessHandler { onHistoryRead() },
                    ErrorHandler(this::onFailedToReadHistory)
            ).start()
        }
    }

    /**
     * Success and error handlers are null; onAdditionalMetaReceived is attached only as the
     * complete handler.
     */
    fun readOrFetchChapterMeta() {
        //Read missing work meta in the background, then broadcast when done
        CallbackOp(
                Worker(this::readOrFetchChapters),
                null,
                null,
                CompleteHandler(this::onAdditionalMetaReceived)
        ).start()
    }

    /**
     * If a disk read is already in progress, the call does nothing, and no fetch is started from
     * it.
     */
    fun readThenFetchHistory() {
        QueueLogger.d("2889", "executing readThenFetchHistory")
        if (hasReadHistory.get() || hasFetchedHistory.get()) {
            onHistoryRead()
            fetchHistory()
        } else if (isReadingHistory.compareAndSet(false, true)) {
            CallbackOp(
                    Worker(this::readHistoryFromDisk),
                    SuccessHandler(this::onHistoryRead),
                    ErrorHandler(this::onFailedToReadHistory),
                    CompleteHandler(this::fetchHistory)
            ).start()
        }
    }

    // Clears all read and fetch state flags
    fun reset() {
        // historyItems is not cleared, so the in-memory list survives a reset and still serves as
        // the fallback in fetchHistoryFromServer.
        hasReadHistory.set(false)
        hasFetchedHistory.set(false)
        isFetchingHistory.set(false)
        isReadingHistory.set(false)
    }
}
