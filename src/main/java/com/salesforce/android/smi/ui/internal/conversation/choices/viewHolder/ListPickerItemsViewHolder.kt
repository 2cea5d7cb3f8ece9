/*
 * Binds one list-picker option row. The layout receives the message, the option, its Top, Middle
 * or Bottom place, and a click handler that sends the option as a reply and marks the row
 * selected. The companion's from inflates rows, and the adapter calls bind each time a holder is
 * used or reused.
 */
package com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.databinding.SmiInboundListPickerItemBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class ListPickerItemsViewHolder(
    val binding: SmiInboundListPickerItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        viewModel: ConversationViewModel,
        inboundMessage: UIConversationEntry.InboundMessage,
        optionItem: OptionItem,
        position: ListPickerItemPosition
    ) {
        // A new handler is built on every bind so that it captures the option and position this
        // holder currently shows. Taps on the Top row return early, so that row never sends a
        // reply.
        binding.choicesHandler = ChoicesItemClickHandler {
            // Do not allow clicking the top item
            if (position == ListPickerItemPosition.Top) return@ChoicesItemClickHandler

            viewModel.sendReply(optionItem)
            // Selection is set on the row view itself, after the reply is handed to the view
            // model.
            binding.smiListPickerItem.isSelected = true
        }
        binding.inboundMessage = inboundMessage
        binding.optionItem = optionItem
        // Exposes the row's place in the list to the layout's binding expressions.
        binding.position = position
        // Applies the new variables right away instead of on the next frame, so a reused row does
        // not briefly show the previous option.
        binding.executePendingBindings()
    }

    /**
     * Enum to be able to change UI based on position of RecyclerView
     */
    internal enum class ListPickerItemPosition {
        Top,
        Middle,
        Bottom
    }

    companion object {
        /**
         * Passing false means the row is not attached to the parent here, because RecyclerView
         * adds it to the parent itself.
         */
        fun from(parent: ViewGroup): ListPickerItemsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundListPickerItemBinding.inflate(layoutInflater, parent, false)
            return ListPickerItemsViewHolder(binding)
        }
    }
}
