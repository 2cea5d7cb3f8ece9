/*
 * Turns a flow of Results holding paged conversation entries into a flow of PagingData by wrapping
 * every collector in ResultDataCollector.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultDataFlow(
    private val flow: Flow<Result<PagingData<ConversationEntry>>>,
) : Flow<PagingData<ConversationEntry>> {
    override suspend fun collect(collector: FlowCollector<PagingData<ConversationEntry>>) {
        // The wrapper is created for each collect call, so every subscriber collects the upstream
        // flow separately.
        flow.collect(ResultDataCollector(collector))
    }
}
