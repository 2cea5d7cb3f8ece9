/*
 * Holds one participant-change event: the participant affected, whether they were added or
 * removed, and the name to display.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant

/**
 * menuMetadata defaults to null, so callers may omit it. The other three fields are required and
 * non-null.
 */
data class ParticipantChangedEntry(
    val participant: CoreParticipant,
    val operation: ParticipantChangedOperation,
    val displayName: String,
    val menuMetadata: ParticipantClientMenu? = null,
)
