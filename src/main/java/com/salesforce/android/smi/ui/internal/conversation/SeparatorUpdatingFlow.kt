/*
 * Exposes a flow of UI entry pages whose collectors are each wrapped in
 * SeparatorUpdatingCollector, so separators are updated for every page before it reaches them.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SeparatorUpdatingFlow(
    private val flow: Flow<PagingData<UIConversationEntry>>,
    private val model: ConversationViewModel,
) : Flow<PagingData<UIConversationEntry>> {
    override suspend fun collect(collector: FlowCollector<PagingData<UIConversationEntry>>) {
        // Every collection builds a fresh wrapper around the same view model reference.
        flow.collect(SeparatorUpdatingCollector(collector, model))
    }
}
