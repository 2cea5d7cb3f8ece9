package com.salesforce.android.smi.core

import androidx.paging.PagingData

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

import java.io.File
import java.util.UUID

import kotlinx.coroutines.flow.Flow

/**
 * Interacts with a conversation and its contents.
 *
 * To create a instance of the client, use [CoreClient.conversationClient].
 * See [CoreClient.conversations] and [CoreClient.conversationsPaged]
 * to retrieve previously created conversations.
 */
interface ConversationClient {

    /**
     * A flow of [Conversation] object instances that are basis of this [ConversationClient].
     *
     * Use this [Flow] to get updates on
     * metadata changes such as agent typing, agent joined, chatting with, etc.
     */
    val conversation: Flow<Result<Conversation>>

    /**
     * A uuid unique to this conversation client.
     */
    val conversationId: UUID

    /**
     * A flow of [CoreEvent.ConversationEvent]s from core SDK containing relevant events to enable the developer
     * to access important API and technical information.
     */
    val events: Flow<CoreEvent.ConversationEvent>

    /**
     * Fetches all of the conversation entries associated with the [conversationId] at once.
     *
     * Entries are ordered with the most recent entry first.
     *
     * Use [Result.asSuccess] to retrieve the wrapped [ConversationEntry].
     *
     * @see conversation
     * @see conversationEntriesPaged
     */
    suspend fun conversationEntries(): Result<List<ConversationEntry>>

    /**
     * Retrieves [ConversationEntry]s in pages from local storage.
     *
     * Uses a paging approach to return [PagingData] that has a list of [ConversationEntry]s in chunks.
     *
     * [ConversationEntry]s in conversation are ordered with the most recent message first.
     *
     * - Returns [Result.Success] if [PagingData] was retrieved successfully. Use a [PagingDataAdapter] to render the data.
     * - Returns [Result.Failure] if a [PagingData] could not be retrieved.
     *
     * @see conversationEntries
     * @see conversation
     *
     * @see PagingSource
     * @see PagingDataAdapter
     */
    fun conversationEntriesPaged(pageSize: Int = DEFAULT_PAGE_SIZE): Flow<Result<PagingData<ConversationEntry>>>

    /**
     * Marks conversation entries as read up to a specified entry.
     *
     * @param conversationEntry - The last entry you have read.
     *
     * @see ConversationEntry.ReadStatus
     * @see ConversationEntry.status
     */
    suspend fun markAsRead(conversationEntry: ConversationEntry): Result<ConversationEntry>

    /**
     * Retries a failed attempt to send a [ConversationEntry].
     */
    suspend fun retryEntry(
        conversationEntry: ConversationEntry,
        preChatFields: List<PreChatField> = emptyList(),
        hiddenPreChatFields: List<PreChatField> = emptyList(),
    ): Result<ConversationEntry>

    /**
     * Send a text message to a conversation.
     */
    suspend fun sendMessage(message: String): Result<ConversationEntry>

    /**
     * Sends a reply chip selection or any other action with option item data associated with it.
     */
    suspend fun sendReply(reply: OptionItem): Result<ConversationEntry>

    /**
     * Sends an image using file provided
     * @param image file to send
     * @return result with conversation entry or error
     */
    suspend fun sendImage(image: File): Result<ConversationEntry>

    /**
     * Sends an pdf file provided.
     * @param pdf file to send
     * @return result with conversation entry or error
     */
    suspend fun sendPdf(pdf: File): Result<ConversationEntry>

    /**
     * Sends an typing indicator
     */
    suspend fun sendTypingEvent(): Result<Unit>

    /**
     * Returns current active conversation if present.
     */
    suspend fun currentConversation(): Conversation?

    /**
     * Submits new Pre-chat data.
     */
    suspend fun submitPreChatData(
        preChatFields: List<PreChatField> = emptyList(),
        hiddenPreChatFields: List<PreChatField> = emptyList(),
        createConversationOnSubmit: Boolean = true,
    ): Result<Conversation>

    /**
     * The default of 10 entries per page applies whenever a caller omits pageSize in
     * conversationEntriesPaged, so changing it changes the page size for every such caller. The
     * constant is private, so callers cannot read it. A caller that needs a known page size must
     * pass its own value rather than rely on this one.
     */
    companion object {
        /**
         * The default number of [ConversationEntry] items you want to retrieve per page during a *paged* request [conversationEntriesPaged].
         */
        private const val DEFAULT_PAGE_SIZE = 10
    }
}
