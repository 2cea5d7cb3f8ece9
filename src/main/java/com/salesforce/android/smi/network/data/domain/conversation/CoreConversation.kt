/*
 * Plain data implementation of Conversation. Only identifier and developerName are required, and
 * the rest default to empty lists or null.
 */
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.util.UUID

/**
 * participants and activeParticipants are typed as List<CoreParticipant>, which fulfils the
 * List<Participant> members because Kotlin's List is covariant.
 */
data class CoreConversation(
    override val identifier: UUID,
    override val developerName: String,
    override val participants: List<CoreParticipant> = emptyList(),
    override val createdAt: Long? = null,
    override val inboundHighWatermarkEntry: ConversationEntry? = null,
    override val outboundHighWatermarkEntry: ConversationEntry? = null,
    override val preChatFields: List<PreChatField> = emptyList(),
    override val activeParticipants: List<CoreParticipant> = emptyList(),
    override val lastActivity: ConversationEntry? = null,
    override val preChatSubmissionTimestamp: Long? = null,
) : Conversation
