/*
 * Forwards only Result.Success values to the wrapped collector; other values, including null, are
 * dropped.
 */
package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter out non success responses
 */
internal class SuccessResultFilter(
    private val collector: FlowCollector<Result.Success<Any?>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is Result.Success<*>) {
            // The erased type argument cannot be checked, so this cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            collector.emit(value as Result.Success<Any?>)
        }
    }
}
