/*
 * Read-only view of a conversation, exposing its participants, its inbound and outbound watermark
 * entries, its last activity and its pre-chat data.
 */
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.util.UUID

/** A conversation between the app's user and the service. */
interface Conversation {
    val identifier: UUID
    val developerName: String
    val participants: List<Participant>
    val activeParticipants: List<Participant>
    /**
     * createdAt and the entry fields are nullable, while the list fields are non-null and may be
     * empty.
     */
    val createdAt: Long?
    val inboundHighWatermarkEntry: ConversationEntry?
    val outboundHighWatermarkEntry: ConversationEntry?
    val lastActivity: ConversationEntry?
    val preChatFields: List<PreChatField>
    val preChatSubmissionTimestamp: Long?
}
