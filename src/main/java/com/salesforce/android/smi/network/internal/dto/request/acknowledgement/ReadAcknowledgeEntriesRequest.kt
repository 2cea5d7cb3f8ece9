/*
 * Marks an acknowledgement as a read acknowledgement; it adds no state and inherits
 * conversationEntryId and the @Transient conversationId from AcknowledgementEntry.
 */
package com.salesforce.android.smi.network.internal.dto.request.acknowledgement

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
internal class ReadAcknowledgeEntriesRequest(
    conversationEntryId: String,
    conversationId: UUID? = null
) : AcknowledgementEntry(conversationEntryId, conversationId)
