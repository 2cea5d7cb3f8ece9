/*
 * Renders an inbound attachment row. `bind` makes a long press store the first asset's file as the
 * view model's copied clipboard payload. It then gives the entry, view model and selection state
 * to the binding and applies them at once.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiInboundAttachmentsBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class InboundAttachmentsViewHolder private constructor(
    private val binding: SmiInboundAttachmentsBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): InboundAttachmentsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundAttachmentsBinding.inflate(layoutInflater, parent, false)
            return InboundAttachmentsViewHolder(binding)
        }
    }

    fun bind(item: UIConversationEntry.InboundAttachments, viewModel: ConversationViewModel) {
        binding.apply {
            // Collapse the attachment view's bounds before it is bound again
            smiInboundSingleAttachment.inboundSingleAttachment.layout(0, 0, 0, 0)

            // Only the first asset is used, and first() throws if fileAssets is empty. When that
            // asset has no file, no listener is set here.
            item.fileAssets.first().file?.let { attachmentFile ->
                smiInboundSingleAttachment.inboundSingleAttachment.setOnLongClickListener {
                    viewModel.copiedClipboardPayload = CopiedClipboardPayload.Image(attachmentFile)
                    // Returning false leaves the long press unconsumed, so other long-click
                    // handling on the same view still runs.
                    false
                }
            }

            inboundAttachments = item
            this.viewModel = viewModel
            isTypingIndicator = false
            isSelected = item.isSelected
            executePendingBindings()
        }
    }
}
