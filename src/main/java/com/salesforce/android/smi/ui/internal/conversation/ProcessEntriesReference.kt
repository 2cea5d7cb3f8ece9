package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/**
 * Adapts the view model's conversation entry processing for use as a suspending transform.
 */
internal class ProcessEntriesReference(
    private val receiver: ConversationViewModel
) {
    /**
     * Passes data and conversation through in the same order and returns the view model's result
     * unchanged, so it can stand in as a transform.
     */
    suspend fun processEntries(
        data: PagingData<ConversationEntry>,
        conversation: Conversation
    ) = receiver.processConversationEntries(
        data,
        conversation
    )
}
