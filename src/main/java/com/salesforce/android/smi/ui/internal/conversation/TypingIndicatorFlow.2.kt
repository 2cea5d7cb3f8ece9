package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow of [CoreEvent] values that passes on only [CoreEvent.ConversationEvent.TypingIndicator] events.
 */
class TypingIndicatorFlow(private val flow: Flow<CoreEvent>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collector gets a fresh filtering wrapper, so upstream collection happens once per
        // collect call.
        flow.collect(TypingIndicatorCollector(collector))
    }
}
