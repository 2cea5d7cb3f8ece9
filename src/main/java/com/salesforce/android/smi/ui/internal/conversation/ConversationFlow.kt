package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that maps each successful result to its [Conversation] data.
 */
class ConversationFlow(private val flow: Flow<Any?>) : Flow<Conversation> {
    override suspend fun collect(collector: FlowCollector<Conversation>) {
        // Pair with a success-only upstream such as SuccessFlow, because this flow does no
        // filtering itself.
        flow.collect(SuccessDataCollector(collector))
    }
}
