/*
 * Carries the list of entries for a delivery acknowledgement; only acks is written to JSON,
 * because conversationId is @Transient.
 */
package com.salesforce.android.smi.network.internal.dto.request.acknowledgement

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
internal data class DeliveryAcknowledgeEntriesRequest(
    val acks: List<AcknowledgementEntry>,
    @Transient
    val conversationId: UUID? = null
)
