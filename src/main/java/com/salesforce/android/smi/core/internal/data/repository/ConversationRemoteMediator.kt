/*
 * Keeps a local store of conversations filled from the backend for a Paging 3 list. When the pager
 * asks for data, load picks a timestamp cursor and a page size, and fetchConversations requests
 * conversations ending at that cursor and saves any returned list through the repository. A
 * refresh starts with no cursor, a prepend is never fetched, and an append continues from the last
 * loaded item. Each response becomes a MediatorResult: data keeps paging open, Empty ends it, and
 * errors or exceptions are reported as failures.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.network.internal.api.rest.RestService

import java.util.logging.Level
import java.util.logging.Logger

@OptIn(ExperimentalPagingApi::class)
internal class ConversationRemoteMediator(
    private val conversationRepository: ConversationRepository,
    private val restService: RestService,
) : RemoteMediator<Int, DatabaseConversationWithRelated>() {

    private val logger = Logger.getLogger(TAG)

    override suspend fun initialize(): InitializeAction {
        // Always asks Paging to run a REFRESH load at start instead of skipping it, so the first
        // load reaches the backend.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, DatabaseConversationWithRelated>
    ): MediatorResult {
        logger.log(Level.INFO, "Load type: $loadType Pages loaded: ${state.pages.size}")

        // The key is the end timestamp sent to the backend, and null on REFRESH sends no end
        // timestamp.
        val loadKey = when (loadType) {
            LoadType.REFRESH -> null
            LoadType.PREPEND ->
                return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> {
                // Extract the Last item from the PagingState, this will be used as the next timestamp
                val lastItem = state.lastItemOrNull()
                // Moves the cursor one below the last item's createdAt, so 1000 becomes 999 and
                // the next page ends just before that item. Zero or negative gives 0, and no last
                // item gives null.
                lastItem?.conversation?.createdAt?.toLong()?.let { if (it > 0) it - 1 else 0L }
            }
        }

        val limit = when (loadType) {
            LoadType.REFRESH -> state.config.initialLoadSize
            else -> state.config.pageSize
        }

        return fetchConversations(loadKey, limit)
    }

    private suspend fun fetchConversations(
        timestamp: Long?,
        limit: Int
    ): MediatorResult {
        try {
            logger.log(Level.INFO, "Querying conversations - | timestamp: $timestamp")
            // Grab the paginated conversations from the backend
            when (val results = restService.getConversation(limit = limit, endTimestamp = timestamp)) {
                is Result.Success -> {
                    // first() and last() throw on an empty list, and the catch below turns that
                    // into an error result.
                    results.data.apply {
                        logger.log(
                            Level.INFO,
                            "Query Success response: convos found - $size | " +
                                "start: ${first().createdAt} | " +
                                "end: ${last().createdAt}"
                        )
                        // Insert the conversations into the DB
                        conversationRepository.save(this)
                    }
                    // Success never ends pagination, even for a short page, so only an Empty
                    // response stops further appends.
                    return MediatorResult.Success(endOfPaginationReached = false)
                }
                Result.Empty -> {
                    logger.log(
                        Level.INFO,
                        "Query Empty response"
                    )
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                is Result.Error -> {
                    logger.log(
                        Level.WARNING,
                        "Query Error response: ${results.exception.message}"
                    )
                    return MediatorResult.Error(results.exception)
                }
                else -> return MediatorResult.Error(Exception("Query unknown response")).also {
                    logger.log(
                        Level.WARNING, it.throwable.message
                    )
                }
            }
        } catch (exception: Exception) {
            // Failures from the request, the logging or the save are returned as an error result
            // and do not escape load.
            logger.log(
                Level.WARNING,
                "MediatorError: ${exception.message}"
            )
            return MediatorResult.Error(exception)
        }
    }

    companion object {
        val TAG: String = ConversationRemoteMediator::class.java.name
    }
}
