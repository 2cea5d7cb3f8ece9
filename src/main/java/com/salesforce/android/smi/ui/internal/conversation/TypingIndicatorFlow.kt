package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.events.CoreEvent.ConversationEvent.TypingIndicator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow of [CoreEvent] values that passes on only [CoreEvent.ConversationEvent.TypingIndicator]
 * events, and of those only the ones from within the last five seconds.
 */
class TypingIndicatorFlow(
    private val flow: Flow<CoreEvent>
) : Flow<TypingIndicator> {

    override suspend fun collect(collector: FlowCollector<TypingIndicator>) {
        // Every collection wraps the collector again, so upstream collection happens once per
        // collect call and the time window is checked as each value arrives.
        flow.collect(TypingIndicatorCollector(TypingIndicatorFilter(collector)))
    }
}
