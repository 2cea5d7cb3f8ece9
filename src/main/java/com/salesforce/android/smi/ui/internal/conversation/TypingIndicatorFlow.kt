package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent.ConversationEvent.TypingIndicator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that filters for typing indicators from within the last five seconds
 */
class TypingIndicatorFlow(
    private val flow: Flow<Any?>
) : Flow<TypingIndicator> {

    override suspend fun collect(collector: FlowCollector<TypingIndicator>) {
        // Every collection wraps the collector again, and the time window is checked as each value
        // arrives.
        flow.collect(TypingIndicatorFilter(collector))
    }
}
