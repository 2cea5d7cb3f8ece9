/*
 * Defines the persistence contract for conversations, keyed by UUID. It covers saving, reading
 * one-shot or as Flows, deleting, and updating pre-chat data, activity time and message
 * watermarks. There are two watermarks, outbound and inbound. Callers set each one by entry id and
 * read it back as a nullable Long, either once or as a Flow.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.api.PersistenceProvider
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow

internal interface ConversationDomainDao : PersistenceProvider<UUID, Conversation> {
    override suspend fun save(result: Conversation): UUID
    /**
     * Saves by id alone, returning a UUID key like the other save variants.
     */
    suspend fun save(id: UUID): UUID
    suspend fun saveWithParticipants(id: UUID, participants: List<CoreParticipant>): UUID
    /**
     * The default timestamp is the current epoch time in milliseconds, taken when the call is made
     * rather than when the interface is loaded.
     */
    suspend fun saveWithPreChatFields(
        id: UUID,
        preChatFields: List<PreChatField>,
        timestamp: Long = Date().time
    ): UUID

    override suspend fun read(id: UUID): Conversation?
    suspend fun readList(limit: Int): List<Conversation>
    fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?>
    suspend fun readOutboundHighWatermark(id: UUID): Long?
    fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?>
    suspend fun readInboundHighWatermark(id: UUID): Long?

    fun readAsFlow(id: UUID): Flow<Conversation?>
    /**
     * The list Flows are bounded by limit. This variant orders by activity, and the other filters
     * by a nullable end timestamp.
     */
    fun readAsFlow(
        limit: Int,
        sortedByActivityDescending: Boolean
    ): Flow<List<Conversation>>

    fun readAsFlow(
        limit: Int,
        endTimestamp: Long?
    ): Flow<List<Conversation>>

    suspend fun delete(id: UUID): Int
    suspend fun updatePreChatFields(
        id: UUID,
        preChatFields: List<PreChatField>,
        timestamp: Long = Date().time
    ): UUID
    /**
     * Unlike the pre-chat field updates, which return the UUID, this returns an Int.
     */
    suspend fun updatePreChatSubmissionTimestamp(id: UUID, timestamp: Long): Int

    suspend fun updateOutboundWatermark(id: UUID, entryId: String): Int
    suspend fun updateLastActivityTimestamp(id: UUID, conversationEntry: CoreConversationEntry): Int
    /**
     * Overloads that take a suspending transactionBlock hand the implementation extra work to run
     * together with the watermark or activity update.
     */
    suspend fun updateOutboundWatermark(id: UUID, entryId: String, transactionBlock: suspend () -> Unit): Int
    suspend fun updateLastActivityTimestamp(
        id: UUID,
        conversationEntry: CoreConversationEntry,
        transactionBlock: suspend () -> Unit
    ): Int

    /**
     * The inbound watermark mirrors the outbound pair: it is set from an entry id, with and
     * without a transactionBlock.
     */
    suspend fun updateInboundWatermark(id: UUID, entryId: String): Int
    suspend fun updateInboundWatermark(id: UUID, entryId: String, transactionBlock: suspend () -> Unit): Int
}
