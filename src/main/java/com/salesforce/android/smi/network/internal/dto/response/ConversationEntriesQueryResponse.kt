/*
 * Wraps the list of serialized conversation entry payloads that a query returns.
 */
package com.salesforce.android.smi.network.internal.dto.response

data class ConversationEntriesQueryResponse(
    val conversationEntries: List<ConversationEntrySerializedPayloadResponse>
)
