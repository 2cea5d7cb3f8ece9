/*
 * Bundles a stored entry with its sender and the payload rows that may belong to it.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntriesWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessageWithRelated

/**
 * Every payload field is nullable, so a reader must pick the one that fits
 * conversationEntry.entryType. sender is the only related row typed as always present.
 */
internal data class DatabaseConversationEntryWithRelated(
    val conversationEntry: DatabaseConversationEntry,
    val sender: DatabaseParticipant,
    val abstractMessage: DatabaseMessageWithRelated?,
    val entries: List<DatabaseEntriesWithRelated>?,
    val reply: DatabaseMessageWithRelated?,
    val identifierReply: DatabaseMessageWithRelated?,
    val routingResult: DatabaseRoutingResult?,
    val routingWorkResult: DatabaseRoutingWorkResult?,
)
