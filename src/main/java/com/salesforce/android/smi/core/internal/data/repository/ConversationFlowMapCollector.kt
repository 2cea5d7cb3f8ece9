package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper that converts values into [Result.Success].
 */
class ConversationFlowMapCollector<T>(
    private val collector: FlowCollector<Result.Success<Conversation>>,
) : FlowCollector<T> {

    /**
     * @param value Upstream conversation value
     */
    override suspend fun emit(value: T) = collector.emit(Result.Success(value as Conversation))
}
