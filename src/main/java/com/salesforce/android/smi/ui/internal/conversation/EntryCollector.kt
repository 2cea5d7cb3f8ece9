package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector of [CoreEvent] values that passes on only [CoreEvent.ConversationEvent.Entry] events.
 */
class EntryCollector(private val collector: FlowCollector<Any>) : FlowCollector<CoreEvent> {
    /**
     * Only Entry events pass, with their arrival order unchanged. Everything else is dropped.
     */
    override suspend fun emit(value: CoreEvent) {
        // filter only entries
        if (value is CoreEvent.ConversationEvent.Entry) {
            collector.emit(value)
        }
    }
}
