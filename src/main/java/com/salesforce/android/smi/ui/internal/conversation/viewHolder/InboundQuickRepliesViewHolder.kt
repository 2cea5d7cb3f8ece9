/*
 * Renders an inbound quick-replies message made of a text part and a nested list. `bind` makes a
 * long press on the text body copy the message text into the view model's clipboard payload. It
 * then passes the view model, entry and selection state to the binding. It also attaches the
 * shared recycled-view pool to the nested list.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.ui.databinding.SmiInboundQuickRepliesBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class InboundQuickRepliesViewHolder private constructor(
    private val binding: SmiInboundQuickRepliesBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): InboundQuickRepliesViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundQuickRepliesBinding.inflate(layoutInflater, parent, false)
            return InboundQuickRepliesViewHolder(binding)
        }
    }

    fun getItemView(): View = this.itemView

    fun bind(
        viewModel: ConversationViewModel,
        item: UIConversationEntry.InboundMessage,
        viewPool: RecyclerView.RecycledViewPool
    ) {
        (item.payload as? EntryPayload.MessagePayload).let { payload ->
            val messageFormat: ChoicesFormat.QuickRepliesFormat? = (payload?.abstractMessage?.content as? ChoicesFormat.QuickRepliesFormat)
            // A listener is set only when the payload is a message payload whose content is
            // QuickRepliesFormat with non-null text. The text is captured when bind runs.
            messageFormat?.let { format -> format.text?.let { text ->
                binding.smiQuickRepliesText.textInboundMessageContainer.textInboundMessageBody.setOnLongClickListener {
                    viewModel.copiedClipboardPayload = CopiedClipboardPayload.Text(text)
                    // Returning false leaves the long press unconsumed.
                    false
                }
            } }
        }

        binding.apply {
            this.viewModel = viewModel
            inboundMessage = item
            isSelected = item.isSelected
            // Every row is given the caller's pool, so item views of the nested list can be reused
            // across different quick-replies messages.
            smiQuickRepliesList.smiInboundList.setRecycledViewPool(viewPool)
            executePendingBindings()
        }
    }
}
