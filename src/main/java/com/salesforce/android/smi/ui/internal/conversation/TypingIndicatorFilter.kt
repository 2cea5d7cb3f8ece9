package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent.ConversationEvent.TypingIndicator
import com.salesforce.android.smi.ui.internal.util.DateUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only typing indicators whose timestamp is within five seconds
 */
class TypingIndicatorFilter(
    private val collector: FlowCollector<TypingIndicator>
) : FlowCollector<Any?> {
    /**
     * Any value that is not a TypingIndicator throws ClassCastException. Stale indicators are
     * dropped rather than emitted.
     */
    override suspend fun emit(value: Any?) {
        // Ignore outdated TypingIndicators
        value as TypingIndicator
        if (DateUtils.isWithinFiveSeconds(value.conversationEntry.timestamp)) {
            collector.emit(value)
        }
    }
}
