package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A Flow that filters for Success responses
 */
internal class SuccessResultFlow(
    private val flow: Flow<Any?>
) : Flow<Result.Success<Any?>> {

    override suspend fun collect(collector: FlowCollector<Result.Success<Any?>>) {
        // Each collection wraps the downstream collector again, so the upstream flow is collected
        // anew every time.
        flow.collect(SuccessResultFilter(collector))
    }
}
