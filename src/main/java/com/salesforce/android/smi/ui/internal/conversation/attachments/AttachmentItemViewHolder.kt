/*
 * Binds one attachment row by passing the file asset, its entry, the view model and the position
 * into the data-binding layout. A long press on an asset that has a file stores that file in the
 * view model as an image clipboard payload. Holders are created only through the factory in the
 * companion, since the constructor is private.
 */
package com.salesforce.android.smi.ui.internal.conversation.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.databinding.SmiAttachmentItemBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import java.io.File

internal class AttachmentItemViewHolder private constructor(private val binding: SmiAttachmentItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(attachmentItem: FileAsset, attachmentEntry: UIConversationEntry, viewModel: ConversationViewModel, position: Int) {
        val image = attachmentItem.file
        // Assets without a file get no long-click handler from this call.
        if (image != null) {
            binding.multiAttachmentItem.setOnLongClickListener { view ->
                onImageLongClick(viewModel, image, view)
            }
        }
        binding.apply {
            this.attachmentItem = attachmentItem
            this.attachmentEntry = attachmentEntry
            this.viewModel = viewModel
            this.position = position
            // Forces the bound values into the views right away, so the row has its content before
            // RecyclerView measures it.
            executePendingBindings()
        }
    }

    private fun onImageLongClick(viewModel: ConversationViewModel, image: File, view: View): Boolean {
        viewModel.copiedClipboardPayload = CopiedClipboardPayload.Image(image)
        // Returning false marks the long press as not handled, so Android may go on with its
        // default long-press handling.
        return false
    }

    companion object {
        fun from(parent: ViewGroup): AttachmentItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the row view to the list itself.
            return AttachmentItemViewHolder(SmiAttachmentItemBinding.inflate(layoutInflater, parent, false))
        }
    }
}
