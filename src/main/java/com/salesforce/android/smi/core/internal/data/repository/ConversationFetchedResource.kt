package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Fetched resource implementation for conversation cache and network load.
 */
internal class ConversationFetchedResource(
    private val shouldRefresh: Boolean,
    private val repository: ConversationRepository,
    private val uuid: UUID,
    dispatcher: CoroutineDispatcher,
) : AbstractNetworkFetchedResource<Conversation, Conversation>(dispatcher) {

    /**
     * Whether cache should be bypassed.
     */
    override fun forceRefresh(): Boolean = shouldRefresh

    /**
     * @param cachedResult Cached conversation entry
     */
    override fun isCachedResultDirty(cachedResult: Conversation?): Boolean = cachedResult == null

    /**
     * Load conversation from local store.
     *
     * @return Cached conversation
     */
    override suspend fun loadFromCache(): Conversation? = repository.store.read(uuid)

    /**
     * Fetch conversation from network service.
     *
     * @return Network conversation or null
     */
    override suspend fun sendRequest(): Conversation? {
        // The service is read from the repository on each request rather than held by this
        // resource.
        val service: RestService = repository.service
        // Only the first conversation of a successful response is used, and first() throws if that
        // list is empty. An error result is rethrown rather than returned, so the caller sees the
        // failure as an exception; an empty result yields null.
        return when (val result = service.getConversation(uuid)) {
            is Result.Success -> result.data.first()
            is Result.Error -> throw result.exception
            is Result.Empty -> null
            else -> throw Exception("Unknown error")
        }
    }

    /**
     * @param response Network conversation payload
     */
    override suspend fun processNetworkResponse(response: Conversation): Conversation = response

    /**
     * @param result Processed conversation to persist
     */
    override suspend fun saveProcessedResult(result: Conversation): Conversation {
        // The conversation is persisted before it is returned, so later reads through
        // loadFromCache() will find it.
        repository.save(result)
        return result
    }
}
