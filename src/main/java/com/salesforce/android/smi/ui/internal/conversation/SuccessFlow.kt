package com.salesforce.android.smi.ui.internal.conversation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that uses [SuccessCollector] to pass on only the successful results.
 */
class SuccessFlow(private val flow: Flow<Any?>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Collecting restarts the upstream flow for every collector, filtering each run
        // separately.
        flow.collect(SuccessCollector(collector))
    }
}
