/*
 * Exposes a flow of UI entry pages whose collectors are each wrapped in
 * SeparatorInsertingCollector, so every page gets separators for the same view model.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SeparatorInsertingFlow(
    private val flow: Flow<PagingData<UIConversationEntry>>,
    private val model: ConversationViewModel,
) : Flow<PagingData<UIConversationEntry>> {
    override suspend fun collect(collector: FlowCollector<PagingData<UIConversationEntry>>) {
        // Runs in the caller's coroutine, and the wrapper is rebuilt for each collection.
        flow.collect(SeparatorInsertingCollector(collector, model))
    }
}
