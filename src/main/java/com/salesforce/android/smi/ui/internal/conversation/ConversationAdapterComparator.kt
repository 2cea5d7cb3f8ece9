/*
 * Tells DiffUtil, for the paging adapter, whether two conversation entries are the same item and
 * whether a rebind is needed. Identity depends only on itemId. Content equality is a chain of
 * field checks that returns false at the first difference. Each field is read through a safe cast,
 * so a field that does not apply to either entry's type compares as null to null and passes.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.recyclerview.widget.DiffUtil
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIMessageItem

/**
 * Comparator used by [ConversationAdapter] to determine if a new
 * [UIConversationEntry] item should replace an old one.
 */
internal object ConversationAdapterComparator : DiffUtil.ItemCallback<UIConversationEntry>() {

    /**
     * Only the listed fields are compared, so a change in any other field of an entry with the
     * same itemId will not rebind its row.
     */
    override fun areContentsTheSame(oldItem: UIConversationEntry, newItem: UIConversationEntry): Boolean {
        if (oldItem.timestamp != newItem.timestamp) {
            return false
        }
        // If only one entry is an OutboundMessage, its status is compared against null.
        if ((oldItem as? UIConversationEntry.OutboundMessage)?.status != (newItem as? UIConversationEntry.OutboundMessage)?.status) {
            return false
        }
        if ((oldItem as? UIMessageItem)?.isGrouped != (newItem as? UIMessageItem)?.isGrouped) {
            return false
        }
        if ((oldItem as? UIMessageItem)?.isFooterVisible != (newItem as? UIMessageItem)?.isFooterVisible) {
            return false
        }
        if ((oldItem as? UIConversationEntry.TypingIndicator)?.participants != (newItem as? UIConversationEntry.TypingIndicator)?.participants) {
            return false
        }
        val oldPayload = oldItem.payload
        val newPayload = newItem.payload
        // Compares the id of the message being replied to, when the payload is a message with a
        // reply.
        val oldInReplyToId = (oldPayload as? EntryPayload.MessagePayload)?.abstractMessage?.reply?.inReplyToMessageId
        val newInReplyToId = (newPayload as? EntryPayload.MessagePayload)?.abstractMessage?.reply?.inReplyToMessageId
        if (oldInReplyToId != newInReplyToId) {
            return false
        }

        val oldMessage = oldPayload as? EntryPayload.MessagePayload
        val newMessage = newPayload as? EntryPayload.MessagePayload
        // Only the file of the first attachment is compared, so changes to later attachments do
        // not count.
        val oldFile = (oldMessage?.abstractMessage?.content as? StaticContentFormat.AttachmentsFormat)?.attachments?.first()?.file
        val newFile = (newMessage?.abstractMessage?.content as? StaticContentFormat.AttachmentsFormat)?.attachments?.first()?.file
        if (oldFile != newFile) {
            return false
        }

        // For rich links, the image file is the last field checked, and its equality decides the
        // result.
        val oldLinkFile = (oldMessage?.abstractMessage?.content as? StaticContentFormat.RichLinkFormat)?.image?.file
        val newLinkFile = (newMessage?.abstractMessage?.content as? StaticContentFormat.RichLinkFormat)?.image?.file

        return oldLinkFile == newLinkFile
    }

    /**
     * DiffUtil calls areContentsTheSame only for pairs that this method reports as the same.
     */
    override fun areItemsTheSame(oldItem: UIConversationEntry, newItem: UIConversationEntry): Boolean {
        return oldItem.itemId == newItem.itemId
    }
}
