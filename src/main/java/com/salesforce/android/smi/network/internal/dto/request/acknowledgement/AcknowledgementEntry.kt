/*
 * Holds one conversation entry id for JSON; conversationId is marked @Transient, so its adapter
 * never reads or writes it.
 */
package com.salesforce.android.smi.network.internal.dto.request.acknowledgement

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
internal open class AcknowledgementEntry(
    val conversationEntryId: String,
    @Transient
    val conversationId: UUID? = null
)
