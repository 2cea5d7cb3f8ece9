package com.salesforce.android.smi.ui.internal.conversation.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.ConversationAdapterDataObserver

/**
 * Allows adapters to handle different view types via a third party.
 * This allows developers the ability to build different view types without needing to change any component
 */
internal interface AdapterDelegate<T> : ConversationAdapterDataObserver {

    /**
     * Called when [RecyclerView.Adapter.onCreateViewHolder] is called with viewType's provided from [getItemViewType]
     *
     * @param parent ViewGroup requested by [RecyclerView.Adapter.onCreateViewHolder]
     * @param viewType The view type of the new View.
     * @return [RecyclerView.ViewHolder] that can bind items
     *
     * @see [RecyclerView.Adapter.onCreateViewHolder]
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    /**
     * Called when [RecyclerView.Adapter.onBindViewHolder] is called
     *
     * @see [RecyclerView.Adapter.onBindViewHolder]
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T?)

    /**
     * Called when [RecyclerView.Adapter.getItemViewType] is called
     *
     * @param item Item to return view type for
     * @return View type for the item
     */
    fun getItemViewType(item: T?): Int

    /**
     * Redeclared from ConversationAdapterDataObserver with no body, so each delegate must supply
     * its own handling of inserted entries and the visible range.
     */
    override fun itemsInserted(items: List<Pair<ConversationEntry, Int>>, visibleRange: Pair<Int, Int>)

    /**
     * Likewise left abstract, so every delegate must react when the visible entries change.
     */
    override fun visibleItemsChanged(items: List<Pair<ConversationEntry, Int>>)
}
