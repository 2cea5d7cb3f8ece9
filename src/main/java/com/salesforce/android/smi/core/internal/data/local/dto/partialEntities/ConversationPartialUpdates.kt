/*
 * Carries just the columns a partial Room update writes, with identifier, or isAuthenticated for
 * the token, naming the row to change.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import java.util.UUID

/** Column subsets of DatabaseConversation (and DatabaseAuthorizationToken) written by partial updates. */
internal data class ConversationInboundHighWatermarkUpdate(
    val identifier: UUID,
    val inboundHighWatermarkEntryId: String?,
)

internal data class ConversationOutboundHighWatermarkUpdate(
    val identifier: UUID,
    val outboundHighWatermarkEntryId: String?,
)

internal data class ConversationStaticValuesUpdate(
    val identifier: UUID,
    val developerName: String,
    val createdAt: Long?,
) {
    /**
     * Copies identifier, developerName and createdAt from a full row, so writing it leaves the
     * watermark, activity and pre-chat columns as stored.
     */
    constructor(conversation: DatabaseConversation) : this(conversation.identifier, conversation.developerName, conversation.createdAt)
}

internal data class ConversationPreChatSubmissionUpdate(
    val identifier: UUID,
    val preChatSubmissionTimestamp: Long,
)

/**
 * isAuthenticated picks which token row gets the new lastEventId.
 */
internal data class AuthorizationLastEventIdUpdate(
    val isAuthenticated: Boolean,
    val lastEventId: String,
)
