/*
 * Binds one quick-reply option row. The layout receives the message, the option and a click
 * handler that sends that option through the view model and marks the row selected. Unlike
 * list-picker rows, every row accepts taps and no position is passed.
 */
package com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.databinding.SmiInboundQuickReplyItemBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class QuickReplyItemsViewHolder(
    val binding: SmiInboundQuickReplyItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        viewModel: ConversationViewModel,
        inboundMessage: UIConversationEntry.InboundMessage,
        optionItem: OptionItem
    ) {
        // Rebuilt on each bind so that the handler captures the option this holder currently
        // shows.
        binding.choicesHandler = ChoicesItemClickHandler {
            viewModel.sendReply(optionItem)
            binding.smiQuickReplyItem.isSelected = true
        }
        binding.inboundMessage = inboundMessage
        binding.optionItem = optionItem
        // Flushes pending bindings now, so a recycled row shows its new option at once.
        binding.executePendingBindings()
    }

    companion object {
        fun from(
            parent: ViewGroup
        ): QuickReplyItemsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val binding = SmiInboundQuickReplyItemBinding.inflate(layoutInflater, parent, false)
            return QuickReplyItemsViewHolder(binding)
        }
    }
}
