/*
 * Shows an outbound URL preview as a RecyclerView row. On a long press its rich-link view stores
 * the link's URL as the view model's clipboard payload. from inflates the layout, and bind sets
 * the handler before the binding variables.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.databinding.SmiOutboundUrlPreviewBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class OutboundUrlPreviewViewHolder private constructor(
    private val binding: SmiOutboundUrlPreviewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Returns false so the long click stays unconsumed and the view's default long-click handling
     * can still run.
     */
    private fun copyUrlPreviewToClipboard(
        viewModel: ConversationViewModel,
        item: UIConversationEntry.OutboundUrlPreview,
        view: View
    ): Boolean {
        viewModel.copiedClipboardPayload = CopiedClipboardPayload.UrlPreview(url = item.linkItem.url)
        return false
    }

    fun bind(item: UIConversationEntry.OutboundUrlPreview, viewModel: ConversationViewModel) {
        with(binding) {
            // The handler is replaced on every bind, so a recycled row copies the URL of the entry
            // it currently shows.
            outboundRichLinkContainer.smiRichLink.setOnLongClickListener { view ->
                copyUrlPreviewToClipboard(viewModel, item, view)
            }

            outboundUrlPreview = item
            this.viewModel = viewModel
            executePendingBindings()
        }
    }

    companion object {
        fun from(parent: ViewGroup): OutboundUrlPreviewViewHolder {
            return OutboundUrlPreviewViewHolder(
                binding = SmiOutboundUrlPreviewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
