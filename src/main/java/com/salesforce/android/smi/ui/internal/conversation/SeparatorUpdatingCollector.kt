/*
 * Forwards each page of UI conversation entries after ConversationSeparators.insertSeparators has
 * processed it, using a ConversationSeparatorsUpdater bound to the view model as the callback.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import kotlinx.coroutines.flow.FlowCollector

internal class SeparatorUpdatingCollector(
    private val collector: FlowCollector<PagingData<UIConversationEntry>>,
    private val model: ConversationViewModel,
) : FlowCollector<PagingData<UIConversationEntry>> {
    override suspend fun emit(value: PagingData<UIConversationEntry>) {
        // The callback is the only difference from SeparatorInsertingCollector: separators are
        // produced through updateSeparators instead of pre-chat submission.
        val separatedEntries =
            ConversationSeparators.insertSeparators(
                value,
                ConversationSeparatorsUpdater(model)::updateSeparators,
            )
        // The downstream collector receives only the separated page, never the original one.
        collector.emit(separatedEntries)
    }
}
