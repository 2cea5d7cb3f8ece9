/*
 * Defines callbacks for inserted entries with their positions and the visible range, and for
 * visible entries.
 */
package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

internal interface ConversationAdapterDataObserver {
    fun itemsInserted(itemsInserted: List<Pair<ConversationEntry, Int>>, visibleRange: Pair<Int, Int>)
    fun visibleItemsChanged(visibleItems: List<Pair<ConversationEntry, Int>>)
}
