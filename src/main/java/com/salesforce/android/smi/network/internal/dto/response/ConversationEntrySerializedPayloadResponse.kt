package com.salesforce.android.smi.network.internal.dto.response

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.squareup.moshi.JsonClass

/** An entry as the service sends it, its payload still a JSON string. */
@JsonClass(generateAdapter = true)
data class ConversationEntrySerializedPayloadResponse(
    val senderDisplayName: String,
    val sender: CoreParticipant,
    val payload: String,
    val entryType: ConversationEntryType,
    val identifier: String,
    val clientTimestamp: Long,
    val timestamp: Long,
)
