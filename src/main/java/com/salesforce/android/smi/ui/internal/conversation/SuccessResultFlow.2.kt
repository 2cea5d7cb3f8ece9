package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow of PagingData<ConversationEntry> results that uses [SuccessResultCollector] to pass on only the successful ones.
 */
class SuccessResultFlow(private val flow: Flow<Result<PagingData<ConversationEntry>>>) : Flow<Result<PagingData<ConversationEntry>>> {
    override suspend fun collect(collector: FlowCollector<Result<PagingData<ConversationEntry>>>) {
        // Collection wraps the given collector per call, so each collector starts its own run of
        // the upstream flow.
        flow.collect(SuccessResultCollector(collector))
    }
}
