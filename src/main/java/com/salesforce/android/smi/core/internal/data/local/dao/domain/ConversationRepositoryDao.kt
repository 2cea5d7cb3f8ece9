/*
 * Stores conversations, with their participants, pre-chat fields and read/write watermarks, in a
 * Room database, and reads them back as domain objects. Writes that touch several tables run
 * inside database.withTransaction, so a failure rolls back the whole group. save(UUID) leads to
 * saveWithParticipants and then to save(Conversation), which inserts the deployment, conversation,
 * participant and cross-reference rows in that order. Single-column changes go through
 * conversationDao().updatePartial and return its row count. Reads turn rows into domain objects
 * with the mapper functions; flows either drop missing rows or map them to null.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import androidx.paging.PagingSource
import androidx.room.withTransaction

import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationPreChatSubmissionUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationStaticValuesUpdate
import com.salesforce.android.smi.core.internal.data.mapper.mapToConversation
import com.salesforce.android.smi.core.internal.data.mapper.mapToConversationList
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseConversation
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseParticipantList
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabasePreChatFieldList
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.api.rest.ConversationDomainDao

import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * configuration supplies the developerName and organizationId stamped on every conversation and
 * deployment row this class saves.
 */
internal class ConversationRepositoryDao private constructor(
    private val configuration: Configuration,
    private val database: CoreDatabase,
) : ConversationDomainDao {

    /**
     * The conversation row is saved first, then the field rows, then the submission timestamp; if
     * any step throws, the transaction discards all three. The input id is returned unchanged.
     */
    override suspend fun saveWithPreChatFields(conversationId: UUID, fields: List<PreChatField>, timestamp: Long): UUID {
        database.withTransaction {
            save(conversationId)
            database.preChatFieldDao().save(mapToDatabasePreChatFieldList(fields, conversationId))
            updatePreChatSubmissionTimestamp(conversationId, timestamp)
        }
        return conversationId
    }

    override suspend fun saveWithParticipants(conversationId: UUID, participants: List<CoreParticipant>): UUID {
        return save(CoreConversation(conversationId, configuration.developerName, participants))
    }

    /**
     * Unlike saveWithPreChatFields, this does not save the conversation row; it only writes the
     * fields and the timestamp together.
     */
    override suspend fun updatePreChatFields(conversationId: UUID, fields: List<PreChatField>, timestamp: Long): UUID {
        database.withTransaction {
            database.preChatFieldDao().save(mapToDatabasePreChatFieldList(fields, conversationId))
            updatePreChatSubmissionTimestamp(conversationId, timestamp)
        }
        return conversationId
    }

    /**
     * Builds an empty-participant conversation through saveWithParticipants, so every save path
     * ends in save(Conversation).
     */
    override suspend fun save(id: UUID): UUID {
        return saveWithParticipants(id, emptyList())
    }

    override suspend fun save(result: Conversation): UUID {
        database.withTransaction {
            // Any Conversation that is not a CoreConversation throws here, before anything is
            // written in the transaction.
            result as CoreConversation
            // The deployment row is inserted on every save, before the conversation row; how a
            // repeat insert is handled depends on deploymentDao's conflict rule.
            database.deploymentDao().insert(DatabaseDeployment(configuration.developerName, configuration.organizationId))

            val databaseConversation = mapToDatabaseConversation(result)
            database.conversationDao().insert(databaseConversation)
            // When createdAt is null the static-values update is skipped, and those columns keep
            // whatever the insert wrote.
            databaseConversation.createdAt?.let {
                database.conversationDao().updatePartial(ConversationStaticValuesUpdate(databaseConversation))
            }

            // Each participant also gets a cross-reference row pairing result.identifier with its
            // subject; an empty list writes no rows in either table.
            val databaseParticipants = mapToDatabaseParticipantList(result.participants)
            database.participantDao().save(databaseParticipants)
            database.conversationParticipantCrossRefDao()
                .save(databaseParticipants.map { DatabaseConversationParticipantCrossRef(result.identifier, it.subject) })
        }
        return result.identifier
    }

    /**
     * Returns the count reported by conversationDao().delete.
     */
    override suspend fun delete(conversationId: UUID): Int {
        return database.conversationDao().delete(conversationId)
    }

    /**
     * Records entryId as the inbound high watermark and returns the count reported by
     * updatePartial.
     */
    override suspend fun updateInboundWatermark(conversationId: UUID, entryId: String): Int {
        return database.conversationDao().updatePartial(
            ConversationInboundHighWatermarkUpdate(
                conversationId,
                entryId
            )
        )
    }

    override suspend fun updateOutboundWatermark(conversationId: UUID, entryId: String): Int {
        return database.conversationDao().updatePartial(
            ConversationOutboundHighWatermarkUpdate(
                conversationId,
                entryId
            )
        )
    }

    /**
     * Only message and participant-changed entries that carry a transcripted timestamp move the
     * activity time. For example, a MessagePayload entry with timestamp 5000 writes 5000; any
     * other payload, or a null timestamp, returns 0 without touching the database.
     */
    override suspend fun updateLastActivityTimestamp(conversationId: UUID, activityEntry: CoreConversationEntry): Int {
        return activityEntry.transcriptedTimestamp?.let {
            if (activityEntry.payload is EntryPayload.MessagePayload || activityEntry.payload is EntryPayload.ParticipantChangedPayload) {
                database.conversationDao().updateLastActivityTimestamp(conversationId, it.toLong())
            } else {
                0
            }
        } ?: 0
    }

    /**
     * The watermark write and the caller's updateOperation share one transaction, so if
     * updateOperation throws, the watermark change is rolled back too. The result is the watermark
     * row count, not anything from updateOperation.
     */
    override suspend fun updateInboundWatermark(conversationId: UUID, entryId: String, updateOperation: suspend () -> Unit): Int {
        return database.withTransaction {
            val updated = updateInboundWatermark(conversationId, entryId)
            updateOperation()
            updated
        }
    }

    /**
     * Same pairing as the inbound variant, for the outbound watermark.
     */
    override suspend fun updateOutboundWatermark(conversationId: UUID, entryId: String, updateOperation: suspend () -> Unit): Int {
        return database.withTransaction {
            val updated = updateOutboundWatermark(conversationId, entryId)
            updateOperation()
            updated
        }
    }

    /**
     * Same pairing, for the activity timestamp; when the entry is ignored the count is 0, but
     * updateOperation still runs.
     */
    override suspend fun updateLastActivityTimestamp(conversationId: UUID, activityEntry: CoreConversationEntry, updateOperation: suspend () -> Unit): Int {
        return database.withTransaction {
            val updated = updateLastActivityTimestamp(conversationId, activityEntry)
            updateOperation()
            updated
        }
    }

    override suspend fun updatePreChatSubmissionTimestamp(conversationId: UUID, timestamp: Long): Int {
        return database.conversationDao().updatePartial(
            ConversationPreChatSubmissionUpdate(conversationId, timestamp)
        )
    }

    /**
     * Returns null when no row exists for id.
     */
    override suspend fun read(id: UUID): Conversation? {
        return database.conversationDao().read(id)?.let { mapToConversation(it) }
    }

    /**
     * filterNotNull means the flow emits nothing while the row is absent, for example after
     * delete, rather than ending.
     */
    override fun readAsFlow(id: UUID): Flow<Conversation> {
        return database.conversationDao().readAsFlow(id).filterNotNull().map { mapToConversation(it) }
    }

    /**
     * Follows the stored watermark entry to that entry's transcripted timestamp; a missing
     * conversation, entry reference or entry gives null.
     */
    override suspend fun readInboundHighWatermark(id: UUID): Long? {
        return database.conversationDao().read(id)?.inboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp
    }

    /**
     * Unlike readAsFlow(id), null rows pass through here and are emitted as null.
     */
    override fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?> {
        return database.conversationDao().readAsFlow(id).map { it?.inboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp }
    }

    override suspend fun readOutboundHighWatermark(id: UUID): Long? {
        return database.conversationDao().read(id)?.outboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp
    }

    override fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?> {
        return database.conversationDao().readAsFlow(id).map { it?.outboundHighWatermarkEntry?.conversationEntry?.transcriptedTimestamp }
    }

    /**
     * limit is passed to the query unchanged.
     */
    override suspend fun readList(limit: Int): List<Conversation> {
        return mapToConversationList(database.conversationDao().readList(limit))
    }

    override fun readAsFlow(
        limit: Int,
        sortedByActivityDescending: Boolean
    ): Flow<List<Conversation>> {
        // The flag only chooses between the descending and ascending last-activity queries; both
        // map each non-null list.
        return if (sortedByActivityDescending) {
            database.conversationDao().readByLastActivityDescAsFlow(limit).filterNotNull().map { mapToConversationList(it) }
        } else {
            database.conversationDao().readByLastActivityAscAsFlow(limit).filterNotNull().map { mapToConversationList(it) }
        }
    }

    /**
     * Returns raw database rows for Paging without mapping them to domain objects; it is not an
     * override of ConversationDomainDao.
     */
    fun readPagedList(sortedByActivityDescending: Boolean): PagingSource<Int, DatabaseConversationWithRelated> {
        return if (sortedByActivityDescending) {
            database.conversationDao().readByLastActivityDescPagedList()
        } else {
            database.conversationDao().readByLastActivityAscPagedList()
        }
    }

    /**
     * Passes limit and the optional endTimestamp to the query unchanged, and maps each non-null
     * list it emits.
     */
    override fun readAsFlow(limit: Int, endTimestamp: Long?): Flow<List<Conversation>> {
        return database.conversationDao().readAsFlow(limit, endTimestamp).filterNotNull().map { mapToConversationList(it) }
    }

    /**
     * Same raw paging source as readPagedList(Boolean), but from the query with no activity sort.
     */
    fun readPagedList(): PagingSource<Int, DatabaseConversationWithRelated> {
        return database.conversationDao().readPagedList()
    }

    companion object {
        /**
         * Because the constructor is private, code outside the class builds instances here.
         */
        fun create(coreConfig: Configuration, dbInstance: CoreDatabase): ConversationRepositoryDao {
            return ConversationRepositoryDao(coreConfig, dbInstance)
        }
    }
}
