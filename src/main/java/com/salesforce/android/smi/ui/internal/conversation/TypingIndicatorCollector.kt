package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector of [CoreEvent] values that passes on only [CoreEvent.ConversationEvent.TypingIndicator] events.
 */
class TypingIndicatorCollector(private val collector: FlowCollector<Any>) : FlowCollector<CoreEvent> {
    /**
     * All other conversation and core events are dropped, and typing events keep their upstream
     * order.
     */
    override suspend fun emit(value: CoreEvent) {
        // filter only typing Indicators
        if (value is CoreEvent.ConversationEvent.TypingIndicator) {
            collector.emit(value)
        }
    }
}
