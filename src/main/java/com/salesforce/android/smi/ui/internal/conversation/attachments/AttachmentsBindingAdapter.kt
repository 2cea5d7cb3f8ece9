/*
 * Data-binding adapters for a message with several attachments: one fills a horizontal list with
 * at most three of them, and the other shows how many more there are. Both use the same cut-off of
 * three, so the list and the counter together account for every item.
 */
package com.salesforce.android.smi.ui.internal.conversation.attachments

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal object AttachmentsBindingAdapter {
    @BindingAdapter(value = ["viewModel", "attachmentEntry", "attachmentItems"], requireAll = true)
    @JvmStatic
    fun RecyclerView.setAttachmentItems(
        viewModel: ConversationViewModel,
        attachmentEntry: UIConversationEntry,
        attachmentItems: List<FileAsset>
    ) {
        (layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        // A new adapter is created on every rebind and replaces any earlier one; the orientation
        // change above applies only when the layout manager is a LinearLayoutManager.
        val adapter = AttachmentItemListAdapter(attachmentItems = attachmentItems, attachmentEntry = attachmentEntry, viewModel = viewModel)
        // Example: five items submit the first three, and setCounter shows the remaining two.
        if (attachmentItems.size > 3) {
            adapter.submitList(attachmentItems.subList(0, 3))
        } else {
            adapter.submitList(attachmentItems)
        }
        this.adapter = adapter
    }

    @BindingAdapter(value = ["setCounter"])
    @JvmStatic
    fun setCounter(
        textView: TextView,
        attachmentItems: List<FileAsset>
    ) {
        // Three or fewer items hide the counter; for seven items the string resource gets the
        // argument 4.
        if (attachmentItems.size <= 3) {
            textView.isVisible = false
        } else {
            textView.text = textView.resources.getString(R.string.smi_multiple_attachment_counter, (attachmentItems.size - 3))
            textView.isVisible = true
        }
    }
}
