package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that treats each value as a [CoreEvent.ConversationEvent.Entry] and passes on only entries whose payload is a [Message].
 */
class MessageEntryCollector(private val collector: FlowCollector<CoreEvent.ConversationEvent.Entry>) : FlowCollector<CoreEvent> {
    override suspend fun emit(value: CoreEvent) {
        // Every value must already be an Entry event, because the cast sends any other CoreEvent
        // up as an exception rather than skipping it.
        val entry = value as CoreEvent.ConversationEvent.Entry
        // Entries with non-message payloads are dropped here.
        if (entry.conversationEntry.payload is Message) {
            collector.emit(entry)
        }
    }
}
