package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that filters for Success responses, such as the successful PagingData<ConversationEntry>
 * results of a conversation's entries.
 */
internal class SuccessResultFlow(
    private val flow: Flow<Any?>
) : Flow<Result.Success<Any?>> {

    override suspend fun collect(collector: FlowCollector<Result.Success<Any?>>) {
        // Each collection wraps the downstream collector again, so each collector starts its own
        // run of the upstream flow.
        flow.collect(SuccessResultFilter(collector))
    }
}
