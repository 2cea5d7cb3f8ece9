/*
 * Shows an outbound image attachment as a RecyclerView row, and a long press stores the image file
 * as the view model's clipboard payload. from inflates the layout. bind resets the image view,
 * attaches the long-press handler when a file exists, then sets the binding variables and
 * evaluates them at once.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.databinding.SmiOutboundImageAttachmentBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

import java.io.File

internal class OutboundImageAttachmentViewHolder private constructor(
    private val binding: SmiOutboundImageAttachmentBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stores the file as an image payload on the view model. Returning false leaves the long click
     * unconsumed, so the view's default long-click handling still runs.
     */
    private fun copyImageToClipboard(
        viewModel: ConversationViewModel,
        file: File,
        view: View
    ): Boolean {
        viewModel.copiedClipboardPayload = CopiedClipboardPayload.Image(file = file)
        return false
    }

    fun bind(item: UIConversationEntry.OutboundAttachment, viewModel: ConversationViewModel) {
        with(binding) {
            // Reset the image view's bounds before rebinding
            binding.outboundImageAttachmentView.layout(0, 0, 0, 0)

            // Only the first asset is used, and first() throws when fileAssets is empty. A null
            // file leaves the handler unset.
            val imageFile = item.fileAssets.first().file
            imageFile?.let {
                outboundImageAttachmentView.setOnLongClickListener { view ->
                    copyImageToClipboard(viewModel, it, view)
                }
            }

            outboundImageAttachment = item
            this.viewModel = viewModel
            executePendingBindings()
        }
    }

    companion object {
        fun from(parent: ViewGroup): OutboundImageAttachmentViewHolder {
            return OutboundImageAttachmentViewHolder(
                binding = SmiOutboundImageAttachmentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
