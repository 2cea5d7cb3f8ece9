/*
 * Loads the signed-in user's reading history from disk or from a remote fetch, and returns it
 * without hidden items and with progress attached. getHistory runs loadHistory on the IO
 * dispatcher. loadHistory reads the disk copy first. A forced fetch while online first pushes
 * locally hidden, unsynced items, then calls fetchAndMerge, which saves the fetched list, copies
 * newer hide states from disk and unions both lists. Failures in fetch, disk read, progress read
 * or the whole load all yield an empty list.
 */
package oreilly.queue.history.domain.use_case

import javax.inject.Inject
import kotlinx.coroutines.withContext
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.history.domain.HistoryDao
import oreilly.queue.history.domain.HistoryRepository
import oreilly.queue.progress.data.local.dao.ProgressDao
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.utils.DispatcherFacade

class GetHistoryUseCase @Inject constructor(
    private val historyRepository: HistoryRepository,
    private val progressRepository: ProgressRepository,
    private val historyDao: HistoryDao,
    private val progressDao: ProgressDao,
    private val dispatcherFacade: DispatcherFacade,
    private val authenticatedUser: User,
) {
    /**
     * Any fetch exception becomes an empty list, which fetchAndMerge treats as nothing fetched.
     */
    private suspend fun fetchHistory(): List<ContentElement> =
        try {
            withContext(dispatcherFacade.ioDispatcher) {
                historyRepository.fetchPaginatedHistory()
            }
        } catch (e: Exception) {
            listOf()
        }

    /**
     * union keeps fetched items first and drops any disk item equal to one already seen, so a
     * shared item survives as the fetched instance.
     */
    private fun mergeHistoryItems(
        newHistory: List<ContentElement>,
        oldHistory: List<ContentElement>,
    ) =
        newHistory.union(oldHistory).toMutableList()

    private suspend fun readHistory(): List<ContentElement> =
        try {
            withContext(dispatcherFacade.ioDispatcher) {
                // A null identifier throws here, and the catch turns that into an empty list,
                // which loadHistory treats as no disk history.
                historyDao.readHistoryFromDisk(authenticatedUser.identifier!!)
            }
        } catch (e: Exception) {
            listOf()
        }

    /**
     * Mutates fetched items in place: a matching disk item's hidden flag and timestamp win only
     * when its timestamp is non-null and later, e.g. a disk time of 10:05 against a fetched 10:00
     * copies the disk state.
     */
    private fun syncHiddenHistory(
        historyItems: List<ContentElement>,
        hiddenHistoryItems: List<ContentElement>,
    ) {
        if (hiddenHistoryItems.isNotEmpty()) {
            historyItems.forEach { historyItem ->
                if (hiddenHistoryItems.contains(historyItem)) {
                    // indexOf returns the first equal element, the same one contains matched.
                    val hiddenItem = hiddenHistoryItems[hiddenHistoryItems.indexOf(historyItem)]
                    hiddenItem.historyHiddenLastModifiedTime?.let {
                        if (it
                                .isAfter(historyItem.historyHiddenLastModifiedTime)
                        ) {
                            historyItem.isHiddenFromHistory = hiddenItem.isHiddenFromHistory
                            historyItem.historyHiddenLastModifiedTime =
                                hiddenItem.historyHiddenLastModifiedTime
                        }
                    }
                }
            }
        }
    }

    /**
     * Exceptions not caught lower down, such as from hideHistoryItems or the cast in
     * fetchAndMerge, also end here as an empty list.
     */
    suspend fun getHistory(forceFetch: Boolean, currentlyOnline: Boolean) =
        try {
            withContext(dispatcherFacade.ioDispatcher) {
                loadHistory(forceFetch, currentlyOnline)
            }
        } catch (e: Exception) {
            listOf()
        }

    private suspend fun loadHistory(
        forceFetch: Boolean,
        currentlyOnline: Boolean,
    ): List<ContentElement> {
        // read what is saved on disk
        var historyFromDisk = readHistory()
        // if we've forcefetched AND are online, we do a fetch
        return if (forceFetch && currentlyOnline) {
            // get all the items that are hidden and not synced
            val itemsToBeHidden = historyFromDisk
                .filter { it.isHiddenFromHistory }
                .filter { !it.isSynced }

            // Runs before fetchAndMerge, which then receives the whole disk list as
            // hiddenHistoryItems.
            if (itemsToBeHidden.isNotEmpty()) {
                // hide these from history
                historyRepository.hideHistoryItems(itemsToBeHidden)
            }
            fetchAndMerge(historyFromDisk)
        } else {
            // With no forced online fetch, an empty disk still triggers a fetch even offline; a
            // failed fetch then yields an empty result.
            if (historyFromDisk.isEmpty()) {
                // nothing on disk, fetch history
                fetchAndMerge(historyFromDisk)
            } else {
                // there is something saved to disk, so just return that
                updateProgress(historyFromDisk)
                    .filter { !it.isHiddenFromHistory }
            }
        }
    }

    private suspend fun fetchAndMerge(hiddenHistoryItems: List<ContentElement>): List<ContentElement> {
        // fetch
        val historyItems = fetchHistory()
        historyItems.forEach {
            // Every element must be a ChapterCollection; any other type throws and getHistory
            // returns an empty list.
            progressRepository.decorateMostRecentProgress(it as ChapterCollection<*>)
        }

        // An empty fetch skips saving, so the disk copy is not overwritten with nothing.
        if (historyItems.isNotEmpty()) {
            historyItems.forEach {
                it.isSynced = true
            }
            // save the fetched list to disk
            historyDao.saveHistoryToDisk(historyItems, authenticatedUser.identifier!!)
            // do we have any that we can update as hidden?
            syncHiddenHistory(historyItems, hiddenHistoryItems)
            // update for remotely hidden history items
            historyDao.updateHideHistory(authenticatedUser.identifier!!, historyItems)
        }

        return mergeHistoryItems(historyItems, hiddenHistoryItems)
            .filter { !it.isHiddenFromHistory }
            .let { updateProgress(it) }
    }

    suspend fun hideHistoryItems(
        contentElements: List<ContentElement>,
        shouldHide: Boolean,
    ) =
        withContext(dispatcherFacade.ioDispatcher) {
            historyRepository.hideHistoryItems(contentElements, shouldHide)
        }

    suspend fun updateProgress(historyItems: List<ContentElement>) =
        try {
            withContext(dispatcherFacade.ioDispatcher) {
                // A progress read failure empties the whole history, since callers return this
                // list directly.
                progressDao.readProgresses(historyItems, authenticatedUser.identifier!!)
            }
        } catch (e: Exception) {
            listOf()
        }
}
