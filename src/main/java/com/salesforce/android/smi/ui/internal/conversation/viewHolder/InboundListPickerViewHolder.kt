/*
 * Renders an inbound list-picker message row whose layout holds a nested list. `bind` passes in
 * the view model and entry, then attaches the caller's pool of recycled views to that nested list.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiInboundListPickerBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class InboundListPickerViewHolder private constructor(
    private val binding: SmiInboundListPickerBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): InboundListPickerViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundListPickerBinding.inflate(layoutInflater, parent, false)
            return InboundListPickerViewHolder(binding)
        }
    }

    fun getItemView(): View = this.itemView

    fun bind(
        viewModel: ConversationViewModel,
        item: UIConversationEntry.InboundMessage,
        viewPool: RecyclerView.RecycledViewPool
    ) {
        binding.apply {
            this.viewModel = viewModel
            inboundMessage = item
            // The nested lists in different rows can reuse each other's item views only if every
            // row is given the same pool object. Otherwise each nested list keeps and inflates its
            // own.
            smiListPickerMessage.smiInboundList.setRecycledViewPool(viewPool)
            executePendingBindings()
        }
    }
}
