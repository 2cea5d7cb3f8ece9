/*
 * Renders an inbound attachment that gets no richer view. `bind` hands the entry to the binding
 * with the typing-indicator flag cleared and applies it immediately.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiInboundUnknownAttachmentBinding
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class InboundUnknownAttachmentViewHolder private constructor(
    private val binding: SmiInboundUnknownAttachmentBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): InboundUnknownAttachmentViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundUnknownAttachmentBinding.inflate(layoutInflater, parent, false)
            return InboundUnknownAttachmentViewHolder(binding)
        }
    }

    fun bind(item: UIConversationEntry.InboundAttachments) {
        binding.apply {
            inboundAttachment = item
            // Pinned to false here, so this holder never renders with the typing-indicator flag
            // set.
            isTypingIndicator = false
            executePendingBindings()
        }
    }
}
