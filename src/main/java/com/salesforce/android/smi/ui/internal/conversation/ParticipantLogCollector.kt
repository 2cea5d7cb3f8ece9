/*
 * Receives successful results and writes the subjects of the conversation's active participants to
 * the view model's logger at INFO level.
 */
package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collect participants and log them
 */
internal class ParticipantLogCollector(
    private val viewModel: ConversationViewModel
) : FlowCollector<Result.Success<Any?>> {
    override suspend fun emit(value: Result.Success<Any?>) {
        logParticipants(value)
    }

    private fun logParticipants(value: Result.Success<Any?>) {
        // Requires data to be a Conversation; any other data makes the cast throw
        // ClassCastException.
        viewModel.logger.log(
            Level.INFO,
            "CONVO: ${(value.data as Conversation).activeParticipants.map { it.subject }}"
        )
    }
}
