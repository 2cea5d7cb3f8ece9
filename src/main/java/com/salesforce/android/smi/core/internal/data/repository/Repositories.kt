/*
 * Defines repository contracts for conversations and entries, plus a base class for a value kept
 * locally and refreshed from the network. fetch reads the cache, decides whether it can be used,
 * and otherwise sends the request, processes the reply and saves it. Every step runs on the given
 * dispatcher, and each outcome becomes a Result.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.api.rest.ConversationDomainDao
import com.salesforce.android.smi.network.internal.api.rest.RestService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Conversations: stored in [store], fetched through [service]. */
internal interface ConversationRepository {
    val store: ConversationDomainDao
    val service: RestService

    suspend fun save(conversation: Conversation) = store.save(conversation)

    /**
     * Each conversation is a separate save call in list order; an empty list makes no call.
     */
    suspend fun save(conversations: List<Conversation>) = conversations.forEach { store.save(it) }
}

/** Conversation entries fetched from the service and stored. */
internal interface ConversationEntryRepository {
    suspend fun save(entries: List<ConversationEntry>, isDirty: Boolean)
}

/**
 * A resource read from the local store and, when it is missing or a refresh is asked for, fetched
 * from the network, processed and saved.
 */
abstract class AbstractNetworkFetchedResource<R, N>(private val dispatcher: CoroutineDispatcher) {
    abstract fun forceRefresh(): Boolean
    abstract fun isCachedResultDirty(cachedResult: R?): Boolean
    abstract suspend fun loadFromCache(): R?
    abstract suspend fun sendRequest(): N?
    abstract suspend fun processNetworkResponse(response: N): R
    abstract suspend fun saveProcessedResult(result: R): R

    suspend fun fetch(): Result<R> = withContext(dispatcher) {
        try {
            val cached = loadFromCache()
            // The cache is used only when no refresh is forced and the value is not dirty.
            // isCachedResultDirty must return true for a null value, or cached!! throws and fetch
            // yields Result.Error.
            if (!forceRefresh() && !isCachedResultDirty(cached)) return@withContext Result.Success(cached!!)
            // A null response falls back to the cached value, stale or not, and otherwise gives
            // Result.Empty; for example, a dirty cache A with a null response gives Success(A).
            val response = sendRequest() ?: return@withContext cached?.let { Result.Success(it) } ?: Result.Empty
            // The value returned by saveProcessedResult, not the raw response, becomes the result.
            Result.Success(saveProcessedResult(processNetworkResponse(response)))
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }
}
