/*
 * Gathers a stored conversation with its participants, pre-chat fields, active participants and
 * the entries its watermark ids and last activity point to.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseActiveParticipant

/**
 * The three entry fields are null when the conversation has no such entry.
 */
internal data class DatabaseConversationWithRelated(
    val conversation: DatabaseConversation,
    val participants: List<DatabaseParticipantWithRelated>,
    val preChatFields: List<DatabasePreChatField>,
    val inboundHighWatermarkEntry: DatabaseConversationEntryWithRelated?,
    val outboundHighWatermarkEntry: DatabaseConversationEntryWithRelated?,
    val activeParticipants: List<DatabaseActiveParticipant>,
    val lastActivity: DatabaseConversationEntryWithRelated?,
)
