/*
 * Forwards a paged conversation-entry result to the wrapped collector only when it is a success
 * and silently drops every other result.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that passes on only the [Result.Success] results of PagingData<ConversationEntry>.
 */
class SuccessResultCollector(private val collector: FlowCollector<Result<PagingData<ConversationEntry>>>) :
    FlowCollector<Result<PagingData<ConversationEntry>>> {
    override suspend fun emit(value: Result<PagingData<ConversationEntry>>) {
        // The star projection is used because the type argument is erased at runtime, so only the
        // Success class is checked.
        if (value is Result.Success<*>) {
            collector.emit(value)
        }
    }
}
