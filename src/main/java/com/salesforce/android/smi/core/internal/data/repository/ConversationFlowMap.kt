package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a conversation flow into [Result.Success] values.
 */
class ConversationFlowMap(private val source: Flow<Conversation>) : Flow<Result.Success<Conversation>> {

    /**
     * @param collector Downstream result collector
     */
    override suspend fun collect(collector: FlowCollector<Result.Success<Conversation>>) = source.collect(
        ConversationFlowMapCollector(collector),
    )
}
