/*
 * Adapts a list of file attachments to a RecyclerView, creating one AttachmentItemViewHolder per
 * row and handing each row its item, the conversation entry, the view model and its position. The
 * DiffUtil callbacks in the companion decide how newly submitted lists are reconciled with the
 * rows already shown.
 */
package com.salesforce.android.smi.ui.internal.conversation.attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class AttachmentItemListAdapter(
    private val attachmentItems: List<FileAsset>,
    val attachmentEntry: UIConversationEntry,
    val viewModel: ConversationViewModel
) : ListAdapter<FileAsset, RecyclerView.ViewHolder>(Companion) {

    /**
     * The row count comes from the submitted list, but the item is read from the constructor list
     * at the same position, so the submitted list must match attachmentItems at every shown index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AttachmentItemViewHolder).bind(attachmentItem = attachmentItems[position], attachmentEntry = attachmentEntry, viewModel = viewModel, position = position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = AttachmentItemViewHolder.from(parent)

    // Items are compared by object reference, contents by name
    companion object : DiffUtil.ItemCallback<FileAsset>() {
        // A new FileAsset instance with the same name counts as a different item, so it is removed
        // and inserted rather than updated.
        override fun areItemsTheSame(oldItem: FileAsset, newItem: FileAsset): Boolean = oldItem === newItem
        override fun areContentsTheSame(oldItem: FileAsset, newItem: FileAsset): Boolean = oldItem.name == newItem.name
    }
}
