/*
 * Carries one conversation entry event: the channel key and type, the conversation UUID and the
 * serialized entry payload.
 */
package com.salesforce.android.smi.network.internal.dto.response

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ConversationEntryEventResponse(
    val channelPlatformKey: String,
    val conversationId: UUID,
    val channelType: String,
    val conversationEntry: ConversationEntrySerializedPayloadResponse
)
