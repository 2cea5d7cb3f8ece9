package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that treats each value as a [Result.Success] and passes on its [Result.Success.data].
 */
class SuccessDataCollector(private val collector: FlowCollector<Conversation>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream must send only Success results, because any other value, including null, makes
        // the cast throw rather than being skipped.
        collector.emit((value as Result.Success<Conversation>).data)
    }
}
