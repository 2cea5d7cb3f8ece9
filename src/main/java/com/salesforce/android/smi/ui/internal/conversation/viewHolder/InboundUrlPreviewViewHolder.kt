/*
 * Renders an inbound link-preview row. `bind` makes a long press on the rich-link view store the
 * entry's URL as the view model's copied clipboard payload. It then gives the entry and view model
 * to the binding.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiInboundUrlPreviewBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class InboundUrlPreviewViewHolder private constructor(
    private val binding: SmiInboundUrlPreviewBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): InboundUrlPreviewViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiInboundUrlPreviewBinding.inflate(layoutInflater, parent, false)
            return InboundUrlPreviewViewHolder(binding)
        }
    }

    fun bind(
        item: UIConversationEntry.InboundUrlPreview,
        viewModel: ConversationViewModel
    ) {
        binding.apply {
            // The listener is replaced on every bind, so a recycled holder always copies the URL
            // of the entry it currently shows.
            richLinkContainer.smiRichLink.setOnLongClickListener {
                viewModel.copiedClipboardPayload = CopiedClipboardPayload.UrlPreview(item.linkItem.url)
                // Returning false leaves the long press unconsumed, so other handling on the view
                // still runs.
                false
            }

            inboundUrlPreview = item
            this.viewModel = viewModel
            executePendingBindings()
        }
    }
}
