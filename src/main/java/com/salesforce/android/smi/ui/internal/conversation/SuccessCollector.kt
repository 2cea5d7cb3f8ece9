package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that passes on only values that are a [Result.Success].
 */
class SuccessCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and non-Result values are dropped too, since the type check fails for them.
        if (value is Result.Success<*>) {
            collector.emit(value)
        }
    }
}
