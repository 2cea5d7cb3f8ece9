package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that passes on only the [CoreEvent.ConversationEvent.Entry] values whose payload is a message, using [MessageEntryCollector].
 */
class MessageEntryFlow(private val flow: Flow<CoreEvent>) : Flow<CoreEvent.ConversationEvent.Entry> {
    override suspend fun collect(collector: FlowCollector<CoreEvent.ConversationEvent.Entry>) {
        // Each collection wraps the downstream collector anew, so the upstream flow runs once per
        // collector and emits in upstream order.
        flow.collect(MessageEntryCollector(collector))
    }
}
