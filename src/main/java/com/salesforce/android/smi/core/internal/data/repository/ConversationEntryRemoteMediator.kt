/*
 * Fills the local conversation store from the REST service, paging backwards in time by an end
 * timestamp. The paging library calls load for refresh and append, while prepend ends at once and
 * the initial refresh is skipped. Separately, queueEntry collects sent entries by timestamp and,
 * once enough dirty ones build up, hands a snapshot to a five-second debounce that picks a
 * timestamp and fetches. Both paths go through fetchEntries, which saves the results and turns the
 * service Result into a MediatorResult.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.Throttle
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.internal.api.rest.RestService
import kotlinx.coroutines.coroutineScope
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

@OptIn(ExperimentalPagingApi::class)
internal class ConversationEntryRemoteMediator(
    private val conversationId: UUID,
    private val pageSize: Int = 10,
    private val conversationEntryRepository: ConversationEntryRepository,
    private val restService: RestService
) : RemoteMediator<Int, DatabaseConversationEntryWithRelated>() {

    private val logger = Logger.getLogger(TAG)
    /**
     * Keyed by timestamp, so a repeated timestamp overwrites the earlier dirty flag and counts
     * only once.
     */
    private val entriesByTimestamp = mutableMapOf<Long, Boolean>()
    /**
     * While true, queueEntry keeps collecting but hands no further batch to the debounce until the
     * scheduled fetch has returned.
     */
    private var isLoadScheduled = false
    /**
     * Sorts the batch newest first and takes the entry just newer than the first dirty one as the
     * end timestamp. For example, (30, false), (20, true), (10, true) gives index 1, so the
     * timestamp is 30. If the newest entry is dirty, index -1 gives null, meaning no end bound.
     */
    private val throttle = Throttle.debounce(5000L) { list: List<Pair<Long, Boolean>> ->
        val timestamp = list
            .sortedByDescending { it.first }
            .let { it.getOrNull(it.indexOfFirst { it.second } - 1) }
            ?.first
        // Clears the scheduling flag only after the fetch completes, which reopens queueEntry for
        // the next batch.
        fetchEntries(timestamp, pageSize).let { isLoadScheduled = false; Result.Success(it) }
    }


    /**
     * Paging does not trigger a REFRESH on start, so remote loads begin only on append, explicit
     * refresh, or queued entries.
     */
    override suspend fun initialize(): InitializeAction = InitializeAction.SKIP_INITIAL_REFRESH

    /**
     * Records a sent entry and schedules a debounced fetch once enough dirty entries have been queued.
     */
    suspend fun queueEntry(entry: DatabaseConversationEntry) = coroutineScope {
        // Entries with a status below Sent are ignored and do not count toward a batch.
        if (entry.status < ConversationEntryStatus.Sent) return@coroutineScope
        entriesByTimestamp[entry.timestamp] = entry.isDirty
        // Counts only dirty entries. With pageSize 10, the tenth dirty timestamp triggers
        // scheduling.
        val count = if (entriesByTimestamp.isEmpty()) 0 else entriesByTimestamp.entries.count { it.value }
        if (count >= pageSize
                && !isLoadScheduled) {
            isLoadScheduled = true
            // The snapshot is taken and the map is cleared before launching, so entries arriving
            // later start a new batch.
            entriesByTimestamp
                .toList()
                .also { entriesByTimestamp.clear() }
                .also { throttle.launch(this, it) }
        }
    }

    override suspend fun load(loadType: LoadType, state: PagingState<Int, DatabaseConversationEntryWithRelated>): MediatorResult {
        logger.log(Level.INFO, "Load type: $loadType Pages loaded: ${state.pages.size}")
        // REFRESH fetches the newest entries with no end timestamp. APPEND uses the timestamp of
        // the last sent entry in the loaded pages, or null if no page holds one.
        val timestamp = when(loadType) {
            LoadType.REFRESH -> null
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> findLastSentEntry(state.pages)
        }?.conversationEntry?.timestamp

        // Refresh uses the configured initial load size; other load types use the regular page
        // size.
        val limit = when (loadType) {
            LoadType.REFRESH -> state.config.initialLoadSize
            else -> state.config.pageSize
        }

        return fetchEntries(timestamp, limit)
    }

    /**
     * Returns the most recent entry that has at least been sent, searching the pages from the end.
     */
    private fun findLastSentEntry(pages: List<PagingSource.LoadResult.Page<Int, DatabaseConversationEntryWithRelated>>) =
        pages
            .reversed()
            .firstOrNull { page -> page.data.reversed().any { it.conversationEntry.status >= ConversationEntryStatus.Sent } }
            ?.data?.lastOrNull { it.conversationEntry.status >= ConversationEntryStatus.Sent }

    private suspend fun fetchEntries(timestamp: Long?, pageSize: Int): MediatorResult {
        try {
            logger.log(Level.INFO, "Querying entries - conversationId: $conversationId | timestamp: $timestamp")

            return when (val result = restService.getConversationEntries(
                conversationId,
                pageSize,
                endTimestamp = timestamp
            )) {
                is Result.Success -> {
                    logger.log(Level.INFO, "Query Success response: entries found - ${result.data.size} | start: ${result.data.first().timestamp} | end: ${result.data.last().timestamp}")
                    conversationEntryRepository
                        .save(result.data, false)
                    // A non-empty response never ends pagination; only an empty response does.
                    MediatorResult.Success(endOfPaginationReached = false)
                }
                Result.Empty -> {
                    logger.log(Level.INFO, "Query Empty response")
                    MediatorResult.Success(endOfPaginationReached = true)

                }
                is Result.Error -> {
                    logger.log(Level.WARNING, "Query Error response: ${result.exception.message}")
                    MediatorResult.Error(result.exception)
                }
                else -> MediatorResult.Error(Exception("Query unknown response")).also {
                    logger.log(Level.WARNING, it.throwable.message)
                }
            }
        } catch (exception: Exception) {
            // Exceptions thrown while fetching or saving are returned as a MediatorResult error
            // rather than propagated.
            logger.log(Level.WARNING, "MediatorError: ${exception.message}")
            return MediatorResult.Error(exception)
        }
    }

    companion object {
        /**
         * Serves as the logger name.
         */
        val TAG: String = ConversationEntryRemoteMediator::class.java.name
    }
}
