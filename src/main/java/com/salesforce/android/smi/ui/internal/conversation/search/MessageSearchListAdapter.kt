/*
 * Shows message search results as a list that mixes search hits with date break headers, diffing
 * updates through ConversationAdapterComparator. getItemViewType picks a layout resource id for
 * each entry. RecyclerView hands that id back to onCreateViewHolder to build the matching holder,
 * and onBindViewHolder then fills it. These three mappings must stay in step.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.conversation.ConversationAdapterComparator
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.DateBreakViewHolder

/**
 * Adapter for [MessageSearchViewHolder].
 */
internal class MessageSearchListAdapter(val viewModel: MessageSearchViewModel) : ListAdapter<UIConversationEntry, RecyclerView.ViewHolder>(ConversationAdapterComparator) {
    /**
     * Layout resource ids double as view types, and an entry of any other kind falls back to the
     * search result layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is UIConversationEntry.MessageSearch -> R.layout.smi_message_search
            is UIConversationEntry.DateBreakHeader -> R.layout.smi_date_break_header
            else -> R.layout.smi_message_search
        }
    }

    /**
     * An entry of another kind is given the search layout by getItemViewType but throws here, so a
     * new entry kind needs a branch in both methods.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is UIConversationEntry.MessageSearch -> (holder as MessageSearchViewHolder).bind(viewModel, item)
            is UIConversationEntry.DateBreakHeader -> (holder as DateBreakViewHolder).bind(item.timestamp, false)
            else -> throw ClassCastException("Unknown item type: $item")
        }
    }

    /**
     * Only the two layout ids returned by getItemViewType are expected here; any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.smi_message_search -> MessageSearchViewHolder.from(parent)
            R.layout.smi_date_break_header -> DateBreakViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType: $viewType")
        }
    }
}
