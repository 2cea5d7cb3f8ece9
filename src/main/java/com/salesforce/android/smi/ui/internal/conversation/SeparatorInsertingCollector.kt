/*
 * Before passing each page of UI conversation entries on, sends it through
 * ConversationSeparators.insertSeparators, with the pre-chat submission callback of a handler
 * bound to the view model.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import kotlinx.coroutines.flow.FlowCollector

internal class SeparatorInsertingCollector(
    private val collector: FlowCollector<PagingData<UIConversationEntry>>,
    private val model: ConversationViewModel,
) : FlowCollector<PagingData<UIConversationEntry>> {
    override suspend fun emit(value: PagingData<UIConversationEntry>) {
        // The bound method reference is taken from a handler created anew for every emitted page.
        val separatedEntries =
            ConversationSeparators.insertSeparators(
                value,
                PreChatSubmissionHandler(model)::submitPreChat,
            )
        // The downstream collector receives only the separated page, never the original one.
        collector.emit(separatedEntries)
    }
}
