/*
 * Renders an inbound text message row. `bind` first looks for plain text in the entry's message
 * payload. If it finds some, a long press on the message body stores that text as the view model's
 * copied clipboard payload. It then gives the entry and its selection state to the binding and
 * applies them at once.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.databinding.SmiInboundMessageBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class InboundMessageViewHolder private constructor(
    private val binding: SmiInboundMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): InboundMessageViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundMessageBinding.inflate(layoutInflater, parent, false)
            return InboundMessageViewHolder(binding)
        }
    }

    fun bind(
        item: UIConversationEntry.InboundMessage,
        viewModel: ConversationViewModel
    ) {
        (item.payload as? EntryPayload.MessagePayload).let { payload ->
            val messageFormat: StaticContentFormat.TextFormat? = (payload?.abstractMessage?.content as? StaticContentFormat.TextFormat)
            // No listener is set if the payload is not a message payload, its content is not
            // TextFormat, or its text is null. For example, a message whose content uses another
            // format gets no copy action.
            messageFormat?.let { format -> format.text?.let { text ->
                binding.textInboundMessageContainer.textInboundMessageBody.setOnLongClickListener {
                    viewModel.copiedClipboardPayload = CopiedClipboardPayload.Text(text)
                    // Returning false keeps the long press unconsumed for other handlers.
                    false
                }
            } }
        }

        binding.apply {
            inboundMessage = item
            isSelected = item.isSelected
            executePendingBindings()
        }
    }

    fun getItemView(): View = this.itemView
}
