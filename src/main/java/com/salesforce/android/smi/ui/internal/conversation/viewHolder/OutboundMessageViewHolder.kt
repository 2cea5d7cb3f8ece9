/*
 * Shows a message the user sent as a RecyclerView row, and a long press puts its text into the
 * view model's clipboard payload. bind first derives the copyable text from the entry's payload
 * and wires the long-press handler when there is any. It then sets the view model, the entry and
 * the selection state on the binding and evaluates them at once. getItemView exposes the row's
 * root view.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.databinding.SmiOutboundMessageBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class OutboundMessageViewHolder private constructor(
    private val binding: SmiOutboundMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun getItemView(): View {
        return itemView
    }

    /**
     * Records the text on the view model and returns false, so the long click is not consumed and
     * the view's own long-click behavior still follows.
     */
    private fun copyTextToClipboard(
        viewModel: ConversationViewModel,
        text: String,
        view: View
    ): Boolean {
        viewModel.copiedClipboardPayload = CopiedClipboardPayload.Text(text = text)
        return false
    }

    fun bind(viewModel: ConversationViewModel, item: UIConversationEntry.OutboundMessage) {
        // A text format gives its text, so "Hi" copies "Hi". A choices selection gives the title
        // of its first selected option, and first() throws if no option was selected. Any other
        // format, a null abstractMessage or a non-message payload gives null, and then no handler
        // is set.
        val content = when (val payload = item.payload) {
            is EntryPayload.MessagePayload -> {
                when (val format = payload.abstractMessage?.content) {
                    is ChoicesResponseFormat.ChoicesResponseSelectionsFormat ->
                        format.selectedOptions.first().title

                    is StaticContentFormat.TextFormat -> format.text
                    else -> null
                }
            }

            else -> null
        }

        content?.let {
            binding.textOutboundMessageBody.setOnLongClickListener { view ->
                copyTextToClipboard(viewModel, it, view)
            }
        }

        binding.viewModel = viewModel
        binding.outboundMessage = item
        binding.isSelected = item.isSelected
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): OutboundMessageViewHolder {
            return OutboundMessageViewHolder(
                binding = SmiOutboundMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
