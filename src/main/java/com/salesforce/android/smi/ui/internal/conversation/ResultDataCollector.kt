/*
 * Unwraps each Result carrying paged conversation entries and forwards only its PagingData to the
 * wrapped collector, so a stream of Results can be consumed as plain PagingData pages.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.getData
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import kotlinx.coroutines.flow.FlowCollector

class ResultDataCollector(
    private val collector: FlowCollector<PagingData<ConversationEntry>>,
) : FlowCollector<Result<PagingData<ConversationEntry>>> {
    /**
     * Calls the downstream emit directly, so this suspends until the wrapped collector has handled
     * the page.
     */
    override suspend fun emit(value: Result<PagingData<ConversationEntry>>) {
        // Results without data are skipped.
        value.getData()?.let { collector.emit(it) }
    }
}
