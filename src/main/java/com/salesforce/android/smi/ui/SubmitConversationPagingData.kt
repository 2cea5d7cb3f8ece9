package com.salesforce.android.smi.ui

import androidx.paging.PagingData
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

/**
 * Submits a new list of conversation entries to the adapter, if there is one.
 */
internal suspend fun ConversationFragment.submitConversationPagingData(
    data: PagingData<UIConversationEntry>
) {
    // With no adapter the data is silently dropped; submitData suspends until this generation is
    // superseded.
    conversationAdapter?.submitData(data)
}
