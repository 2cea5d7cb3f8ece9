/*
 * Converts conversations between database records and the network domain model in both directions.
 * Reading turns a conversation joined with its related rows into a CoreConversation, handing
 * participants, pre-chat fields and watermark entries to the other mappers. Writing keeps only the
 * conversation's own columns and reduces linked entries to their ids.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation

/**
 * Active participants are taken from the full participant list, not from input.activeParticipants
 * itself. A subject listed as active but missing from participants is dropped, and the local user
 * is kept even when not listed. For example, participants A(local), B and C with active [C] give
 * [A, C].
 */
internal fun mapToConversation(input: DatabaseConversationWithRelated): Conversation =
    CoreConversation(
        identifier = input.conversation.identifier,
        developerName = input.conversation.developerName,
        participants = mapDatabaseParticipantRelatedToParticipantList(input.participants),
        createdAt = input.conversation.createdAt,
        inboundHighWatermarkEntry = input.inboundHighWatermarkEntry?.let { mapToCoreConversationEntry(it) },
        outboundHighWatermarkEntry = input.outboundHighWatermarkEntry?.let { mapToCoreConversationEntry(it) },
        preChatFields = mapDatabasePreChatFieldToPreChatFieldList(input.preChatFields),
        activeParticipants = mapDatabaseParticipantRelatedToParticipantList(input.participants) // Convert participants to CoreParticipants
            // Only include the local user or users that are in the active participant list.
            .filter { value -> value.isLocal || value.subject in input.activeParticipants.map { it.subject } },
        lastActivity = input.lastActivity?.let { mapToCoreConversationEntry(it) },
        preChatSubmissionTimestamp = input.conversation.preChatSubmissionTimestamp,
    )

internal fun mapToConversationList(input: List<DatabaseConversationWithRelated>): List<Conversation> =
    mapList(input) { mapToConversation(it) }

/**
 * Participants, pre-chat fields and entry payloads are not written here. A missing last activity
 * is stored as timestamp 0.
 */
internal fun mapToDatabaseConversation(input: CoreConversation): DatabaseConversation =
    DatabaseConversation(
        identifier = input.identifier,
        developerName = input.developerName,
        createdAt = input.createdAt,
        inboundHighWatermarkEntryId = input.inboundHighWatermarkEntry?.entryId,
        outboundHighWatermarkEntryId = input.outboundHighWatermarkEntry?.entryId,
        lastActivityTimestamp = input.lastActivity?.timestamp ?: 0,
        preChatSubmissionTimestamp = input.preChatSubmissionTimestamp,
    )

/**
 * Every element must be a CoreConversation, or the cast throws ClassCastException.
 */
internal fun mapToDatabaseConversationList(input: List<Conversation>): List<DatabaseConversation> =
    mapList(input) { mapToDatabaseConversation(it as CoreConversation) }
