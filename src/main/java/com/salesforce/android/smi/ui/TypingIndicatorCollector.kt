/*
 * Forwards every typing indicator value from a flow, including null, to the fragment's
 * accessibility announcement.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Announces any change of the TypingIndicator state.
 */
internal class TypingIndicatorCollector(
    private val fragment: ConversationFragment,
) : FlowCollector<UIConversationEntry.TypingIndicator?> {

    /**
     * Runs in the collecting coroutine, so announcements follow emission order.
     */
    override suspend fun emit(value: UIConversationEntry.TypingIndicator?) {
        fragment.announceForAccessibility(value)
    }
}
