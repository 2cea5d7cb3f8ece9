/*
 * Delegates separator handling for a pair of neighbouring entries to the view model's
 * conversationSeparators.
 */
package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

/**
 * Groups adjacent conversation entries and inserts date break headers between them.
 */
internal class ConversationSeparatorsUpdater(
    private val viewModel: ConversationViewModel
) {

    fun updateSeparators(before: UIConversationEntry?, after: UIConversationEntry?): UIConversationEntry? {
        // Both calls take after before before; grouping runs first, then the header call's result,
        // possibly null, is returned.
        viewModel.conversationSeparators.groupConversationEntries(after, before)
        return viewModel.conversationSeparators.insertDateBreakHeader(after, before)
    }
}
