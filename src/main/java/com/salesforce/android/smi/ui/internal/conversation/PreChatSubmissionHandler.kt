package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

/**
 * Forwards a pair of adjacent entries to the view model's pre-chat submission card handling.
 */
internal class PreChatSubmissionHandler(
    private val viewModel: ConversationViewModel
) {
    /**
     * The arguments are swapped on forwarding: uiConversationEntry goes first and entryInContext
     * second.
     */
    fun submitPreChat(
        entryInContext: UIConversationEntry?,
        uiConversationEntry: UIConversationEntry?
    ) = viewModel.handlePreChatSubmissionCard(uiConversationEntry, entryInContext)
}
