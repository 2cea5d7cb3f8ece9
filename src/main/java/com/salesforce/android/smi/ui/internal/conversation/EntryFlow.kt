package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.core.events.CoreEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow of [CoreEvent] values that passes on only [CoreEvent.ConversationEvent.Entry] events.
 */
class EntryFlow(private val flow: Flow<CoreEvent>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect call starts its own run of the upstream flow through a new filter.
        flow.collect(EntryCollector(collector))
    }
}
