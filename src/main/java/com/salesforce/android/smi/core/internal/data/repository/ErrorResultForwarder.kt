package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards conversation errors to callers.
 */
internal class ErrorResultForwarder {
    /**
     * @param collector Flow destination for errors
     * @param cause Failure cause
     */
    suspend operator fun invoke(
        collector: FlowCollector<Result<Conversation>>,
        cause: Throwable,
    ) = collector.emit(Result.Error(Exception(cause.message, cause)))
}
